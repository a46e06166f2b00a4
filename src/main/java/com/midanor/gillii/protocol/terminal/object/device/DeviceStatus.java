/*
 * State of a plain device: the shared Device fields plus a list of Power entries, whose first
 * entry stands for on or off. It can be built empty, from values, or as a copy whose Power entries
 * are new objects. isPower reads only that first entry and setPower writes only that first entry.
 */
package com.midanor.gillii.protocol.terminal.object.device;

import com.midanor.gillii.protocol.terminal.object.Power;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 普通设备状态信息
 *
 */
public class DeviceStatus extends Device implements Serializable{
    private static final long serialVersionUID = -6391103832361848685L;

    /**是否开启电源 */
    public List<Power> power = new ArrayList<Power>();
    /**
     * type starts as TYPE_DEVICE (0) and power as an empty list.
     */
    public DeviceStatus(){
        type = DeviceTypeConst.TYPE_DEVICE;
    }

    public DeviceStatus(DeviceStatus device){
        // String.valueOf turns a null source field into the text "null" rather than null, so a
        // copy of a device with no name has the name "null".
        this.id = String.valueOf(device.id);
        this.pid = String.valueOf(device.pid);
        this.name = String.valueOf(device.name);
        this.place = String.valueOf(device.place);
        this.version = device.version;
        this.majorType = device.majorType;
        this.type = device.type;
        this.onLine = device.onLine;

        // Entries are rebuilt one by one, so a later change to on in either copy does not reach
        // the other. A null source list throws NullPointerException.
        this.power = new ArrayList<Power>();
        for(int i = 0; i < device.power.size(); i++){
            Power temp = device.power.get(i);
            this.power.add(new Power(temp.getWay(), temp.getOn()));
        }
    }

    /**
     * The power list is stored by reference, not copied.
     */
    public DeviceStatus(String id, String pid, String name, String place, boolean onLine, List<Power> power, int majorType){
        type = DeviceTypeConst.TYPE_DEVICE;
        this.id = id;
        this.pid = pid;
        this.name = name;
        this.majorType = majorType;
        this.place = place;
        this.onLine = onLine;
        this.power = power;
    }

    public List<Power> getPowers(){
        return power;
    }

    public void setPowers(List<Power> power){
        this.power = power;
    }

    /**
     * Only the first entry counts; a null or empty list reads as off.
     */
    public boolean isPower() {
        if(power != null && power.size() != 0){
            return power.get(0).getOn();
        }else{
            return false;
        }
    }

    /**
     * A null or empty list gets a new entry with way 0. Otherwise the first entry's on flag is
     * changed in place, so anyone sharing that Power sees the change, and the other entries keep
     * their state.
     */
    public void setPower(boolean on) {
        if(power == null || power.size() == 0){
            power = new ArrayList<Power>();
            Power p = new Power(0, on);
            power.add(p);
        }else{
            power.get(0).setOn(on);
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("(");
        builder.append(super.toString());
        builder.append(", power:").append(power);
        builder.append(")");
        return builder.toString();
    }
}
