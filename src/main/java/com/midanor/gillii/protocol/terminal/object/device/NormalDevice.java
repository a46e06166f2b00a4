/*
 * A device command that pairs a device id (devid) with an int action code (order). It extends
 * JSONObject directly rather than Device, so it has no type or other device fields.
 */
package com.midanor.gillii.protocol.terminal.object.device;

import com.midanor.gillii.protocol.terminal.object.JSONObject;

/**
 * ClassName:NormalDevice
 *
 */
public class NormalDevice extends JSONObject{
    private static final long serialVersionUID = 7257960291650120390L;

    /**设备ID */
    public String devid;

    /**动作 */
    public int order;

    public NormalDevice(){

    }

    public NormalDevice(String devid, int order){
        this.devid = devid;
        this.order = order;
    }

    /**
     * Prints only devid and order, in parentheses.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("(");
        builder.append("devid:").append(devid);
        builder.append(", order:").append(order);
        builder.append(")");
        return builder.toString();
    }
}
