/*
 * A fan's state, kept as flat fields on top of Device: a single power flag instead of a Power
 * list, plus temperature, speed, osc, ion and time. Both constructors set type to TYPE_FAN (22).
 */
package com.midanor.gillii.protocol.terminal.object.device;

public class FanDevice extends Device{
    private static final long serialVersionUID = 2038769028776383065L;
    public boolean power;
    public int temperature;
    public int speed;
    public boolean osc;
    public boolean ion;
    public int time;

    public FanDevice(){
        type = DeviceTypeConst.TYPE_FAN;
    }

    /**
     * Sets the identity fields and the fan values directly; version, majorType and description
     * stay at their defaults.
     */
    public FanDevice(String id, String pid, String name, String place, boolean onLine, boolean power, int temperature,
                     int speed, boolean osc, boolean ion, int time){
        this.id = id;
        this.pid = pid;
        this.name = name;
        this.place = place;
        this.onLine = onLine;
        type = DeviceTypeConst.TYPE_FAN;

        this.power = power;
        this.temperature = temperature;
        this.speed = speed;
        this.osc = osc;
        this.ion = ion;
        this.time = time;
    }

    /**
     * Appends all six fan fields after the base fields, in declaration order.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("(");
        builder.append(super.toString());
        builder.append(", power:").append(power);
        builder.append(", temperature:").append(temperature);
        builder.append(", speed:").append(speed);
        builder.append(", osc:").append(osc);
        builder.append(", ion:").append(ion);
        builder.append(", time:").append(time);
        builder.append(")");
        return builder.toString();
    }

}
