/*
 * Connect request whose encoded form is the single command byte 0x00, with no payload.
 */
package com.midanor.gillii.protocol.terminal.cmd.client;

import com.midanor.gillii.protocol.terminal.cmd.ClientCommand;

public class CMD00_ConnectRequet extends ClientCommand {
    public static final byte Command = 0x00;

    public CMD00_ConnectRequet() {
    	this.CMDByte = Command;
    }

    @Override
    public byte[] getBytes() {
		return new byte[]{CMDByte};
    }
    
    /**
     * Null input yields null; otherwise only the first byte is read, so the array must hold at
     * least one byte.
     */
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
