/*
 * Reports a protocol error from the server as three values: CMDCode, an error code and a text.
 * getBytes copies the three fields into a ProtocolException and sends it as JSON behind command
 * byte 0xFF. fromBytes parses that JSON back into a ProtocolException and copies its fields out.
 */
package com.midanor.gillii.protocol.terminal.cmd.server;

import com.google.gson.Gson;
import com.midanor.gillii.protocol.terminal.cmd.ServerCommand;
import com.midanor.gillii.protocol.terminal.log.LogUtil;
import com.midanor.gillii.protocol.terminal.object.ProtocolException;
import com.midanor.gillii.protocol.terminal.other.ProtocolUtil;

public class CMDFF_ServerException extends ServerCommand {
	
	public static final byte Command = (byte) 0xFF;
	
	public int CMDCode;
	
	public int code;
	
	public String info;
		
	public CMDFF_ServerException() {
		CMDByte = Command;
	}
	
	public CMDFF_ServerException(int CMDCode, int code, String info) {
		CMDByte = Command;
		this.CMDCode = CMDCode;
		this.code = code;
		this.info = info;
	}

	@Override
	public byte[] getBytes() {
		Gson gson = ProtocolUtil.getGsonInstance();
		ProtocolException pe = new ProtocolException(CMDCode, code, info);
		String json = gson.toJson(pe);
		if(LogUtil.debug(LogUtil.LOG_LEVEL_INFO)) {
			LogUtil.log(getClass().getName()+"生成的JSON串为:\n" + json, LogUtil.LOG_LEVEL_INFO);
		}
		return ProtocolUtil.getBytes(CMDByte, json);
	}

	@Override
	public ServerCommand fromBytes(byte[] bytes) {
		if(bytes == null) return null;
		CMDByte = bytes[0];
		// The JSON is everything after the command byte, decoded with the platform default
		// charset.
		String json = new String(bytes, 1, bytes.length-1);
		if(LogUtil.debug(LogUtil.LOG_LEVEL_INFO)) {
			LogUtil.log(getClass().getName()+"解析出的JSON串为:\n" + json, LogUtil.LOG_LEVEL_INFO);
		}
		Gson gson = ProtocolUtil.getGsonInstance();
		ProtocolException pe = gson.fromJson(json, ProtocolException.class);
		this.CMDCode = pe.CMDCode;
		this.code = pe.code;
		this.info = pe.info;
		
		return this;
	}
	
	/**
	 * For CMDCode 5, code 2 and info "timeout" this yields "CMDCode:5, code:2, info:timeout"; a
	 * null info prints as null.
	 */
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("CMDCode:").append(CMDCode);
		builder.append(", ").append("code:").append(code);
		builder.append(", ").append("info:").append(info);
		return builder.toString();
	}
}
