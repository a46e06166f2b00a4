/*
 * LED state: the Device fields, a Power list and an int brightness. The empty and full
 * constructors set type to TYPE_LED_DEVICE (4), while the copy constructor takes type from the
 * source.
 */
package com.midanor.gillii.protocol.terminal.object.device;

import com.midanor.gillii.protocol.terminal.object.Power;

import java.util.ArrayList;
import java.util.List;

/**
 * LED设备状态
 *
 */
public class LEDDeviceStatus extends Device{
    private static final long serialVersionUID = 7638083468951993511L;

    /**是否开启电源 */
    public List<Power> power = new ArrayList<Power>();

    public int bright;

    public LEDDeviceStatus(){
        type = DeviceTypeConst.TYPE_LED_DEVICE;
    }

    /**
     * Strings pass through String.valueOf, so a null id, pid, name or place comes back as the text
     * "null". Power entries are rebuilt so the two lists do not share objects, and a null source
     * list throws NullPointerException.
     */
    public LEDDeviceStatus(LEDDeviceStatus device){
        this.id = String.valueOf(device.id);
        this.pid = String.valueOf(device.pid);
        this.name = String.valueOf(device.name);
        this.place = String.valueOf(device.place);
        this.version = device.version;
        this.type = device.type;
        this.onLine = device.onLine;

        this.power = new ArrayList<Power>();
        for(int i = 0; i < device.power.size(); i++){
            Power temp = device.power.get(i);
            this.power.add(new Power(temp.getWay(), temp.getOn()));
        }

        this.bright = device.bright;
    }

    /**
     * The parameter spelled brigth fills bright. The power list is stored by reference.
     */
    public LEDDeviceStatus(String id, String pid, String name, String place, boolean onLine, List<Power> power,
                           int brigth){
        this.id = id;
        this.pid = pid;
        this.name = name;
        this.place = place;
        this.type = DeviceTypeConst.TYPE_LED_DEVICE;
        this.onLine = onLine;
        this.power = power;

        this.bright = brigth;
    }

    /**
     * Appends the power list and bright after the base fields.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("(");
        builder.append(super.toString());
        builder.append(", power:").append(power);
        builder.append(", bright:").append(bright);
        builder.append(")");
        return builder.toString();
    }
}
