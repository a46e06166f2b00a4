/*
 * Requests deletion of a timer by its schedid under command byte 0x22. The id travels inside a
 * DelTimer object. getBytes builds that wrapper, serializes it with the shared Gson instance and
 * frames it with ProtocolUtil.getBytes. fromBytes parses the JSON after the first byte back into a
 * DelTimer and copies the id out.
 */
package com.midanor.gillii.protocol.terminal.cmd.client;

import com.google.gson.Gson;
import com.midanor.gillii.protocol.terminal.cmd.ClientCommand;
import com.midanor.gillii.protocol.terminal.log.LogUtil;
import com.midanor.gillii.protocol.terminal.object.other.DelTimer;
import com.midanor.gillii.protocol.terminal.other.ProtocolUtil;

public class CMD22_DelTimer extends ClientCommand {
	public static final byte Command = 0x22;

	public String schedid;

	public CMD22_DelTimer() {
		CMDByte = Command;
	}

	public CMD22_DelTimer(String schedid) {
		CMDByte = Command;
		this.schedid = schedid;
	}

	@Override
	public byte[] getBytes() {
		Gson gson = ProtocolUtil.getGsonInstance();
		DelTimer r = new DelTimer(schedid);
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
		// At least one byte is needed. The command byte is copied without comparing it to 0x22.
		CMDByte = bytes[0];
		String json = new String(bytes, 1, bytes.length - 1);
		if (LogUtil.debug(LogUtil.LOG_LEVEL_INFO)) {
			LogUtil.log(getClass().getName() + "解析出的JSON串为:\n" + json, LogUtil.LOG_LEVEL_INFO);
		}
		Gson gson = ProtocolUtil.getGsonInstance();
		// An empty body (a one-byte frame) yields null here, and the copy below then throws
		// NullPointerException.
		DelTimer r = gson.fromJson(json, DelTimer.class);
		schedid = r.schedid;
		return this;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("schedid:").append(schedid);
		return builder.toString();
	}

}
