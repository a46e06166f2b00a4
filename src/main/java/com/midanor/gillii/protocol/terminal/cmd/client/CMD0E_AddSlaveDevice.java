/*
 * Command that adds a slave device with its password, sn, pid, name and place. It is sent as the
 * command byte followed by the JSON of an AddSlaveDevice holding those values. fromBytes reads the
 * first byte as the command and restores the five strings from the decoded AddSlaveDevice.
 */
package com.midanor.gillii.protocol.terminal.cmd.client;

import com.google.gson.Gson;
import com.midanor.gillii.protocol.terminal.cmd.ClientCommand;
import com.midanor.gillii.protocol.terminal.log.LogUtil;
import com.midanor.gillii.protocol.terminal.object.other.AddSlaveDevice;
import com.midanor.gillii.protocol.terminal.other.ProtocolUtil;

public class CMD0E_AddSlaveDevice extends ClientCommand {
    public static final byte Command = 0x0E;
    
	public String password;
	public String sn;
	public String pid;
	public String name;
	public String place;
	
	public CMD0E_AddSlaveDevice() {
		this.CMDByte = Command;
	}
	
	public CMD0E_AddSlaveDevice(String _pass, String _sn, String _pid, String _name, String _place) {
		this.CMDByte = Command;
		this.password = _pass;
		this.sn = _sn;
		this.pid = _pid;
		this.name = _name;
		this.place = _place;
	}

    @Override
    public byte[] getBytes() {
    	Gson gson = ProtocolUtil.getGsonInstance();
    	
    	// The argument order here is password, sn, pid, name, place, matching this class's own
    	// constructor.
    	AddSlaveDevice temp = new AddSlaveDevice(this.password, this.sn, this.pid, this.name, this.place);
    	
    	String jsonString = gson.toJson(temp);
    	
		if (LogUtil.debug(LogUtil.LOG_LEVEL_INFO)) {
			LogUtil.log(getClass().getName() + "生成的JSON串为:\n" + jsonString, LogUtil.LOG_LEVEL_INFO);
		}
    	return ProtocolUtil.getBytes(CMDByte, jsonString);
    }
    
    @Override
    public ClientCommand fromBytes(byte[] bytes) {
    	ClientCommand cmd = this;
		// Null input returns null; a non-null array must hold at least the command byte.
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
	    	
	    	// temp.pass fills password; every other field keeps its own name.
	    	AddSlaveDevice temp = gson.fromJson(jsonString, AddSlaveDevice.class);
	    	this.name = temp.name;
	    	this.password = temp.pass;
	    	this.pid = temp.pid;
	    	this.place = temp.place;
	    	this.sn = temp.sn;
		}
        return cmd;
    }
    
	@Override
	public String toString() {
		// Prints sn and pid first, then password, name and place, all through %s.
		return String.format("sn:%s, pid:%s, password:%s, name:%s, place:%s",
							  this.sn, this.pid, this.password, this.name, this.place);
	}
}
