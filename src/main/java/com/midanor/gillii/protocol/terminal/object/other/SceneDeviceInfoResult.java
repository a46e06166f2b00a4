/*
 * Extends SceneDeviceInfo rather than ServerResult, so it declares its own result flag. The
 * three-argument constructor sets that flag and fills the inherited scenedev and ctrlinfo fields.
 */
package com.midanor.gillii.protocol.terminal.object.other;

import com.midanor.gillii.protocol.terminal.object.SceneDeviceInfo;
import com.midanor.gillii.protocol.terminal.object.device.Device;
import com.midanor.gillii.protocol.terminal.object.device.SceneDevice;

public class SceneDeviceInfoResult extends SceneDeviceInfo {

	private static final long serialVersionUID = -4566426896855607606L;
	
	public boolean result;

	public SceneDeviceInfoResult() {
		
	}
	
	public SceneDeviceInfoResult(boolean result, SceneDevice scenedev, Device ctrlinfo) {
		this.result = result;
		this.ctrlinfo = ctrlinfo;
		this.scenedev = scenedev;
	}

	
	
}
