/*
 * A socket reported under the shared TYPE_YSL (23) code. It is told apart from a switch only by
 * subType SUB_TYPE_SOCKET (1), and keeps on/off as one boolean plus an int consumption.
 */
package com.midanor.gillii.protocol.terminal.object.device;

public class SocketDevice extends Device{
    private static final long serialVersionUID = -3468696505229050715L;

    /**子类型 */
    public int subType;

    /**开关机 */
    public boolean power;

    /**消耗 */
    public int consumption;

    public SocketDevice(){
        type = DeviceTypeConst.TYPE_YSL;
        subType = DeviceTypeConst.SUB_TYPE_SOCKET;
    }

    /**
     * Sets type and subType the same way as the empty constructor, so both give 23 and 1. version,
     * majorType and description stay at their defaults.
     */
    public SocketDevice(String id, String pid, String name, String place, boolean onLine, boolean power,
                        int consumption){
        this.id = id;
        this.pid = pid;
        this.name = name;
        this.place = place;
        this.onLine = onLine;
        type = DeviceTypeConst.TYPE_YSL;
        subType = DeviceTypeConst.SUB_TYPE_SOCKET;

        this.power = power;
        this.consumption = consumption;
    }

    /**
     * Adds subType, power and consumption after the base fields.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("(");
        builder.append(super.toString());
        builder.append(", subType:").append(subType);
        builder.append(", power:").append(power);
        builder.append(", consumption:").append(consumption);
        builder.append(")");
        return builder.toString();
    }

}
