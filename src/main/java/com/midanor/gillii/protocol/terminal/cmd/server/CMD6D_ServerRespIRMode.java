/*
 * Carries the server's reply giving an infrared device's mode, with the device identified by sn
 * and the mode as an int. getBytes writes the command byte and then the two fields as JSON.
 * fromBytes reads byte 0 as the command, parses the rest into a temporary instance, copies sn and
 * mode into this one and returns this.
 */
package com.midanor.gillii.protocol.terminal.cmd.server;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.midanor.gillii.protocol.terminal.cmd.ServerCommand;
import com.midanor.gillii.protocol.terminal.log.LogUtil;
import com.midanor.gillii.protocol.terminal.other.ProtocolUtil;

/**  
 * @Description: 服务器发送红外设备模式应答
 *
 */
public class CMD6D_ServerRespIRMode extends ServerCommand{
	public final static byte Command = (byte) 0x6d;

	@Expose
	public String sn;
	@Expose
	public int mode;
	
	public CMD6D_ServerRespIRMode() {
		this.CMDByte = Command;
	}
	
	public CMD6D_ServerRespIRMode(String sn, int mode) {
		this.CMDByte = Command;
		
		this.sn = sn;
		this.mode = mode;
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
			CMDByte = bytes[0];
			
			// The remaining bytes are decoded with the platform default charset.
			String json = new String(bytes, 1, bytes.length-1);
			if(LogUtil.debug(LogUtil.LOG_LEVEL_INFO))
				LogUtil.log(getClass().getName() + "解析出的JSON串为:\n" + json, LogUtil.LOG_LEVEL_INFO);
			
			Gson gson = ProtocolUtil.getExcludeAnnotationGsonInstance();
			CMD6D_ServerRespIRMode temp = gson.fromJson(json, CMD6D_ServerRespIRMode.class);
			
			sn = temp.sn;
			// If the JSON lacks a mode key, the temporary keeps the int default of 0. This
			// object's mode then becomes 0 rather than keeping its old value.
			mode = temp.mode;
			
			c = this;
		}
		
		return c;
	}
	
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("sn:").append(sn);
		sb.append(", mode:").append(mode);
		
		return sb.toString();
	}
}
