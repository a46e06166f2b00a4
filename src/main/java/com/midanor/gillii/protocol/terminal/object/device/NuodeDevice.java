/*
 * Control and state for a TYPE_NUODE (20) device. It holds byte command codes, the controlType
 * that picks one, the on/off flag kg, colour, speed, scene and light values kept as strings, a
 * product code, a group number and an attached NuodeDeviceStatus.
 */
package com.midanor.gillii.protocol.terminal.object.device;

public class NuodeDevice extends Device{
    private static final long serialVersionUID = -6397639012128259990L;

    /**
     * Repeats the shared type code so callers can reach it through this class; the constructor
     * uses it for type.
     */
    public static final int TYPE_NUODE = DeviceTypeConst.TYPE_NUODE;

    /**查询 */
    public static final byte CODE_QUERY = (byte) 0xA0;

    /**开关机 */
    public static final byte CODE_SWITCH = 0x0a;

    /**RGB */
    public static final byte CODE_RGB = 0x0b;

    /**RGB CW */
    public static final byte CODE_RGB_CW = 0x0d;

    /**灯 */
    public static final byte CODE_LIGHT = 0x0c;

    /**CW */
    public static final byte CODE_CW = 0x0e;

    /**速度 */
    public static final byte CODE_SPEED = 0x0f;

    /**场景 */
    public static final byte CODE_SCENE = 0x10;

    /**查询序列号和版本 */
    public static final byte CODE_QUERY_SN_LIST_VERSION = (byte) 0xAB;

    /**查询序列号 */
    public static final byte CODE_QUERY_SN_LIST = (byte) 0xAA;

    /**序列号列表 */
    public static final byte CODE_SN_LIST = (byte) 0xAC;

    /**控制类型 */
    public int controlType;

    /**开关 */
    public boolean kg;

    /**R1 */
    public String r1;


    public String g1;

    /**B1 */
    public String b1;

    /**RGB */
    public String rgb2;

    /**
     * Speed is held as a string here, unlike the int speed fields of the other device classes.
     */
    public String speed;

    /**C1 */
    public String c1;

    /**W1 */
    public String w1;

    /**CW */
    public String cw2;

    public String scene;

    public String light;

    /**产品型号 */
    public String productCode;

    /**分组号 */
    public String groupNum;

    /**诺德设备状态 */
    public NuodeDeviceStatus nuodeStatus;

    /**
     * Only type is set; every string field and nuodeStatus start null.
     */
    public NuodeDevice(){
        type = TYPE_NUODE;
    }

    /**
     * Prints only the control values from controlType to cw2; the base Device fields, scene,
     * light, productCode, groupNum and nuodeStatus are not shown. The %s format writes null fields
     * as "null".
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("(");
        builder.append(String.format("controlType:%s", controlType));
        builder.append(String.format(", kg:%s", kg));
        builder.append(String.format(", r1:%s", r1));
        builder.append(String.format(", g1:%s", g1));
        builder.append(String.format(", b1:%s", b1));
        builder.append(String.format(", rgb2:%s", rgb2));
        builder.append(String.format(", speed:%s", speed));
        builder.append(String.format(", c1:%s", c1));
        builder.append(String.format(", w1:%s", w1));
        builder.append(String.format(", cw2:%s", cw2));
        builder.append(")");
        return builder.toString();
    }
}
