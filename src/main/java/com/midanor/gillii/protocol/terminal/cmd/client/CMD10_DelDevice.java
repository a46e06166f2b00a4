/*
 * Delete-device command that reuses the parent's devid JSON encoding, decoding and toString, and
 * only changes the command byte to 0x10.
 */
package com.midanor.gillii.protocol.terminal.cmd.client;

public class CMD10_DelDevice extends CMD06_QueryDeviceStatus {
    public static final byte Command = 0x10;
	
	public CMD10_DelDevice() {
		this.CMDByte = Command;
	}
	
	public CMD10_DelDevice(String id) {
		this.CMDByte = Command;
		this.devid = id;
	}

	@Override
	public String toString() {
		return super.toString();
	}	
}
