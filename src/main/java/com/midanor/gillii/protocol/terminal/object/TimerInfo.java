/*
 * A serializable pairing of a central-control timer task with the central control device it
 * belongs to.
 */
package com.midanor.gillii.protocol.terminal.object;

import com.midanor.gillii.protocol.terminal.object.device.CentralControlDevice;

public class TimerInfo extends JSONObject {

	private static final long serialVersionUID = -3903938800594028607L;

	public CentralControlDeviceTimerTask schedinfo;
	public CentralControlDevice ctrlinfo;

	public TimerInfo() {
	}

	/**
	 * The parameters are named schedule and ctrl but are stored as schedinfo and ctrlinfo, which
	 * are the names toString prints.
	 */
	public TimerInfo(CentralControlDeviceTimerTask schedule,
			CentralControlDevice ctrl) {
		this.schedinfo = schedule;
		this.ctrlinfo = ctrl;
	}

	/**
	 * A null field prints as the text null.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("(");
		sb.append("schedinfo:").append(schedinfo);
		sb.append(", ctrlinfo:").append(ctrlinfo);
		sb.append(")");
		return sb.toString();
	}

}
