/*
 * Device status query carrying one device id. It is encoded as the command byte followed by the
 * JSON of a QueryDevice wrapping that id. fromBytes reads the first byte as the command and
 * decodes the remainder as QueryDevice JSON to restore devid. CMD10_DelDevice reuses this encoding
 * with its own command byte.
 */
package com.midanor.gillii.protocol.terminal.cmd.client;

import com.google.gson.Gson;
import com.midanor.gillii.protocol.terminal.cmd.ClientCommand;
import com.midanor.gillii.protocol.terminal.log.LogUtil;
import com.midanor.gillii.protocol.terminal.object.other.QueryDevice;
import com.midanor.gillii.protocol.terminal.other.ProtocolUtil;

public class CMD06_QueryDeviceStatus extends ClientCommand {
    public static final byte Command = 0x06;
    
	public String devid;
	
	public CMD06_QueryDeviceStatus() {
		this.CMDByte = Command;
	}
	
	public CMD06_QueryDeviceStatus(String _devid) {
		this.CMDByte = Command;
		this.devid = _devid;
	}

    @Override
    public byte[] getBytes() {
    	Gson gson = ProtocolUtil.getGsonInstance();
    	
    	QueryDevice qdevice = new QueryDevice(this.devid);
    	String jsonString = gson.toJson(qdevice);
    	
		if (LogUtil.debug(LogUtil.LOG_LEVEL_INFO)) {
			LogUtil.log(getClass().getName() + "生成的JSON串为:\n" + jsonString, LogUtil.LOG_LEVEL_INFO);
		}
		
    	return ProtocolUtil.getBytes(CMDByte, jsonString);
    }
    
    @Override
    public ClientCommand fromBytes(byte[] bytes) {
    	ClientCommand cmd = this;
		// Null input returns null and leaves the fields as they were; any other array must be
		// non-empty.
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
	    	
	    	// Only devid is copied from the decoded object; the command byte has already been set
	    	// from bytes[0].
	    	QueryDevice qdevice = gson.fromJson(jsonString, QueryDevice.class);
	    	this.devid = qdevice.devid;
		}
        return cmd;
    }
    
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("devid:").append(devid);
		return sb.toString();
	}
}
