/*
 * Carries the server's reply to binding or unbinding, naming the device by sn and a button number.
 * The two fields travel as JSON after the command byte. fromBytes reads them back into a temporary
 * instance and copies both into this object before returning it.
 */
package com.midanor.gillii.protocol.terminal.cmd.server;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.midanor.gillii.protocol.terminal.cmd.ServerCommand;
import com.midanor.gillii.protocol.terminal.log.LogUtil;
import com.midanor.gillii.protocol.terminal.other.ProtocolUtil;

/**  
 * @Description: 服务器绑定取消绑定应答
 *
 */
public class CMD70_ServerBingSucc extends ServerCommand{
	public final static byte Command = (byte) 0x70;
	
	@Expose
	public String sn;
	@Expose
	public int button;
	
	public CMD70_ServerBingSucc() {
		this.CMDByte = Command;
	}
	
	public CMD70_ServerBingSucc(String sn, int button) {
		this.CMDByte = Command;
		
		this.sn = sn;
		this.button = button;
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
			// The first byte is kept as given, so a frame with a different command byte still
			// parses here and keeps that byte.
			CMDByte = bytes[0];
			
			String json = new String(bytes, 1, bytes.length-1);
			if(LogUtil.debug(LogUtil.LOG_LEVEL_INFO))
				LogUtil.log(getClass().getName() + "解析出的JSON串为:\n" + json, LogUtil.LOG_LEVEL_INFO);
			
			Gson gson = ProtocolUtil.getExcludeAnnotationGsonInstance();
			CMD70_ServerBingSucc temp = gson.fromJson(json, CMD70_ServerBingSucc.class);
			
			sn = temp.sn;
			// An absent button key yields 0 from the temporary, which replaces whatever this
			// object held.
			button = temp.button;
			
			c = this;
		}
		
		return c;
	}
	
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("sn:").append(sn);
		sb.append(", button:").append(button);
		
		return sb.toString();
	}
}
