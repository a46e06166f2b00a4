/*
 * Names the timer to delete by its schedid string, set by the constructor or directly.
 */
package com.midanor.gillii.protocol.terminal.object.other;

import com.midanor.gillii.protocol.terminal.object.JSONObject;

public class DelTimer extends JSONObject {

	private static final long serialVersionUID = 8748116963656367738L;

	public String schedid;

	public DelTimer() {

	}

	public DelTimer(String schedid) {
		this.schedid = schedid;
	}
}
