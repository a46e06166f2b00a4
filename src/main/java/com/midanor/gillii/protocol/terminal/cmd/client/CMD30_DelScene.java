/*
 * Deletes a scene by id under command byte 0x30. Like CMD24_QueryTimer, it turns the command
 * object itself into JSON with the annotation-aware Gson instance, with @Expose marking sceneid as
 * the field to carry. On parsing, it builds a temporary CMD30_DelScene and copies only sceneid
 * from it.
 */
package com.midanor.gillii.protocol.terminal.cmd.client;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.midanor.gillii.protocol.terminal.cmd.ClientCommand;
import com.midanor.gillii.protocol.terminal.log.LogUtil;
import com.midanor.gillii.protocol.terminal.other.ProtocolUtil;

public class CMD30_DelScene extends ClientCommand {
	public static final byte Command = 0x30;
	@Expose
	public String sceneid;

	public CMD30_DelScene() {
		CMDByte = Command;
	}

	public CMD30_DelScene(String sceneid) {
		CMDByte = Command;
		this.sceneid = sceneid;
	}

	@Override
	public byte[] getBytes() {
		Gson gson = ProtocolUtil.getExcludeAnnotationGsonInstance();
		String json = gson.toJson(this);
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
		// At least one byte is required, and there is no check against 0x30.
		CMDByte = bytes[0];
		String json = new String(bytes, 1, bytes.length - 1);
		if (LogUtil.debug(LogUtil.LOG_LEVEL_INFO)) {
			LogUtil.log(getClass().getName() + "解析出的JSON串为:\n" + json, LogUtil.LOG_LEVEL_INFO);
		}
		Gson gson = ProtocolUtil.getExcludeAnnotationGsonInstance();
		// A one-byte frame gives null here, and reading sceneid then throws NullPointerException.
		CMD30_DelScene query = gson.fromJson(json, CMD30_DelScene.class);
		sceneid = query.sceneid;
		return this;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("sceneid:").append(sceneid);
		return builder.toString();
	}

}
