/*
 * Device control command carrying a whole Device object. It is sent as the command byte followed
 * by that Device serialized straight to JSON, with no wrapper object. fromBytes rebuilds status
 * from the JSON after the first byte.
 */
package com.midanor.gillii.protocol.terminal.cmd.client;

import com.google.gson.Gson;
import com.midanor.gillii.protocol.terminal.cmd.ClientCommand;
import com.midanor.gillii.protocol.terminal.log.LogUtil;
import com.midanor.gillii.protocol.terminal.object.device.Device;
import com.midanor.gillii.protocol.terminal.other.ProtocolUtil;

public class CMD08_ControlDevice extends ClientCommand {
    public static final byte Command = 0x08;
    
	public Device status;
	
	public CMD08_ControlDevice() {
		this.CMDByte = Command;
	}
	
	public CMD08_ControlDevice(Device status) {
		this.CMDByte = Command;
		this.status = status;
	}

    @Override
    public byte[] getBytes() {
    	Gson gson = ProtocolUtil.getGsonInstance();
    	
    	// A null status is passed straight to Gson, whose toJson turns null into the text null.
    	String jsonString = gson.toJson(status);
    	
		if (LogUtil.debug(LogUtil.LOG_LEVEL_INFO)) {
			LogUtil.log(getClass().getName() + "生成的JSON串为:\n" + jsonString, LogUtil.LOG_LEVEL_INFO);
		}
		
    	return ProtocolUtil.getBytes(CMDByte, jsonString);
    }
    
    @Override
    public ClientCommand fromBytes(byte[] bytes) {
    	ClientCommand cmd = this;
		// Null input returns null; otherwise bytes[0] becomes the command byte and the rest is
		// decoded as text.
		if (bytes == null) {
			cmd = null;
		}
		else {
			this.CMDByte = bytes[0];
	    	String jsonString = new String(bytes, 1, bytes.length - 1);
	    	
			if (LogUtil.debug(LogUtil.LOG_LEVEL_INFO)) {
				LogUtil.log(getClass().getName() + "解析出的JSON串为:\n" + jsonString, LogUtil.LOG_LEVEL_INFO);
			}
			
	    	Gson gson = ProtocolUtil.getGsonInstance();
	    	
	    	this.status = gson.fromJson(jsonString, Device.class);
		}
        return cmd;
    }
    
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// status is appended through its own toString.
		sb.append("status:").append(status);
		return sb.toString();
	}
}
