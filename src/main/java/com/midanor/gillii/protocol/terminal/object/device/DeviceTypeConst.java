/*
 * Holds the int codes stored in Device.type, majorType and the subType fields of the device
 * models, for example 5 for air conditioners and 96 for central controllers.
 */
package com.midanor.gillii.protocol.terminal.object.device;

/**
 * 设备常量
 */
public class DeviceTypeConst {
    public static final int TYPE_DEVICE = 0;

    /**LED类型 */
    public static final int TYPE_LED_DEVICE = 4;

    /**空调类型 */
    public static final int TYPE_AIRCONDITION = 5;

    /**中控设备类型 */
    public static final int TYPE_CENTRAL_CTRL_DEV = 96;

    /**
     * Codes 97 and 98 are the subType defaults of WaterPumpDevice and LampDevice, and the full
     * constructors of those classes also put them in majorType.
     */
    public static final int CENTRAL_CTRL_DEV_SUB_TYPE_WATER_PUMP = 97;

    public static final int CENTRAL_CTRL_DEV_SUB_TYPE_LAMP = 98;


    /**
     * 灯插座类型
     */
    public static final int TYPE_NUODE = 20;
    public static final int TYPE_IR = 21;
    public static final int TYPE_FAN = 22;
    /**
     * TYPE_YSL (23) is shared by SocketDevice, SwitchDevice and YSLDevice. The first two are told
     * apart by SUB_TYPE_SOCKET and SUB_TYPE_SWITCH.
     */
    public static final int TYPE_YSL = 23;


    /**
     * 插座子类型
     */
    public static final int SUB_TYPE_SOCKET = 1;


    /**
     * 开关子类型
     */
    public static final int SUB_TYPE_SWITCH = 2;


}
