/*
 * Server answer to deleting a scene mode, holding a success flag and the deleted scene's id.
 * Unlike the other replies it has no wrapper type: getBytes serializes this object itself with the
 * Gson from getExcludeAnnotationGsonInstance. fromBytes decodes the JSON after the first byte into
 * a separate instance of this class and copies its two fields across.
 */
package com.midanor.gillii.protocol.terminal.cmd.server;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.midanor.gillii.protocol.terminal.cmd.ServerCommand;
import com.midanor.gillii.protocol.terminal.log.LogUtil;
import com.midanor.gillii.protocol.terminal.other.ProtocolUtil;

/**
 * 场景中删除场景模式，服务器返回数据
 */
public class CMD31_ServerDelSceneResult extends ServerCommand
{
	//--------------------------------------------------------
	//种类常量
	public static final byte Command = 0x31;
	
	//--------------------------------------------------------
	//两个数据域
	/**
	 * true为成功，false为失败
	 */
	@Expose
	public boolean result;
	
	/**
	 * 被删除的场景id
	 */
	@Expose
	public String sceneid;
	
	//--------------------------------------------------------
	//构造方法
	public CMD31_ServerDelSceneResult()
	{
		CMDByte = Command;
	}
	
	public CMD31_ServerDelSceneResult(boolean result, String sceneid)
	{
		CMDByte = Command;
		
		this.result = result;
		this.sceneid = sceneid;
	}
	
	//--------------------------------------------------------
	//中间方法
	@Override
	public byte[] getBytes()
	{
		Gson gson = ProtocolUtil.getExcludeAnnotationGsonInstance();
		// Because the whole object is passed, which fields reach the JSON depends on that Gson's
		// configuration. Both data fields here are marked @Expose.
		String jsonString = gson.toJson(this);
		
		if(LogUtil.debug(LogUtil.LOG_LEVEL_INFO))LogUtil.log(this.getClass().getName() + "生成的JSON串为:\n" + jsonString, LogUtil.LOG_LEVEL_INFO);
		
		return ProtocolUtil.getBytes(CMDByte, jsonString);
	}
	
	@Override
	public ServerCommand fromBytes(byte[] bytes)
	{
		if(bytes == null) return null;
		
		CMDByte = bytes[0];
		// The text after the command byte is decoded with the platform default charset.
		String jsonString = new String(bytes, 1, bytes.length - 1);
		if(LogUtil.debug(LogUtil.LOG_LEVEL_INFO))LogUtil.log(this.getClass().getName() + "解析出的JSON串为:\n" + jsonString, LogUtil.LOG_LEVEL_INFO);
		
		Gson gson = ProtocolUtil.getExcludeAnnotationGsonInstance();
		// Gson builds a separate instance, and only result and sceneid are copied from it, so this
		// object's CMDByte stays as read from bytes[0].
		CMD31_ServerDelSceneResult temp = gson.fromJson(jsonString, CMD31_ServerDelSceneResult.class);
		result = temp.result;
		sceneid = temp.sceneid;
		
		return this;
	}
	
	//--------------------------------------------------------
	//基本方法
	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		builder.append("result:").append(result);
		// Output looks like result:false, sceneid:... with the id printed as stored, or null if
		// unset.
		builder.append(", sceneid:").append(sceneid);
		
		return builder.toString();
	}
}
