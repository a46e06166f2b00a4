/*
 * Server answer to adding a normal device, carrying a success flag and the NormalDevice concerned.
 * getBytes wraps both in a NormalDeviceResult, serializes it with the shared Gson and passes the
 * command byte and JSON to ProtocolUtil.getBytes. fromBytes reads the command byte from bytes[0]
 * and decodes the rest back into the same wrapper. CMD29_ServerDelNormalDeviceResult extends this
 * class and inherits both methods.
 */
package com.midanor.gillii.protocol.terminal.cmd.server;

import com.google.gson.Gson;
import com.midanor.gillii.protocol.terminal.cmd.ServerCommand;
import com.midanor.gillii.protocol.terminal.log.LogUtil;
import com.midanor.gillii.protocol.terminal.object.device.NormalDevice;
import com.midanor.gillii.protocol.terminal.object.other.NormalDeviceResult;
import com.midanor.gillii.protocol.terminal.other.ProtocolUtil;

/**
 * 添加普通设备，服务器的回应为：客户端所添加的设备信息
 */
public class CMD27_ServerAddNormalDeviceResult extends ServerCommand
{
	//--------------------------------------------------------
	//种类常量
	public static final byte Command = 0x27;
	
	//--------------------------------------------------------
	//两个数据域
	/**
	 * 标志是否添加成功，true为成功，false为失败
	 */
	public boolean result;
	
	/**
	 * 普通设备信息
	 */
	public NormalDevice device;
	
	//--------------------------------------------------------
	//构造方法
	public CMD27_ServerAddNormalDeviceResult()
	{
		// Subclass constructors run this first and then overwrite CMDByte with their own value.
		CMDByte = Command;
	}
	
	public CMD27_ServerAddNormalDeviceResult(boolean result, NormalDevice device)
	{
		CMDByte = Command;
		
		this.result = result;
		this.device = device;
	}
	
	//--------------------------------------------------------
	//中间方法
	@Override
	public byte[] getBytes()
	{
		Gson gson = ProtocolUtil.getGsonInstance();
		// The wrapper takes the device through its constructor but exposes it as the field info,
		// which is the field fromBytes reads back.
		NormalDeviceResult temp = new NormalDeviceResult(result, device);
		String jsonString = gson.toJson(temp);
		
		if(LogUtil.debug(LogUtil.LOG_LEVEL_INFO))LogUtil.log(this.getClass().getName() + "生成的JSON串为:\n" + jsonString, LogUtil.LOG_LEVEL_INFO);
		
		return ProtocolUtil.getBytes(CMDByte, jsonString);
	}
	
	@Override
	public ServerCommand fromBytes(byte[] bytes)
	{
		// Null input returns null. Any other input updates and returns this same instance.
		if(bytes == null) return null;
		
		// The received byte replaces the constant, so a subclass parsing its own packet keeps its
		// own code.
		CMDByte = bytes[0];
		String jsonString = new String(bytes, 1, bytes.length - 1);
		if(LogUtil.debug(LogUtil.LOG_LEVEL_INFO))LogUtil.log(this.getClass().getName() + "解析出的JSON串为:\n" + jsonString, LogUtil.LOG_LEVEL_INFO);
		
		Gson gson = ProtocolUtil.getGsonInstance();
		NormalDeviceResult temp = gson.fromJson(jsonString, NormalDeviceResult.class);
		result = temp.result;
		// The value is read from info rather than device, matching the wrapper field that getBytes
		// filled.
		device = temp.info;
		
		return this;
	}
	
	//--------------------------------------------------------
	//基本方法
	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		builder.append("result:").append(result);
		builder.append(", device:").append(device);
		
		return builder.toString();
	}
}
