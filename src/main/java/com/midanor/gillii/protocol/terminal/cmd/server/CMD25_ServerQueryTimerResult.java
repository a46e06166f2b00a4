/*
 * Server reply listing a device's timers, made of a device id and a list of TimerInfo. For
 * encoding, both are packed into a TimerInfoList, serialized with the shared Gson, and the command
 * byte and text go to ProtocolUtil.getBytes. fromBytes takes the first byte as the command byte,
 * decodes the remainder as a TimerInfoList and copies devid and timerList back into this instance.
 */
package com.midanor.gillii.protocol.terminal.cmd.server;

import com.google.gson.Gson;
import com.midanor.gillii.protocol.terminal.cmd.ServerCommand;
import com.midanor.gillii.protocol.terminal.log.LogUtil;
import com.midanor.gillii.protocol.terminal.object.TimerInfo;
import com.midanor.gillii.protocol.terminal.object.other.TimerInfoList;
import com.midanor.gillii.protocol.terminal.other.ProtocolUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询定时器列表，服务器返回数据
 */
public class CMD25_ServerQueryTimerResult extends ServerCommand
{
	//--------------------------------------------------------
	//种类常量
	public static final byte Command = 0x25;
	
	//--------------------------------------------------------
	//两个数据域
	/**
	 * 设备id
	 */
	public String devid;
	
	/**
	 * 定时器列表
	 */
	public List<TimerInfo> timerList;
	
	//--------------------------------------------------------
	//构造方法
	public CMD25_ServerQueryTimerResult()
	{
		CMDByte = Command;
		// Starting with an empty list means toString prints [] instead of null before any data is
		// set. fromBytes later replaces this list entirely.
		timerList = new ArrayList<>();
	}
	
	public CMD25_ServerQueryTimerResult(String devid, List<TimerInfo> timerList)
	{
		CMDByte = Command;
		
		this.devid = devid;
		// The caller's list is stored by reference, so later changes to it appear in the next
		// getBytes output.
		this.timerList = timerList;
	}
	
	//--------------------------------------------------------
	//中间方法
	@Override
	public byte[] getBytes()
	{
		Gson gson = ProtocolUtil.getGsonInstance();
		TimerInfoList temp = new TimerInfoList(devid, timerList);
		String jsonString = gson.toJson(temp);
		
		if(LogUtil.debug(LogUtil.LOG_LEVEL_INFO))LogUtil.log(this.getClass().getName() + "生成的JSON串为:\n" + jsonString, LogUtil.LOG_LEVEL_INFO);
		
		return ProtocolUtil.getBytes(CMDByte, jsonString);
	}
	
	@Override
	public ServerCommand fromBytes(byte[] bytes)
	{
		if(bytes == null) return null;
		
		CMDByte = bytes[0];
		// Every byte after the first is decoded with the platform default charset; for example, a
		// 10-byte packet yields 9 bytes of JSON text.
		String jsonString = new String(bytes, 1, bytes.length - 1);
		if(LogUtil.debug(LogUtil.LOG_LEVEL_INFO))LogUtil.log(this.getClass().getName() + "解析出的JSON串为:\n" + jsonString, LogUtil.LOG_LEVEL_INFO);
		
		Gson gson = ProtocolUtil.getGsonInstance();
		TimerInfoList temp = gson.fromJson(jsonString, TimerInfoList.class);
		devid = temp.devid;
		// The decoded list replaces whatever list was held before, including the empty one from
		// the default constructor.
		timerList = temp.timerList;
		
		return this;
	}
	
	//--------------------------------------------------------
	//基本方法
	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		builder.append("devid:").append(devid);
		// Prints something like devid:abc, timerList:[...] using each TimerInfo's own toString.
		builder.append(", timerList:").append(timerList);
		
		return builder.toString();
	}
}
