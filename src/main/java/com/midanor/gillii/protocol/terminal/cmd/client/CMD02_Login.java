/*
 * Login command carrying username, password, offset and appid. It is sent as the command byte
 * followed by the JSON of a UserInfo built from those fields. fromBytes reverses this: it reads
 * the first byte as the command and the rest as UserInfo JSON.
 */
package com.midanor.gillii.protocol.terminal.cmd.client;

import com.google.gson.Gson;
import com.midanor.gillii.protocol.terminal.cmd.ClientCommand;
import com.midanor.gillii.protocol.terminal.log.LogUtil;
import com.midanor.gillii.protocol.terminal.object.UserInfo;
import com.midanor.gillii.protocol.terminal.other.ProtocolUtil;

public class CMD02_Login extends ClientCommand {
    public static final byte Command = 0x02;
    
	public String username;
	public String password;
	public double offset;
	public int appid;
	
	public CMD02_Login() {
		this.CMDByte = Command;
	}
	
	public CMD02_Login(String _username, String _password, double _offset, int _appid) {
		this.CMDByte = Command;
		this.username = _username;
		this.password = _password;
		this.offset = _offset;
		this.appid = _appid;
	}

    @Override
    public byte[] getBytes() {
    	Gson gson = ProtocolUtil.getGsonInstance();
    	
    	// Only the name, password, offset and appid slots of UserInfo are filled; the three others
    	// are passed as null.
    	UserInfo userInfo = new UserInfo(this.username, this.password, null, null, null, this.offset, this.appid);
    	String jsonString = gson.toJson(userInfo);
    	
		if (LogUtil.debug(LogUtil.LOG_LEVEL_INFO)) {
			LogUtil.log(getClass().getName() + "生成的JSON串为:\n" + jsonString, LogUtil.LOG_LEVEL_INFO);
		}
		
    	return ProtocolUtil.getBytes(CMDByte, jsonString);
    }
    
    @Override
    public ClientCommand fromBytes(byte[] bytes) {
    	ClientCommand cmd = this;
		// Null input yields null; a non-null array must hold at least the command byte, or
		// bytes[0] throws.
		if (bytes == null) {
			cmd = null;
		}
		else {
			this.CMDByte = bytes[0];
	    	// The JSON text is everything after the command byte, decoded with the platform
	    	// default charset.
	    	String jsonString = new String(bytes, 1, bytes.length - 1);
	    	
			if (LogUtil.debug(LogUtil.LOG_LEVEL_INFO)) {
				LogUtil.log(getClass().getName() + "解析出的JSON串为:\n" + jsonString, LogUtil.LOG_LEVEL_INFO);
			}
			
	    	Gson gson = ProtocolUtil.getGsonInstance();
	    	
	    	UserInfo userInfo = gson.fromJson(jsonString, UserInfo.class);
	    	this.username = userInfo.name;
	    	this.password = userInfo.pass;
	    	this.offset = userInfo.offset;
	    	this.appid = userInfo.appid;
		}
        return cmd;
    }
    
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("username:").append(username);
		// The password is replaced by *** whatever its value.
		sb.append(", password:").append("***");
		sb.append(", offset:").append(offset);
		sb.append(", appid:").append(appid);
		return sb.toString();
	}
}
