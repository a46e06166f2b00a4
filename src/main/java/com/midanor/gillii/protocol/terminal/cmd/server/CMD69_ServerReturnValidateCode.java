/*
 * Server reply with a uuid for a phone validation code. It inherits the JSON encoding and decoding
 * of CMD63_ServerReturnValidateCode and changes only the command byte to 0x69.
 */
package com.midanor.gillii.protocol.terminal.cmd.server;

/**  
 * @Description: 服务器生成手机验证码应答
 *
 */
public class CMD69_ServerReturnValidateCode extends CMD63_ServerReturnValidateCode{
	public final static byte Command = 0x69;
	
	public CMD69_ServerReturnValidateCode() {
		this.CMDByte = Command;
	}
	
	public CMD69_ServerReturnValidateCode(String uuid) {
		this.CMDByte = Command;
		
		this.uuid = uuid;
	}
	
	public String toString() {
		return super.toString();
	}
}
