/*
 * Server answer to sorting normal devices, made of a success flag and the device list in its
 * sorted order. getBytes builds a NormalDeviceSortResult from both, encodes it as JSON with the
 * shared Gson and passes the command byte and text to ProtocolUtil.getBytes. fromBytes takes the
 * command byte from the first element, decodes the rest into the same wrapper and copies its flag
 * and info list back.
 */
package com.midanor.gillii.protocol.terminal.cmd.server;

import com.google.gson.Gson;
import com.midanor.gillii.protocol.terminal.cmd.ServerCommand;
import com.midanor.gillii.protocol.terminal.log.LogUtil;
import com.midanor.gillii.protocol.terminal.object.device.NormalDevice;
import com.midanor.gillii.protocol.terminal.object.other.NormalDeviceSortResult;
import com.midanor.gillii.protocol.terminal.other.ProtocolUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 普通设备排序，服务器返回数据
 */
public class CMD2B_ServerSortNormalDeviceResult extends ServerCommand
{
	//--------------------------------------------------------
	//种类常量
	public static final byte Command = 0x2B;
	
	//--------------------------------------------------------
	//两个数据域
	/**
	 * true为成功，false为失败
	 */
	public boolean result;
	
	/**
	 * 排序好的设备信息列表
	 */
	public List<NormalDevice> devices;
	
	//--------------------------------------------------------
	//构造方法
	public CMD2B_ServerSortNormalDeviceResult()
	{
		CMDByte = Command;
		
		// An empty list keeps devices non-null for toString and callers until fromBytes or the
		// two-argument constructor replaces it.
		devices = new ArrayList<>();
	}
	
	public CMD2B_ServerSortNormalDeviceResult(boolean result, List<NormalDevice> devices)
	{
		CMDByte = Command;
		
		this.result = result;
		// The list is stored by reference, and its order is exactly what getBytes encodes, so
		// reordering it afterwards changes the reply.
		this.devices = devices;
	}
	
	//--------------------------------------------------------
	//中间方法
	@Override
	public byte[] getBytes()
	{	
		Gson gson = ProtocolUtil.getGsonInstance();
		// Because the wrapper is built inline and encoded at once, the JSON always reflects the
		// current result and devices at the moment of the call.
		String jsonString = gson.toJson(new NormalDeviceSortResult(result, devices));
		
		if(LogUtil.debug(LogUtil.LOG_LEVEL_INFO))LogUtil.log(this.getClass().getName() + "生成的JSON串为:\n" + jsonString, LogUtil.LOG_LEVEL_INFO);
		
		return ProtocolUtil.getBytes(CMDByte, jsonString);
	}
	
	@Override
	public ServerCommand fromBytes(byte[] bytes)
	{
		if(bytes == null) return null;
		
		// Reads the command byte from the packet, so a parsed object carries the received value.
		CMDByte = bytes[0];
		// The JSON text is decoded with the platform default charset from all bytes after the
		// first.
		String jsonString = new String(bytes, 1, bytes.length - 1);
		if(LogUtil.debug(LogUtil.LOG_LEVEL_INFO))LogUtil.log(this.getClass().getName() + "解析出的JSON串为:\n" + jsonString, LogUtil.LOG_LEVEL_INFO);
		
		Gson gson = ProtocolUtil.getGsonInstance();
		NormalDeviceSortResult temp = gson.fromJson(jsonString, NormalDeviceSortResult.class);
		result = temp.result;
		// The wrapper holds the list in info. The element order of the JSON array is kept as
		// decoded.
		devices = temp.info;
		
		return this;
	}
	
	//--------------------------------------------------------
	//基本方法
	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		builder.append("result:").append(result);
		builder.append(", devices:").append(devices);
		
		return builder.toString();
	}
}
