/*
 * Adds a scene by sending a SceneMode as the entire JSON body under command byte 0x2E. getBytes
 * serializes scene with the shared Gson instance and passes the command byte and the text to
 * ProtocolUtil.getBytes. fromBytes reverses this, reading the first byte as the command and the
 * rest as JSON. CMD32_ModifyScene inherits both methods and changes only the command byte.
 */
package com.midanor.gillii.protocol.terminal.cmd.client;

import com.google.gson.Gson;
import com.midanor.gillii.protocol.terminal.cmd.ClientCommand;
import com.midanor.gillii.protocol.terminal.log.LogUtil;
import com.midanor.gillii.protocol.terminal.object.SceneMode;
import com.midanor.gillii.protocol.terminal.other.ProtocolUtil;

public class CMD2E_AddScene extends ClientCommand {
	public static final byte Command = 0x2E;

	public SceneMode scene;

	public CMD2E_AddScene() {
		CMDByte = Command;
		scene = null;
	}

	public CMD2E_AddScene(SceneMode scene) {
		CMDByte = Command;
		this.scene = scene;
	}

	@Override
	public byte[] getBytes() {
		Gson gson = ProtocolUtil.getGsonInstance();
		// A null scene is written as the JSON literal null.
		String json = gson.toJson(scene);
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
		// A non-empty array is required. The stored code is whatever the frame carries.
		CMDByte = bytes[0];
		String json = new String(bytes, 1, bytes.length - 1);
		if (LogUtil.debug(LogUtil.LOG_LEVEL_INFO)) {
			LogUtil.log(getClass().getName() + "解析出的JSON串为:\n" + json, LogUtil.LOG_LEVEL_INFO);
		}
		Gson gson = ProtocolUtil.getGsonInstance();
		// An empty body makes scene null instead of throwing.
		scene = gson.fromJson(json, SceneMode.class);
		return this;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("scene:").append(scene);
		return builder.toString();
	}

}
