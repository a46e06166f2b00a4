/*
 * Carries the data for registering a master device: a pass, MAC, name, place and integer device
 * type. The fields can be set through the all-fields constructor, or directly on the public fields
 * after the empty constructor.
 */
package com.midanor.gillii.protocol.terminal.object.other;

import com.midanor.gillii.protocol.terminal.object.JSONObject;

public class AddMasterDevice extends JSONObject {

    private static final long serialVersionUID = 7485988411445653408L;

    public String pass;

    public String mac;

    public String name;

    public String place;

    public int majorType;//设备类型

    public AddMasterDevice() {
    }

    public AddMasterDevice(String pass, String mac, String name, String place, int majorType) {
        this.pass = pass;
        this.mac = mac;
        this.name = name;
        this.place = place;
        this.majorType = majorType;
    }

    /**
     * The text covers pass, mac, name and place but leaves out majorType.
     */
    @Override
    public String toString() {
        return "pass:" + pass + ", mac:" + mac + ", name:" + name
                + ", place:" + place;
    }
}
