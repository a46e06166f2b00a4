/*
 * Replies to a timer operation with the inherited result flag, the TimerTask and the Device
 * control data.
 */
package com.midanor.gillii.protocol.terminal.object.other;

import com.midanor.gillii.protocol.terminal.object.TimerTask;
import com.midanor.gillii.protocol.terminal.object.device.Device;

public class TimerOperationResult extends ServerResult {

	private static final long serialVersionUID = -2854588406434785893L;

	public TimerTask schedinfo;

	public Device ctrlinfo;

	public TimerOperationResult() {

	}

	public TimerOperationResult(boolean result, TimerTask schedinfo, Device ctrlinfo) {
		this.result = result;
		this.schedinfo = schedinfo;
		this.ctrlinfo = ctrlinfo;
	}

	/**
	 * Does not call super.toString, so the result flag is left out; only schedinfo and ctrlinfo
	 * appear, each shown as "null" when unset.
	 */
	@Override
	public String toString() {
		return "schedinfo:" + schedinfo + ", ctrlinfo:" + ctrlinfo;
	}
}
