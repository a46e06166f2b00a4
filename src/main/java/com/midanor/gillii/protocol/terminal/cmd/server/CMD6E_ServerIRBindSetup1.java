/*
 * Carries a server reply about binding an infrared device and holds only the device's sn. getBytes
 * sends the command byte followed by sn as JSON. fromBytes takes byte 0 as the command, parses the
 * remainder into a temporary instance and copies sn, so the same object is reused.
 */
package com.midanor.gillii.protocol.terminal.cmd.server;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.midanor.gillii.protocol.terminal.cmd.ServerCommand;
import com.midanor.gillii.protocol.terminal.log.LogUtil;
import com.midanor.gillii.protocol.terminal.other.ProtocolUtil;

/**  
 * @Description: 服务器要求绑定红外模式应答
 *
 */
public class CMD6E_ServerIRBindSetup1 extends ServerCommand{
	public final static byte Command = (byte) 0x6e;

	@Expose
	public String sn;
	
	public CMD6E_ServerIRBindSetup1() {
		this.CMDByte = Command;
	}
	
	public CMD6E_ServerIRBindSetup1(String sn) {
		this.CMDByte = Command;
		
		this.sn = sn;
	}
	
	@Override
	public byte[] getBytes() {
		Gson gson = ProtocolUtil.getExcludeAnnotationGsonInstance();
		String str = gson.toJson(this);
		
		if(LogUtil.debug(LogUtil.LOG_LEVEL_INFO))
			LogUtil.log(getClass().getName() + "生成的JSON串为:\n" + str, LogUtil.LOG_LEVEL_INFO);
		
		return ProtocolUtil.getBytes(CMDByte, str);
	}
	
	@Override
	public ServerCommand fromBytes(byte[] bytes) {
		ServerCommand c = null;
		
		if(bytes != null){
			// Null input returns null. Otherwise the command byte follows the input, not the
			// constant.
			CMDByte = bytes[0];
			
			String json = new String(bytes, 1, bytes.length-1);
			if(LogUtil.debug(LogUtil.LOG_LEVEL_INFO))
				LogUtil.log(getClass().getName() + "解析出的JSON串为:\n" + json, LogUtil.LOG_LEVEL_INFO);
			
			Gson gson = ProtocolUtil.getExcludeAnnotationGsonInstance();
			// A JSON body without sn leaves the temporary's sn null, and that null then overwrites
			// the current value.
			CMD6E_ServerIRBindSetup1 temp = gson.fromJson(json, CMD6E_ServerIRBindSetup1.class);
			
			sn = temp.sn;
			
			c = this;
		}
		
		return c;
	}
	
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("sn:").append(sn);
		
		return sb.toString();
	}
}
