/*
 * Server request for the gateway to log out, with no payload. It encodes as the single byte 0x51,
 * and decoding records only the first byte.
 */
package com.midanor.gillii.protocol.terminal.cmd.server;

import com.midanor.gillii.protocol.terminal.cmd.ServerCommand;

/**  
 * @Description: 服务器请求网关登出
 *
 */
public class CMD51_ServerLogout extends ServerCommand{
	public final static byte Command = 0x51;
	
	public CMD51_ServerLogout() {
		this.CMDByte = Command;
	}
	
	@Override
	public byte[] getBytes() {
		return new byte[]{CMDByte};
	}

	@Override
	public ServerCommand fromBytes(byte[] bytes) {
		ServerCommand c = null;
		
		// A null array yields null; otherwise this same instance is returned.
		if(null != bytes) {
			CMDByte = bytes[0];
			c = this;
		}
		
		return c;
	}
	
	public String toString() {
		return "";
	}
}
