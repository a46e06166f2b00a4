/*
 * Request for the full device list, encoded as the single command byte 0x04 with no payload.
 * getBytes also prints that byte to standard output, and fromBytes only reads the first byte back.
 */
package com.midanor.gillii.protocol.terminal.cmd.client;

import com.midanor.gillii.protocol.terminal.cmd.ClientCommand;

public class CMD04_GetAllDeviceList extends ClientCommand {
    public static final byte Command = 0x04;

    public CMD04_GetAllDeviceList() {
    	this.CMDByte = Command;
    }

    @Override
    public byte[] getBytes() {
		System.out.println(getClass().getName() + "生成的JSON串为:\n" + CMDByte);
		return new byte[]{CMDByte};
    }
    
    @Override
    public ClientCommand fromBytes(byte[] bytes) {
    	ClientCommand cmd = this;
		if (bytes == null) {
			cmd = null;
		}
		else {
			this.CMDByte = bytes[0];
		}
        return cmd;
    }
    
    @Override
	public String toString() {
		return "";
	}	
}
