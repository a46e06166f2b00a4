/*
 * Carries a server command to control a gateway device, addressed by mac and sn, with a hex
 * payload in hexstr. Encoding writes the command byte and then these three fields as JSON.
 * Decoding parses the bytes after the first into a temporary instance and copies the fields
 * across. CMD57 inherits both methods, so changes here also alter its wire format.
 */
package com.midanor.gillii.protocol.terminal.cmd.server;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.midanor.gillii.protocol.terminal.cmd.ServerCommand;
import com.midanor.gillii.protocol.terminal.log.LogUtil;
import com.midanor.gillii.protocol.terminal.other.ProtocolUtil;

/**  
 * @Description: 服务器发送控制网关命令
 *
 */
public class CMD55_ServerControlResult extends ServerCommand{
	public final static byte Command = (byte) 0x55;
	
	@Expose
	public String mac;
	@Expose
	public String sn;
	@Expose
	public String hexstr;
	
	public CMD55_ServerControlResult() {
		this.CMDByte = Command;
	}
	
	public CMD55_ServerControlResult(String mac, String sn, String hexString) {
		this.CMDByte = Command;
		
		this.mac = mac;
		this.sn = sn;
		this.hexstr = hexString;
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
			// A null array returns null and leaves the fields unchanged. An empty array fails at
			// bytes[0] with ArrayIndexOutOfBoundsException.
			CMDByte = bytes[0];
			
			String json = new String(bytes, 1, bytes.length-1);
			if(LogUtil.debug(LogUtil.LOG_LEVEL_INFO))
				LogUtil.log(getClass().getName() + "解析出的JSON串为:\n" + json, LogUtil.LOG_LEVEL_INFO);
			
			Gson gson = ProtocolUtil.getExcludeAnnotationGsonInstance();
			// The data is always parsed as this class, even for subclasses, because only the three
			// fields are copied into this object.
			CMD55_ServerControlResult temp = gson.fromJson(json, CMD55_ServerControlResult.class);
			
			mac = temp.mac;
			sn = temp.sn;
			hexstr = temp.hexstr;
			
			c = this;
		}
		
		return c;
	}
	
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("mac:").append(mac);
		sb.append(", sn:").append(sn);
		sb.append(", hexstr:").append(hexstr);
		
		return sb.toString();
	}
}
