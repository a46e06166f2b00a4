/*
 * A serializable pairing of a scene device with a device that holds its control information.
 */
package com.midanor.gillii.protocol.terminal.object;

import com.midanor.gillii.protocol.terminal.object.device.Device;
import com.midanor.gillii.protocol.terminal.object.device.SceneDevice;

public class SceneDeviceInfo extends JSONObject {

	private static final long serialVersionUID = 3797156345538526847L;

	public SceneDevice scenedev;
	public Device ctrlinfo;

	public SceneDeviceInfo() {
	}

	public SceneDeviceInfo(SceneDevice scenedev, Device ctrlinfo) {
		this.scenedev = scenedev;
		this.ctrlinfo = ctrlinfo;
	}

	/**
	 * Each nested object prints through its own toString via StringBuilder.append. A null field
	 * prints as the text null rather than throwing.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("(");
		sb.append("scenedev:").append(scenedev);
		sb.append(", ctrlinfo:").append(ctrlinfo);
		sb.append(")");
		return sb.toString();
	}
	
}
