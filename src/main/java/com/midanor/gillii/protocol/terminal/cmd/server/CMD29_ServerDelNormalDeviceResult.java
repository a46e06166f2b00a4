/*
 * Server answer to deleting a normal device. It carries the same flag and device as the add answer
 * and uses its serialization, differing only in command byte 0x29.
 */
package com.midanor.gillii.protocol.terminal.cmd.server;

import com.midanor.gillii.protocol.terminal.object.device.NormalDevice;

/**
 * 删除普通设备，服务器返回数据
 */
public class CMD29_ServerDelNormalDeviceResult extends CMD27_ServerAddNormalDeviceResult
{
	//--------------------------------------------------------
	//种类常量
	public static final byte Command = 0x29;
	
	//--------------------------------------------------------
	//构造方法
	public CMD29_ServerDelNormalDeviceResult()
	{
		CMDByte = Command;
	}
	
	/**
	 * The implicit super() first sets CMDByte to 0x27, and the next line replaces it with 0x29.
	 */
	public CMD29_ServerDelNormalDeviceResult(boolean result, NormalDevice device)
	{
		CMDByte = Command;
		
		this.result = result;
		this.device = device;
	}

	//--------------------------------------------------------
	//基本方法
	@Override
	public String toString()
	{
		return super.toString();
	}	
}
