/*
 * Lists the TimerInfo entries of one device, named by devid. The constructor keeps the caller's
 * list itself, so later changes to that list show here too.
 */
package com.midanor.gillii.protocol.terminal.object.other;

import com.midanor.gillii.protocol.terminal.object.JSONObject;
import com.midanor.gillii.protocol.terminal.object.TimerInfo;

import java.util.List;

public class TimerInfoList extends JSONObject {

	private static final long serialVersionUID = 6874693611001541532L;

	public String devid;

	public List<TimerInfo> timerList;

	public TimerInfoList() {

	}

	public TimerInfoList(String devid, List<TimerInfo> timerList) {
		this.devid = devid;
		this.timerList = timerList;
	}
}
