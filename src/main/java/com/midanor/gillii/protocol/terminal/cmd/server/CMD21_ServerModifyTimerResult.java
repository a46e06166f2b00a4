/*
 * Server reply to a modify-timer request. It keeps the add-timer reply's fields and payload
 * handling, because it overrides neither getBytes nor fromBytes, and it only stamps its own
 * command byte 0x21.
 */
package com.midanor.gillii.protocol.terminal.cmd.server;

import com.midanor.gillii.protocol.terminal.object.TimerTask;
import com.midanor.gillii.protocol.terminal.object.device.Device;

/**
 * 修改定时器，服务器返回结果
 */
public class CMD21_ServerModifyTimerResult extends CMD19_ServerAddTimerResult
{
	//--------------------------------------------------------
	//种类常量
	public static final byte Command = 0x21;
	
	//--------------------------------------------------------
	//构造方法
	public CMD21_ServerModifyTimerResult()
	{
		CMDByte = Command;
	}
	
	/**
	 * The fields come from the parent class. The parent's no-arg constructor runs first through
	 * the implicit super(), and then CMDByte is reset to 0x21.
	 */
	public CMD21_ServerModifyTimerResult(boolean result, TimerTask schedinfo, Device ctrlinfo)
	{
		CMDByte = Command;
		
		this.result = result;
		this.schedinfo = schedinfo;
		this.ctrlinfo = ctrlinfo;
	}
	
	//--------------------------------------------------------
	//基本方法
	@Override
	public String toString()
	{
		return super.toString();
	}	
}
