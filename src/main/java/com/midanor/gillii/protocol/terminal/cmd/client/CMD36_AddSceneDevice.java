/*
 * Adds a device to a scene under command byte 0x36, carrying a SceneDevice and a Device control
 * entry. Both travel together inside one SceneDeviceInfo object. getBytes builds it, serializes it
 * with the shared Gson instance and frames it with ProtocolUtil.getBytes. fromBytes parses the
 * JSON after the first byte into a SceneDeviceInfo and copies both parts out.
 */
package com.midanor.gillii.protocol.terminal.cmd.client;

import com.google.gson.Gson;
import com.midanor.gillii.protocol.terminal.cmd.ClientCommand;
import com.midanor.gillii.protocol.terminal.log.LogUtil;
import com.midanor.gillii.protocol.terminal.object.SceneDeviceInfo;
import com.midanor.gillii.protocol.terminal.object.device.Device;
import com.midanor.gillii.protocol.terminal.object.device.SceneDevice;
import com.midanor.gillii.protocol.terminal.other.ProtocolUtil;

public class CMD36_AddSceneDevice extends ClientCommand {
	public static final byte Command = 0x36;

	public SceneDevice scenedev;
	public Device ctrlinfo;

	/**
	 * Both parts stay null until fromBytes fills them or the two-argument constructor is used.
	 */
	public CMD36_AddSceneDevice() {
		CMDByte = Command;
		scenedev = null;
		ctrlinfo = null;
	}

	public CMD36_AddSceneDevice(SceneDevice scenedev, Device ctrlinfo) {
		CMDByte = Command;
		this.scenedev = scenedev;
		this.ctrlinfo = ctrlinfo;
	}

	@Override
	public byte[] getBytes() {
		Gson gson = ProtocolUtil.getGsonInstance();
		SceneDeviceInfo r = new SceneDeviceInfo(scenedev, ctrlinfo);
		String json = gson.toJson(r);
		if (LogUtil.debug(LogUtil.LOG_LEVEL_INFO)) {
			LogUtil.log(getClass().getName() + "生成的JSON串为:\n" + json, LogUtil.LOG_LEVEL_INFO);
		}
		return ProtocolUtil.getBytes(CMDByte, json);
	}

	@Override
	public ClientCommand fromBytes(byte[] bytes) {
		if (bytes == null) {
			return null;
		}
		// At least one byte is needed. The first byte replaces CMDByte without a check.
		CMDByte = bytes[0];
		String json = new String(bytes, 1, bytes.length - 1);
		if (LogUtil.debug(LogUtil.LOG_LEVEL_INFO)) {
			LogUtil.log(getClass().getName() + "解析出的JSON串为:\n" + json, LogUtil.LOG_LEVEL_INFO);
		}
		Gson gson = ProtocolUtil.getGsonInstance();
		// An empty body (a one-byte frame) yields null, and the copy below then throws
		// NullPointerException.
		SceneDeviceInfo r = gson.fromJson(json, SceneDeviceInfo.class);
		scenedev = r.scenedev;
		ctrlinfo = r.ctrlinfo;
		return this;
	}

	@Override
	public String toString() {
		// Lists both parts, each through its own toString; a null part prints as null.
		StringBuilder builder = new StringBuilder();
		builder.append("scenedev:").append(scenedev);
		builder.append(", ctrlinfo:").append(ctrlinfo);
		return builder.toString();
	}

}
