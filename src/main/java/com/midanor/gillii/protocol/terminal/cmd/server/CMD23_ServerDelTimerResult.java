/*
 * Server reply to a delete-timer request, holding a success flag and the affected TimerTask.
 * getBytes wraps both in a DelTimerResult, encodes it as JSON with the shared Gson and passes the
 * command byte and text to ProtocolUtil.getBytes. fromBytes reverses this: it reads the command
 * byte from the first array element and the JSON from the rest, then copies the decoded wrapper's
 * fields back into this same instance.
 */
package com.midanor.gillii.protocol.terminal.cmd.server;

import com.google.gson.Gson;
import com.midanor.gillii.protocol.terminal.cmd.ServerCommand;
import com.midanor.gillii.protocol.terminal.log.LogUtil;
import com.midanor.gillii.protocol.terminal.object.TimerTask;
import com.midanor.gillii.protocol.terminal.object.other.DelTimerResult;
import com.midanor.gillii.protocol.terminal.other.ProtocolUtil;

/**
 * 删除定时器，服务器返回指令
 */
public class CMD23_ServerDelTimerResult extends ServerCommand
{
	//--------------------------------------------------------
	//种类常量
	public static final byte Command = 0x23;
	
	//--------------------------------------------------------
	//两个数据域	
	/**
	 * true代表成功
	 */
	public boolean result;
	
	/**
	 * 定时器信息
	 */
	public TimerTask schedinfo;
	
	//--------------------------------------------------------
	//构造方法
	public CMD23_ServerDelTimerResult()
	{
		CMDByte = Command;
	}
	
	public CMD23_ServerDelTimerResult(boolean result, TimerTask schedinfo)
	{
		CMDByte = Command;
		
		this.result = result;
		this.schedinfo = schedinfo;
	}
	
	//--------------------------------------------------------
	//中间方法
	@Override
	public byte[] getBytes()
	{
		Gson gson = ProtocolUtil.getGsonInstance();
		// The wrapper fixes the JSON shape, so fromBytes must decode the same DelTimerResult type
		// for the fields to line up in both directions.
		DelTimerResult temp = new DelTimerResult(result, schedinfo);
		String jsonString = gson.toJson(temp);
		
		if(LogUtil.debug(LogUtil.LOG_LEVEL_INFO))LogUtil.log(this.getClass().getName() + "生成的JSON串为:\n" + jsonString, LogUtil.LOG_LEVEL_INFO);
		
		return ProtocolUtil.getBytes(CMDByte, jsonString);
	}
	
	@Override
	public ServerCommand fromBytes(byte[] bytes)
	{
		// Null input yields null instead of this. An empty array gets past this check and throws
		// ArrayIndexOutOfBoundsException at bytes[0].
		if(bytes == null) return null;
		
		// CMDByte is overwritten from the packet, so after parsing it holds the received byte (for
		// example 0x23) rather than being forced to the class constant.
		CMDByte = bytes[0];
		// The String constructor decodes with the platform default charset. A one-byte packet
		// leaves empty JSON text.
		String jsonString = new String(bytes, 1, bytes.length - 1);
		if(LogUtil.debug(LogUtil.LOG_LEVEL_INFO))LogUtil.log(this.getClass().getName() + "解析出的JSON串为:\n" + jsonString, LogUtil.LOG_LEVEL_INFO);
		
		Gson gson = ProtocolUtil.getGsonInstance();
		DelTimerResult temp = gson.fromJson(jsonString, DelTimerResult.class);
		result = temp.result;
		schedinfo = temp.schedinfo;
		
		return this;
	}
	
	//--------------------------------------------------------
	//基本方法
	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		builder.append("result:").append(result);
		// Output looks like result:true, schedinfo:... and uses TimerTask's own toString.
		builder.append(", schedinfo:").append(schedinfo);
		
		return builder.toString();
	}
}
