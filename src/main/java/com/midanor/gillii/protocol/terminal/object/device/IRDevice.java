/*
 * Models an infrared device: the Device fields, a Power list for on and off, and two strings, mode
 * for a template name and key for a remote key value. Every constructor sets type to TYPE_IR (21).
 * Only the first Power entry counts as the on state.
 */
package com.midanor.gillii.protocol.terminal.object.device;

import com.midanor.gillii.protocol.terminal.object.Power;

import java.util.ArrayList;
import java.util.List;

public class IRDevice extends Device{
    private static final long serialVersionUID = -2541753132934406165L;

    /**开关机 */
    public List<Power> power = new ArrayList<Power>();

    /**模板名称 */
    public String mode;

    /**遥控的按键值 */
    public String key;

    public IRDevice(){
        type = DeviceTypeConst.TYPE_IR;
    }

    /**
     * Only mode and key are set; the identity fields stay null and power stays an empty list.
     */
    public IRDevice(String mode, String key){
        type = DeviceTypeConst.TYPE_IR;

        this.mode = mode;
        this.key = key;
    }

    /**
     * The power list is kept by reference, not copied.
     */
    public IRDevice(String id, String pid, String name, String place, boolean onLine, List<Power> power,
                    String mode, String key){
        type = DeviceTypeConst.TYPE_IR;
        this.id = id;
        this.pid = pid;
        this.name = name;
        this.place = place;
        this.onLine = onLine;
        this.power = power;

        this.mode = mode;
        this.key = key;
    }

    /**
     * Returns the first entry's on flag, or false when the list is null or empty.
     */
    public boolean isPower() {
        if(power != null && power.size() != 0){
            return power.get(0).getOn();
        }else{
            return false;
        }
    }

    /**
     * A null or empty list gets one Power with way 0. Otherwise the first entry is updated in
     * place and the other entries are kept.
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
     * Prints the base fields, power and mode; key is not printed.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("(");
        builder.append(super.toString());
        builder.append(", power:").append(power);
        builder.append(", mode:").append(mode);
        builder.append(")");
        return builder.toString();
    }
}
