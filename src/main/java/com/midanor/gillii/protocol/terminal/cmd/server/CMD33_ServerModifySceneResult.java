/*
 * Server answer to modifying a scene mode. It uses the same flag, SceneMode and JSON handling as
 * the add-scene answer, under command byte 0x33.
 */
package com.midanor.gillii.protocol.terminal.cmd.server;

import com.midanor.gillii.protocol.terminal.object.SceneMode;

/**
 * 场景中修改场景模式，服务器返回数据
 */
public class CMD33_ServerModifySceneResult extends CMD2F_ServerAddSceneResult
{
	//--------------------------------------------------------
	//种类常量
	public static final byte Command = 0x33;
	
	//--------------------------------------------------------
	//构造方法
	public CMD33_ServerModifySceneResult()
	{
		CMDByte = Command;
	}
	
	/**
	 * The implicit super() sets CMDByte to 0x2F first, and the next line replaces it with 0x33.
	 */
	public CMD33_ServerModifySceneResult(boolean result, SceneMode scene)
	{
		CMDByte = Command;
		
		this.result = result;
		this.scene = scene;
	}
	
	//--------------------------------------------------------
	//基本方法
	@Override
	public String toString()
	{
		return super.toString();
	}

}
