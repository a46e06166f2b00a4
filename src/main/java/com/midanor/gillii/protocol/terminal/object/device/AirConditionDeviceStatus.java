/*
 * Holds an air conditioner's state on top of the shared Device fields: a list of Power entries
 * plus mode, fan speed, air direction, set temperature, envtemp and manid as plain ints. It can be
 * built empty with type preset to the air-conditioner code 5, built from all values, or copied
 * from another instance. The copy builds new Power objects, so changing an entry in one copy does
 * not touch the other. The int constants are the values that mode, speed and direction are
 * compared against, and nothing here checks that a field holds one of them.
 */
package com.midanor.gillii.protocol.terminal.object.device;

import com.midanor.gillii.protocol.terminal.object.Power;

import java.util.ArrayList;
import java.util.List;

/**
 * 空调设备状态
 */
public class AirConditionDeviceStatus extends Device{
    private static final long serialVersionUID = -1038408135949452788L;

    /**
     * 自动模式
     */
    public static final int AUTO_MODE = 0;

    /**
     * 制冷模式
     */
    public static final int COOL_MODE = 1;

    /**
     * 制湿模式
     */
    public static final int WET_MODE = 2;

    /**
     * 送风模式
     */
    public static final int WIND_MODE = 3;

    /**
     * 制暖模式
     */
    public static final int WARM_MODE = 4;

    /**是否开启电源 */
    public List<Power> power = new ArrayList<Power>();

    /**
     * Only type is set, so every other int stays 0 until assigned: mode reads as AUTO_MODE, speed
     * as AUTO_SPEED and direction as AUTO_DIRECTION.
     */
    public AirConditionDeviceStatus(){
        type = DeviceTypeConst.TYPE_AIRCONDITION;
    }

    /**
     * Copy constructor. A null field in the source stays null in the copy. A null source device or
     * a null power list throws NullPointerException.
     */
    public AirConditionDeviceStatus(AirConditionDeviceStatus device){
        this.id = device.id;
        this.pid = device.pid;
        this.name = device.name;
        this.place = device.place;
        this.version = device.version;
        this.type = device.type;
        this.majorType = device.majorType;
        this.onLine = device.onLine;

        // Each Power is rebuilt from its way and on values instead of being shared, so a later
        // setOn on the source's entries leaves this copy unchanged.
        this.power = new ArrayList<Power>();
        for(int i = 0; i < device.power.size(); i++){
            Power temp = device.power.get(i);
            this.power.add(new Power(temp.getWay(), temp.getOn()));
        }

        this.mode = device.mode;

        this.speed = device.speed;

        this.direction = device.direction;

        this.temperature = device.temperature;

        this.envtemp = device.envtemp;

        this.manid = device.manid;
    }

    /**
     * The given power list is stored itself, not copied, so the caller and this object see each
     * other's changes to it. Type is always TYPE_AIRCONDITION here, and version, majorType and
     * description keep their defaults.
     */
    public AirConditionDeviceStatus(String id, String pid, String name, String place, boolean onLine, List<Power> power,
                                    int mode, int speed, int direction, int temperature, int envtemp, int manid){
        this.id = id;
        this.pid = pid;
        this.name = name;
        this.place = place;
        this.type = DeviceTypeConst.TYPE_AIRCONDITION;
        this.onLine = onLine;
        this.power = power;
        this.mode = mode;
        this.speed = speed;
        this.direction = direction;
        this.temperature = temperature;

        this.envtemp = envtemp;
        this.manid = manid;
    }

    /**
     * Operating mode, meant to hold one of the *_MODE constants, which run from 0 to 4.
     */
    public int mode;
    /**自动风速 */
    public static final int AUTO_SPEED = 0;

    /**低速 */
    public static final int LOW_SPEED = 1;

    /**中速 */
    public static final int MID_SPEED = 2;

    /**高速 */
    public static final int HI_SPEED = 3;

    /**
     * Fan speed, matched against AUTO_SPEED through HI_SPEED, which run from 0 to 3.
     */
    public int speed;
    /**自动风向 */
    public static final int AUTO_DIRECTION = 0;

    /**上下风向 */
    public static final int UP_DOWN_DIRECTION = 2;

    /**左右风向 */
    public static final int LEFT_RIGHT_DIRECTION = 3;

    /**大风量风向 */
    public static final int VECT_DIRECTION = 1;

    /**
     * Air direction, one of the *_DIRECTION constants. VECT_DIRECTION is 1 even though it is
     * declared last, and no constant goes above 3.
     */
    public int direction;

    public int temperature;

    public int envtemp;

    public int manid;

    /**
     * Wraps the base fields and the air-conditioner ints in parentheses; the power list is not
     * printed.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("(");
        builder.append(super.toString());
        builder.append(", mode:").append(mode);
        builder.append(", speed:").append(speed);
        builder.append(", direction:").append(direction);
        builder.append(", temperature:").append(temperature);
        builder.append(", envtemp:").append(envtemp);
        builder.append(", manid:").append(manid);
        builder.append(")");
        return builder.toString();
    }
}
