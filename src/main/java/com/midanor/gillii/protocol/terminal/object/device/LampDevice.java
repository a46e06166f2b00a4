/*
 * A lamp under a central controller: the Device fields, a Power list and a subType that starts at
 * 98 (CENTRAL_CTRL_DEV_SUB_TYPE_LAMP). The no-argument and list constructors set no type, so it
 * stays 0, the value of TYPE_DEVICE. isPower and setPower work on the first Power entry only.
 */
package com.midanor.gillii.protocol.terminal.object.device;

import com.midanor.gillii.protocol.terminal.object.Power;

import java.util.ArrayList;
import java.util.List;

public class LampDevice extends Device{
    private static final long serialVersionUID = 8080438756464361794L;
    /**是否开启电源 */
    public List<Power> power = new ArrayList<Power>();
    
    /**
     * The field initializer runs before every constructor body, so subType is 98 however the
     * object is built.
     */
    public int subType = DeviceTypeConst.CENTRAL_CTRL_DEV_SUB_TYPE_LAMP;
    
    public LampDevice(){
    }

    /**
     * Sets type to TYPE_DEVICE (0) and majorType to 98, the lamp sub-type code. The power list is
     * kept by reference.
     */
    public LampDevice(int type, int subType, String id, String pid, String name, String place, boolean onLine,
            List<Power> power, int majorType){
    	this.type = DeviceTypeConst.TYPE_DEVICE;
        this.id = id;
        this.pid = pid;
        this.name = name;
        this.place = place;
        this.onLine = onLine;
        this.power = power;
        
        this.majorType = DeviceTypeConst.CENTRAL_CTRL_DEV_SUB_TYPE_LAMP;
    }

    /**
     * Only power is set, by reference; type and majorType stay 0.
     */
    public LampDevice(List<Power> power){
        this.power = power;
    }

    public List<Power> getPowers(){
        return power;
    }

    public void setPowers(List<Power> power){
        this.power = power;
    }

    /**
     * Returns the first entry's on flag; a null or empty list reads as off.
     */
    public boolean isPower() {
        if(power != null && power.size() != 0){
            return power.get(0).getOn();
        }else{
            return false;
        }
    }

    /**
     * A null or empty list gets one Power with way 0. Otherwise the first entry's flag is changed
     * in place and the other entries are left alone.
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

    /**
     * Prints the base fields and power; subType is not printed.
     */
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
