/*
 * Carries the server's reply holding a uuid for a validation QR code. The uuid is sent as JSON
 * after the command byte. It is read back by parsing the rest of the array into a temporary
 * instance and copying uuid across. CMD69 inherits both methods, so the two replies share one wire
 * format.
 */
package com.midanor.gillii.protocol.terminal.cmd.server;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.midanor.gillii.protocol.terminal.cmd.ServerCommand;
import com.midanor.gillii.protocol.terminal.log.LogUtil;
import com.midanor.gillii.protocol.terminal.other.ProtocolUtil;

/**  
 * @Description: 服务器生成验证二维码应答
 *
 */
public class CMD63_ServerReturnValidateCode extends ServerCommand{
	public final static byte Command = 0x63;
	
	@Expose
	public String uuid;
	
	public CMD63_ServerReturnValidateCode() {
		this.CMDByte = Command;
	}
	
	public CMD63_ServerReturnValidateCode(String uuid) {
		this.CMDByte = Command;
		
		this.uuid = uuid;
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
		
		// Null input returns null without touching uuid.
		if(bytes != null){
			CMDByte = bytes[0];
			
			String json = new String(bytes, 1, bytes.length - 1);
			if(LogUtil.debug(LogUtil.LOG_LEVEL_INFO))
				LogUtil.log(getClass().getName() + "解析出的JSON串为:\n" + json, LogUtil.LOG_LEVEL_INFO);
			
			Gson gson = ProtocolUtil.getExcludeAnnotationGsonInstance();
			// The data is always parsed as this class, so a CMD69 instance decodes the same way;
			// only uuid is copied into this object.
			CMD63_ServerReturnValidateCode temp = gson.fromJson(json, CMD63_ServerReturnValidateCode.class);
			
			uuid = temp.uuid;
			
			c = this;
		}
		
		return c;
	}
	
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("uuid:").append(uuid);
		
		return sb.toString();
	}
}
