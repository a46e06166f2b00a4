/*
 * A device under TYPE_YSL (23) with no fields of its own and no subType, unlike SocketDevice and
 * SwitchDevice.
 */
package com.midanor.gillii.protocol.terminal.object.device;

public class YSLDevice extends Device{
    private static final long serialVersionUID = -4986129028285325944L;

    public YSLDevice(){
        type = DeviceTypeConst.TYPE_YSL;
    }

    public YSLDevice(String id, String pid, String name, String place, boolean onLine){
        this.id = id;
        this.pid = pid;
        this.name = name;
        this.place = place;
        this.onLine = onLine;
        type = DeviceTypeConst.TYPE_YSL;
    }

    /**
     * Wraps the base fields in parentheses.
     */
    @Override
    public String toString() {
        return "(" + super.toString() + ")";
    }
}
