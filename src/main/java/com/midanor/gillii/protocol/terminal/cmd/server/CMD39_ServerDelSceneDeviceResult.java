/*
 * Server answer to deleting a scene device. It has the same three fields and JSON handling as the
 * add-scene-device answer and is sent under command byte 0x39.
 */
package com.midanor.gillii.protocol.terminal.cmd.server;

import com.midanor.gillii.protocol.terminal.object.device.Device;
import com.midanor.gillii.protocol.terminal.object.device.SceneDevice;

/**
 * 删除场景设备，服务器返回数据
 * <p>
 * 其中含有原始设备信息，以及状态信息
 */
public class CMD39_ServerDelSceneDeviceResult extends CMD37_ServerAddSceneDeviceResult
{
	//--------------------------------------------------------
	//种类常量
	public static final byte Command = 0x39;
	
	//--------------------------------------------------------
	//构造方法
	public CMD39_ServerDelSceneDeviceResult()
	{
		CMDByte = Command;
	}
	
	/**
	 * The implicit super() sets CMDByte to 0x37 first. The next line replaces it, and then the
	 * three inherited fields are filled.
	 */
	public CMD39_ServerDelSceneDeviceResult(boolean result, SceneDevice scenedev, Device ctrlinfo)
	{
		CMDByte = Command;
		
		this.result = result;
		this.scenedev = scenedev;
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
