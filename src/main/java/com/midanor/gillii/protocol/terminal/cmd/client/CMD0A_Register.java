/*
 * Registration command carrying username, password, phone and email. It is sent as the command
 * byte followed by the JSON of a UserInfo built from those four fields. fromBytes reads the first
 * byte as the command and copies the four fields back out of the decoded UserInfo.
 */
package com.midanor.gillii.protocol.terminal.cmd.client;

import com.google.gson.Gson;
import com.midanor.gillii.protocol.terminal.cmd.ClientCommand;
import com.midanor.gillii.protocol.terminal.log.LogUtil;
import com.midanor.gillii.protocol.terminal.object.UserInfo;
import com.midanor.gillii.protocol.terminal.other.ProtocolUtil;

public class CMD0A_Register extends ClientCommand {
    public static final byte Command = 0x0A;
    
	public String username;
	public String password;
	public String phone;
	public String email;
	
	public CMD0A_Register() {
		this.CMDByte = Command;
	}
	
	public CMD0A_Register(String _username, String _password, String _phone, String _email) {
		this.CMDByte = Command;
		this.username = _username;
		this.password = _password;
		this.phone = _phone;
		this.email = _email;
	}

    @Override
    public byte[] getBytes() {
    	Gson gson = ProtocolUtil.getGsonInstance();
    	
    	// The third UserInfo argument is null and the last two are 0, so only the name, password,
    	// phone and email slots carry this command's data.
    	UserInfo userInfo = new UserInfo(this.username, this.password, null, this.phone, this.email, 0, 0);
    	String jsonString = gson.toJson(userInfo);
    	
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
	    	
	    	UserInfo userInfo = gson.fromJson(jsonString, UserInfo.class);
	    	this.username = userInfo.name;
	    	this.password = userInfo.pass;
	    	this.phone = userInfo.phone;
	    	this.email = userInfo.email;
		}
        return cmd;
    }
    
	@Override
	public String toString() {
		// Prints all four fields, password included, each through %s, so a null field shows as
		// null.
		return String.format("username:%s, password:%s, phone:%s, email:%s",
							  username, password, phone, email);
	}
}
