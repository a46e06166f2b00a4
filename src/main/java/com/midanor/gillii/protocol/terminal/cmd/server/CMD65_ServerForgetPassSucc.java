/*
 * Server reply that a password reset succeeded within the retrieval time limit. It carries no
 * payload and encodes as the single byte 0x65.
 */
package com.midanor.gillii.protocol.terminal.cmd.server;

import com.midanor.gillii.protocol.terminal.cmd.ServerCommand;

/**  
 * @Description: 服务器忘记密码后取回密码有效时间内重置密码成功应答
 *
 */
public class CMD65_ServerForgetPassSucc extends ServerCommand{
	public final static byte Command = 0x65;
	
	public CMD65_ServerForgetPassSucc() {
		this.CMDByte = Command;
	}
	
	@Override
	public byte[]getBytes() {
		return new byte[]{CMDByte};
	}
	
	@Override
	public ServerCommand fromBytes(byte[] bytes) {
		ServerCommand c = null;
		
		// For null input this returns null; otherwise only byte 0 is read.
		if(bytes != null){
			CMDByte = bytes[0];
			
			c = this;
		}
		
		return c;
	}
	
	public String toString() {
		return "";
	}
}
