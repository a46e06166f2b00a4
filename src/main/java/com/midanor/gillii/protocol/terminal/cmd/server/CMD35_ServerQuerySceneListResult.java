/*
 * Server reply carrying the scene list. getBytes serializes the list itself, so the payload is a
 * bare JSON array. fromBytes takes the command byte from the first element and decodes the
 * remaining text back into a list of SceneMode.
 */
package com.midanor.gillii.protocol.terminal.cmd.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.midanor.gillii.protocol.terminal.cmd.ServerCommand;
import com.midanor.gillii.protocol.terminal.log.LogUtil;
import com.midanor.gillii.protocol.terminal.object.SceneMode;
import com.midanor.gillii.protocol.terminal.other.ProtocolUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 场景列表，服务器返回数据
 */
public class CMD35_ServerQuerySceneListResult extends ServerCommand
{
	//--------------------------------------------------------
	//种类常量
	public static final byte Command = 0x35;
	
	//--------------------------------------------------------
	//一个数据域
	/**
	 * 场景列表
	 */
	public List<SceneMode> sceneList;
	
	//--------------------------------------------------------
	//构造方法
	public CMD35_ServerQuerySceneListResult()
	{
		CMDByte = Command;
		// Starts empty, so an unfilled reply encodes as [] and toString shows sceneList:[].
		sceneList = new ArrayList<>();
	}
	
	public CMD35_ServerQuerySceneListResult(List<SceneMode> sceneList)
	{
		CMDByte = Command;
		// The list is kept by reference, so the caller's list is what getBytes later encodes.
		this.sceneList = sceneList;
	}
	
	//--------------------------------------------------------
	//中间方法
	@Override
	public byte[] getBytes()
	{
		Gson gson = ProtocolUtil.getGsonInstance();
		String jsonString = gson.toJson(sceneList);
		
		if(LogUtil.debug(LogUtil.LOG_LEVEL_INFO))LogUtil.log(this.getClass().getName() + "生成的JSON串为:\n" + jsonString, LogUtil.LOG_LEVEL_INFO);
		
		return ProtocolUtil.getBytes(CMDByte, jsonString);
	}
	
	@Override
	public ServerCommand fromBytes(byte[] bytes)
	{
		// Null input returns null. Otherwise the same instance is updated and returned.
		if(bytes == null) return null;
		
		CMDByte = bytes[0];
		// All bytes after the first are decoded with the platform default charset.
		String jsonString = new String(bytes, 1, bytes.length - 1);
		if(LogUtil.debug(LogUtil.LOG_LEVEL_INFO))LogUtil.log(this.getClass().getName() + "解析出的JSON串为:\n" + jsonString, LogUtil.LOG_LEVEL_INFO);
		
		Gson gson = ProtocolUtil.getGsonInstance();
		// The TypeToken preserves the SceneMode element type through erasure, so Gson builds
		// SceneMode objects. The decoded list replaces the current one.
		sceneList = gson.fromJson(jsonString, new TypeToken<List<SceneMode>>(){}.getType());
		
		return this;
	}
	
	//--------------------------------------------------------
	//基本方法
	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		builder.append("sceneList:").append(sceneList);
		
		return builder.toString();
	}
}
