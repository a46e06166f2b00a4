/*
 * Carries a server instruction for the gateway to jump to the address given by ip and port.
 * getBytes writes the command byte followed by the fields as JSON, using the Gson instance from
 * getExcludeAnnotationGsonInstance. fromBytes reverses this: it parses the data into a temporary
 * object and copies its fields into this one.
 */
package com.midanor.gillii.protocol.terminal.cmd.server;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.midanor.gillii.protocol.terminal.cmd.ServerCommand;
import com.midanor.gillii.protocol.terminal.log.LogUtil;
import com.midanor.gillii.protocol.terminal.other.ProtocolUtil;

/**  
 * @Description: 服务器要求网关跳转
 *
 */
public class CMD52_ServerJump extends ServerCommand{
	public final static byte Command = 0x52;

	@Expose
	public String ip;
	@Expose
	public int port;
	
	public CMD52_ServerJump() {
		this.CMDByte = Command;
	}
	
	public CMD52_ServerJump(String ip, int port) {
		this.CMDByte = Command;
		
		this.ip = ip;
		this.port = port;
	}
	
	@Override
	public byte[]getBytes() {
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
			// The command byte comes from the input rather than from the class constant, so the
			// object takes whatever byte the frame starts with.
			CMDByte = bytes[0];
			
			String json = new String(bytes, 1, bytes.length-1);
			if(LogUtil.debug(LogUtil.LOG_LEVEL_INFO))
				LogUtil.log(getClass().getName() + "解析出的JSON串为:\n" + json, LogUtil.LOG_LEVEL_INFO);
			
			Gson gson = ProtocolUtil.getExcludeAnnotationGsonInstance();
			// Gson builds a separate object here. ip and port are then copied over, so the
			// caller's instance, not the temporary, carries the result.
			CMD52_ServerJump temp = gson.fromJson(json, CMD52_ServerJump.class);
			
			ip = temp.ip;
			port = temp.port;
			
			c = this;
		}
		
		return c;
	}
	
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("ip:").append(ip);
		sb.append(", port:").append(port);
		
		return sb.toString();
	}
}
