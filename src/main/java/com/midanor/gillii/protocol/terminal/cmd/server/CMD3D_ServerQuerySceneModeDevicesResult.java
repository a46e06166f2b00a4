/*
 * Carries the server's reply to a scene-mode device query as a list of SceneDeviceInfo. On the
 * wire it is the command byte followed by the list as a JSON array. getBytes serializes the list
 * with the shared Gson instance, and fromBytes reads byte 0 as the command and parses the
 * remaining bytes into a new list.
 */
package com.midanor.gillii.protocol.terminal.cmd.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.midanor.gillii.protocol.terminal.cmd.ServerCommand;
import com.midanor.gillii.protocol.terminal.log.LogUtil;
import com.midanor.gillii.protocol.terminal.object.SceneDeviceInfo;
import com.midanor.gillii.protocol.terminal.other.ProtocolUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CMD3D_ServerQuerySceneModeDevicesResult extends ServerCommand {
	public final static byte Command = 0x3d;

	public List<SceneDeviceInfo> sceneDevices;

	public CMD3D_ServerQuerySceneModeDevicesResult() {
		this.CMDByte = Command;
		// Starting with an empty list means an unfilled reply encodes as [] rather than null.
		sceneDevices = new ArrayList<>();
	}

	public CMD3D_ServerQuerySceneModeDevicesResult(List<SceneDeviceInfo> sceneDevices) {
		this.CMDByte = Command;

		this.sceneDevices = sceneDevices;
	}

	@Override
	public byte[] getBytes() {
		Gson gson = ProtocolUtil.getGsonInstance();
		String str = gson.toJson(sceneDevices);

		if (LogUtil.debug(LogUtil.LOG_LEVEL_INFO))
			LogUtil.log(getClass().getName() + "生成的JSON串为:\n" + str, LogUtil.LOG_LEVEL_INFO);

		return ProtocolUtil.getBytes(CMDByte, str);
	}

	@Override
	public ServerCommand fromBytes(byte[] bytes) {
		ServerCommand c = null;

		if (bytes != null) {
			CMDByte = bytes[0];

			// The bytes after the command byte are decoded with the platform default charset.
			String json = new String(bytes, 1, bytes.length - 1);
			if (LogUtil.debug(LogUtil.LOG_LEVEL_INFO))
				LogUtil.log(getClass().getName() + "解析出的JSON串为:\n" + json, LogUtil.LOG_LEVEL_INFO);

			Gson gson = ProtocolUtil.getGsonInstance();
			// The anonymous TypeToken subclass keeps the element type that erasure drops, so Gson
			// builds SceneDeviceInfo objects rather than generic maps.
			Type listType = new TypeToken<List<SceneDeviceInfo>>() {
			}.getType();
			sceneDevices = gson.fromJson(json, listType);

			c = this;
		}

		return c;
	}

	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("sceneDevices:").append(sceneDevices);

		return sb.toString();
	}
}
