/*
 * Server answer to adding a scene mode, carrying a success flag and the SceneMode. getBytes wraps
 * them in a SceneModeResult, encodes it with the shared Gson and passes the command byte and JSON
 * to ProtocolUtil.getBytes. fromBytes splits the packet into a leading command byte and JSON text,
 * then copies the decoded wrapper's fields back. CMD33_ServerModifySceneResult inherits both
 * methods and changes only the command byte.
 */
package com.midanor.gillii.protocol.terminal.cmd.server;

import com.google.gson.Gson;
import com.midanor.gillii.protocol.terminal.cmd.ServerCommand;
import com.midanor.gillii.protocol.terminal.log.LogUtil;
import com.midanor.gillii.protocol.terminal.object.SceneMode;
import com.midanor.gillii.protocol.terminal.object.other.SceneModeResult;
import com.midanor.gillii.protocol.terminal.other.ProtocolUtil;

/**
 * 场景中添加场景模式，服务器返回数据
 */
public class CMD2F_ServerAddSceneResult extends ServerCommand
{
	//--------------------------------------------------------
	//种类常量
	public static final byte Command = 0x2F;
	
	//--------------------------------------------------------
	//两个数据域
	/**
	 * 标志是否添加成功，true为成功，false为失败
	 */
	public boolean result;
	
	/**
	 * 场景模式信息
	 */
	public SceneMode scene;
	
	//--------------------------------------------------------
	//构造方法
	public CMD2F_ServerAddSceneResult()
	{
		// Subclass constructors call this first and then replace the value.
		CMDByte = Command;
	}
	
	public CMD2F_ServerAddSceneResult(boolean result, SceneMode scene)
	{
		CMDByte = Command;
		
		this.result = result;
		this.scene = scene;
	}
	
	//--------------------------------------------------------
	//中间方法
	@Override
	public byte[] getBytes()
	{
		Gson gson = ProtocolUtil.getGsonInstance();
		// The wrapper type must match the one fromBytes decodes, so the JSON fields line up both
		// ways.
		SceneModeResult temp = new SceneModeResult(result, scene);
		String jsonString = gson.toJson(temp);
		
		if(LogUtil.debug(LogUtil.LOG_LEVEL_INFO))LogUtil.log(this.getClass().getName() + "生成的JSON串为:\n" + jsonString, LogUtil.LOG_LEVEL_INFO);
		
		return ProtocolUtil.getBytes(CMDByte, jsonString);
	}
	
	@Override
	public ServerCommand fromBytes(byte[] bytes)
	{
		// Null input returns null. An empty array fails at bytes[0].
		if(bytes == null) return null;
		
		// Overwrites the constant with the received byte, so a 0x33 packet parsed here keeps 0x33.
		CMDByte = bytes[0];
		String jsonString = new String(bytes, 1, bytes.length - 1);
		if(LogUtil.debug(LogUtil.LOG_LEVEL_INFO))LogUtil.log(this.getClass().getName() + "解析出的JSON串为:\n" + jsonString, LogUtil.LOG_LEVEL_INFO);
		
		Gson gson = ProtocolUtil.getGsonInstance();
		SceneModeResult temp = gson.fromJson(jsonString, SceneModeResult.class);
		result = temp.result;
		scene = temp.scene;
		
		return this;
	}
	
	//--------------------------------------------------------
	//基本方法
	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		builder.append("result:").append(result);
		// Output looks like result:true, scene:... and uses SceneMode's own toString.
		builder.append(", scene:").append(scene);
		
		return builder.toString();
	}
}
