/*
 * Server reply to a normal-device list query, whose only data is the list itself. Unlike the
 * wrapped replies, getBytes serializes the List directly, so the JSON is a bare array, such as []
 * for an empty list. fromBytes takes the command byte from the first element and decodes the
 * remaining array with a TypeToken.
 */
package com.midanor.gillii.protocol.terminal.cmd.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.midanor.gillii.protocol.terminal.cmd.ServerCommand;
import com.midanor.gillii.protocol.terminal.log.LogUtil;
import com.midanor.gillii.protocol.terminal.object.device.NormalDevice;
import com.midanor.gillii.protocol.terminal.other.ProtocolUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询普通设备列表。服务器返回该数据域。
 */
public class CMD2D_ServerQueryNormalDevices extends ServerCommand
{
	//--------------------------------------------------------
	//种类常量
	public static final byte Command = 0x2D;
	
	//--------------------------------------------------------
	//一个数据域，即设备信息列表
	public List<NormalDevice> devices;
	
	//--------------------------------------------------------
	//构造方法
	public CMD2D_ServerQueryNormalDevices()
	{
		CMDByte = Command;
		
		// The default is an empty list, which encodes as [] and prints as devices:[].
		devices = new ArrayList<>();
	}
	
	public CMD2D_ServerQueryNormalDevices(List<NormalDevice> devices)
	{
		CMDByte = Command;
		
		// The caller's list is kept by reference, so later edits reach the next encoding.
		this.devices = devices;
	}
	
	//--------------------------------------------------------
	//中间方法
	@Override
	public byte[] getBytes()
	{	
		Gson gson = ProtocolUtil.getGsonInstance();
		String jsonString = gson.toJson(devices);
		
		if(LogUtil.debug(LogUtil.LOG_LEVEL_INFO))LogUtil.log(this.getClass().getName() + "生成的JSON串为:\n" + jsonString, LogUtil.LOG_LEVEL_INFO);
		
		return ProtocolUtil.getBytes(CMDByte, jsonString);
	}
	
	@Override
	public ServerCommand fromBytes(byte[] bytes)
	{
		// Null in, null out. Otherwise this same instance is updated and returned.
		if(bytes == null) return null;
		
		CMDByte = bytes[0];
		// The bytes after the command byte are decoded with the platform default charset; for
		// example, a 3-byte packet 0x2D '[' ']' gives the text [].
		String jsonString = new String(bytes, 1, bytes.length - 1);
		if(LogUtil.debug(LogUtil.LOG_LEVEL_INFO))LogUtil.log(this.getClass().getName() + "解析出的JSON串为:\n" + jsonString, LogUtil.LOG_LEVEL_INFO);
		
		Gson gson = ProtocolUtil.getGsonInstance();
		// The TypeToken keeps the element type that erasure would otherwise lose, so elements
		// decode as NormalDevice objects rather than generic maps. The result replaces the
		// existing list.
		this.devices = gson.fromJson(jsonString, new TypeToken<List<NormalDevice>>(){}.getType());
		
		return this;
	}
	
	//--------------------------------------------------------
	//基本方法
	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		builder.append("devices:").append(devices);
		
		return builder.toString();
	}
}
