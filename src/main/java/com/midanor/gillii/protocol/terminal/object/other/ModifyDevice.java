/*
 * Carries the new name, place and description for the device named by devid, all as public
 * strings.
 */
package com.midanor.gillii.protocol.terminal.object.other;

import com.midanor.gillii.protocol.terminal.object.JSONObject;

public class ModifyDevice extends JSONObject {

	private static final long serialVersionUID = -2931150774147053463L;

	public String devid;
	
	public String name;
	public String place;
	public String description;

	public ModifyDevice() {

	}

	public ModifyDevice(String devid, String name, String place, String description) {
		this.devid = devid;
		this.name = name;
		this.place = place;
		this.description = description;
	}

	/**
	 * Puts description before place, for example "devid:d1, name:n, description:x, place:p".
	 */
	@Override
	public String toString() {
		return "devid:" + devid + ", name:" + name + ", description:" + description + ", place:" + place;
	}

}
