/*
 * Holds the data for adding a slave device, identified by serial number and product id, with a
 * pass, name and place.
 */
package com.midanor.gillii.protocol.terminal.object.other;

import com.midanor.gillii.protocol.terminal.object.JSONObject;

public class AddSlaveDevice extends JSONObject {

    private static final long serialVersionUID = 479417915278515731L;

    public String pass;

    public String sn;

    public String pid;//从设备的产品id

    public String name;

    public String place;


    public AddSlaveDevice() {
    }

    public AddSlaveDevice(String pass, String sn, String pid, String name, String place) {
        this.pass = pass;
        this.sn = sn;
        this.pid = pid;
        this.name = name;
        this.place = place;

    }

    /**
     * Builds the text from pass, sn, pid and name; place is not included.
     */
    @Override
    public String toString() {
        return "pass:" + pass + ", sn:" + sn + ", pid:" + pid + ", name:" + name;
    }
}
