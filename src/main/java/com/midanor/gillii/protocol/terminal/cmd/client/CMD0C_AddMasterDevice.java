/*
 * Command that registers a master device with its password, MAC, name, place and major type. It is
 * sent as the command byte followed by the JSON of an AddMasterDevice holding those values.
 * fromBytes reads the first byte as the command and copies the five values back from the decoded
 * AddMasterDevice.
 */
package com.midanor.gillii.protocol.terminal.cmd.client;

import com.google.gson.Gson;
import com.midanor.gillii.protocol.terminal.cmd.ClientCommand;
import com.midanor.gillii.protocol.terminal.log.LogUtil;
import com.midanor.gillii.protocol.terminal.object.other.AddMasterDevice;
import com.midanor.gillii.protocol.terminal.other.ProtocolUtil;

public class CMD0C_AddMasterDevice extends ClientCommand {
    public static final byte Command = 0x0C;
    
	public String password;
	public String mac;
	public String name;
	public String place;
	public int majorType;
	
	public CMD0C_AddMasterDevice() {
		this.CMDByte = Command;
	}
	
	public CMD0C_AddMasterDevice(String _pass, String _mac, String _name, String _place, int majorType) {
		this.CMDByte = Command;
		this.password = _pass;
		this.mac = _mac;
		this.name = _name;
		this.place = _place;
		this.majorType = majorType;
	}

    @Override
    public byte[] getBytes() {
    	Gson gson = ProtocolUtil.getGsonInstance();
    	
    	// Arguments go to AddMasterDevice in the same order as this class's constructor: password,
    	// mac, name, place, majorType.
    	AddMasterDevice temp = new AddMasterDevice(this.password, this.mac, this.name, this.place, this.majorType);
    	String jsonString = gson.toJson(temp);
    	
		if (LogUtil.debug(LogUtil.LOG_LEVEL_INFO)) {
			LogUtil.log(getClass().getName() + "生成的JSON串为:\n" + jsonString, LogUtil.LOG_LEVEL_INFO);
		}
    	return ProtocolUtil.getBytes(CMDByte, jsonString);
    }
    
    @Override
    public ClientCommand fromBytes(byte[] bytes) {
    	ClientCommand cmd = this;
		// Null input returns null without touching the fields.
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
	    	
	    	// The decoded object's pass field maps back to password; the other field names match
	    	// one to one.
	    	AddMasterDevice temp = gson.fromJson(jsonString, AddMasterDevice.class);
	    	this.name = temp.name;
	    	this.mac = temp.mac;
	    	this.password = temp.pass;
	    	this.place = temp.place;
	    	this.majorType = temp.majorType;
		}
        return cmd;
    }
    
	@Override
	public String toString() {
		// majorType is the only int field and uses %d; a null string field prints as null.
		return String.format("mac:%s, password:%s, name:%s, place:%s, majorType:%d",
							  this.mac, this.password, this.name, this.place, this.majorType);
	}
}
