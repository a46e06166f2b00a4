/*
 * Server answer to adding a scene device, carrying a success flag, the SceneDevice and a Device
 * holding the original device with its state. getBytes packs all three into a
 * SceneDeviceInfoResult, encodes it with the shared Gson and hands the command byte and JSON to
 * ProtocolUtil.getBytes. fromBytes reads the command byte from the first element, decodes the rest
 * into the same wrapper and copies all three fields back. CMD39_ServerDelSceneDeviceResult reuses
 * both methods with its own command byte.
 */
package com.midanor.gillii.protocol.terminal.cmd.server;

import com.google.gson.Gson;
import com.midanor.gillii.protocol.terminal.cmd.ServerCommand;
import com.midanor.gillii.protocol.terminal.log.LogUtil;
import com.midanor.gillii.protocol.terminal.object.device.Device;
import com.midanor.gillii.protocol.terminal.object.device.SceneDevice;
import com.midanor.gillii.protocol.terminal.object.other.SceneDeviceInfoResult;
import com.midanor.gillii.protocol.terminal.other.ProtocolUtil;

/**
 * 添加场景设备，服务器返回数据
 * <p>
 * 其中含有原始设备信息，以及状态信息
 */
public class CMD37_ServerAddSceneDeviceResult extends ServerCommand
{
	//--------------------------------------------------------
	//种类常量
	public static final byte Command = 0x37;
	
	//--------------------------------------------------------
	//三个数据域
	/**
	 * 标志是否添加成功，true为成功，false为失败
	 */
	public boolean result;
	
	/**
	 * 场景设备信息
	 */
	public SceneDevice scenedev;
	
	/**
	 * 原始设备叠加状态信息
	 */
	public Device ctrlinfo;
	
	//--------------------------------------------------------
	//构造方法
	public CMD37_ServerAddSceneDeviceResult()
	{
		// Subclass constructors run this first and then overwrite CMDByte.
		CMDByte = Command;
	}
	
	public CMD37_ServerAddSceneDeviceResult(boolean result, SceneDevice scenedev, Device ctrlinfo)
	{
		CMDByte = Command;
		
		this.result = result;
		this.scenedev = scenedev;
		this.ctrlinfo = ctrlinfo;
	}
	
	//--------------------------------------------------------
	//中间方法
	@Override
	public byte[] getBytes()
	{
		Gson gson = ProtocolUtil.getGsonInstance();
		// The argument order follows the wrapper constructor: flag, then scene device, then
		// control info.
		SceneDeviceInfoResult temp = new SceneDeviceInfoResult(result, scenedev, ctrlinfo);
		String jsonString = gson.toJson(temp);
		
		if(LogUtil.debug(LogUtil.LOG_LEVEL_INFO))LogUtil.log(this.getClass().getName() + "生成的JSON串为:\n" + jsonString, LogUtil.LOG_LEVEL_INFO);
		
		return ProtocolUtil.getBytes(CMDByte, jsonString);
	}
	
	@Override
	public ServerCommand fromBytes(byte[] bytes)
	{
		// Null input returns null. An empty array throws at bytes[0].
		if(bytes == null) return null;
		
		CMDByte = bytes[0];
		// The JSON is decoded with the platform default charset from every byte after the command
		// byte.
		String jsonString = new String(bytes, 1, bytes.length - 1);
		if(LogUtil.debug(LogUtil.LOG_LEVEL_INFO))LogUtil.log(this.getClass().getName() + "解析出的JSON串为:\n" + jsonString, LogUtil.LOG_LEVEL_INFO);
		
		Gson gson = ProtocolUtil.getGsonInstance();
		SceneDeviceInfoResult temp = gson.fromJson(jsonString, SceneDeviceInfoResult.class);
		result = temp.result;
		scenedev = temp.scenedev;
		// Both object fields are copied from the same wrapper, so scenedev and ctrlinfo always
		// come from one packet.
		ctrlinfo = temp.ctrlinfo;
		
		return this;
	}
	
	//--------------------------------------------------------
	//基本方法
	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		builder.append("result:").append(result);
		builder.append(", scenedev:").append(scenedev);
		// Prints all three fields in declaration order, for example result:true, scenedev:...,
		// ctrlinfo:....
		builder.append(", ctrlinfo:").append(ctrlinfo);
		
		return builder.toString();
	}
}
