/*
 * Server reply to a scene-device modification. It reuses the inherited fields and encoding and
 * changes only the command byte to 0x3b.
 */
package com.midanor.gillii.protocol.terminal.cmd.server;

import com.midanor.gillii.protocol.terminal.object.device.Device;
import com.midanor.gillii.protocol.terminal.object.device.SceneDevice;

/**
 * @Description: 服务器返回修改场景设备信息
 *
 */
public class CMD3B_ServerModifySceneDeviceResult extends CMD37_ServerAddSceneDeviceResult {
	public final static byte Command = 0x3b;
	
	public CMD3B_ServerModifySceneDeviceResult(){
		this.CMDByte = Command;
	}
	
	/**
	 * The caller's objects are stored in the inherited fields without copying. The assignment
	 * after the implicit super() call is what sets CMDByte.
	 */
	public CMD3B_ServerModifySceneDeviceResult(boolean result, SceneDevice scenedev, Device ctrlinfo){
		this.CMDByte = Command;
		
		this.result = result;
		this.scenedev = scenedev;
		this.ctrlinfo = ctrlinfo;
	}
	
	public String toString(){
		return super.toString();
	}
}
