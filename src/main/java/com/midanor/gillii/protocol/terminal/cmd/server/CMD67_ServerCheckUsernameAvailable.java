/*
 * Server reply to a username availability check. It carries no payload and encodes as the single
 * byte 0x67.
 */
package com.midanor.gillii.protocol.terminal.cmd.server;

import com.midanor.gillii.protocol.terminal.cmd.ServerCommand;

/**
 * @Description: 检测用户名应答
 *
 */
public class CMD67_ServerCheckUsernameAvailable extends ServerCommand {
	public final static byte Command = 0x67;
	
	public CMD67_ServerCheckUsernameAvailable(){
		this.CMDByte = Command;
	}
	
	@Override
	public byte[] getBytes() {
		return new byte[]{CMDByte};
	}
	
	@Override
	public ServerCommand fromBytes(byte[] bytes) {
		ServerCommand c = null;
		
		// For null input this returns null; any bytes after the first are ignored.
		if(bytes != null){
			CMDByte = bytes[0];
			
			c = this;
		}
		
		return c;
	}
	
	public String toString(){
		return "";
	}
}
