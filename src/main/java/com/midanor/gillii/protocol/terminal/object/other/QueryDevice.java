/*
 * Names the device to look up by its devid string; toString prints "devid:" plus the value, or
 * "devid:null" when unset.
 */
package com.midanor.gillii.protocol.terminal.object.other;

import com.midanor.gillii.protocol.terminal.object.JSONObject;

public class QueryDevice extends JSONObject {

	private static final long serialVersionUID = -9137967911514205503L;

	public String devid;

	public QueryDevice() {

	}

	public QueryDevice(String devid) {
		this.devid = devid;
	}

	@Override
	public String toString() {
		return "devid:" + devid;
	}

}
