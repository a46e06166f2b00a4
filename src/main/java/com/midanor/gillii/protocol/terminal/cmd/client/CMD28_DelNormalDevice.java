/*
 * Sends a NormalDevice removal under command byte 0x28, reusing the JSON body and parsing of
 * CMD26_AddNormalDevice.
 */
package com.midanor.gillii.protocol.terminal.cmd.client;

import com.midanor.gillii.protocol.terminal.object.device.NormalDevice;

public class CMD28_DelNormalDevice extends CMD26_AddNormalDevice {
	public static final byte Command = 0x28;

	public CMD28_DelNormalDevice() {
		super();
		// This must come after super(), which sets 0x26. Reversing the order would send the add
		// code.
		CMDByte = Command;
	}

	public CMD28_DelNormalDevice(NormalDevice info) {
		super(info);
		CMDByte = Command;
	}

	@Override
	public String toString() {
		return super.toString();
	}

}
