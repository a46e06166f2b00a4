/*
 * Pairs the inherited result flag with one Device.
 */
package com.midanor.gillii.protocol.terminal.object.other;

import com.midanor.gillii.protocol.terminal.object.device.Device;

public class DeviceResult extends ServerResult {

	private static final long serialVersionUID = 5048843984256709182L;

	public Device info;

	public DeviceResult() {

	}

	public DeviceResult(boolean result, Device info) {
		this.result = result;
		this.info = info;
	}

	/**
	 * Appends the device's text to ServerResult's, for example "result:true, info:" followed by
	 * the device text, or "info:null" when unset.
	 */
	@Override
	public String toString() {
		return super.toString() + ", info:" + info;
	}

}
