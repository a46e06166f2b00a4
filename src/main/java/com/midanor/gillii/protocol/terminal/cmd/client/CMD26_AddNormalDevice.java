/*
 * Adds a plain device by sending a NormalDevice as the whole JSON body under command byte 0x26.
 * getBytes serializes info through the shared Gson instance and frames it with
 * ProtocolUtil.getBytes. fromBytes treats the first byte as the command and parses the rest into a
 * new NormalDevice. CMD28_DelNormalDevice reuses this encoding with another command byte.
 */
package com.midanor.gillii.protocol.terminal.cmd.client;

import com.google.gson.Gson;
import com.midanor.gillii.protocol.terminal.cmd.ClientCommand;
import com.midanor.gillii.protocol.terminal.log.LogUtil;
import com.midanor.gillii.protocol.terminal.object.device.NormalDevice;
import com.midanor.gillii.protocol.terminal.other.ProtocolUtil;

public class CMD26_AddNormalDevice extends ClientCommand {
	public static final byte Command = 0x26;

	public NormalDevice info;

	public CMD26_AddNormalDevice() {
		CMDByte = Command;
		info = null;
	}

	public CMD26_AddNormalDevice(NormalDevice info) {
		CMDByte = Command;
		this.info = info;
	}

	@Override
	public byte[] getBytes() {
		Gson gson = ProtocolUtil.getGsonInstance();
		// A null info becomes the text null.
		String json = gson.toJson(info);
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
		// At least one byte is needed. The code is taken as sent, so a subclass instance takes
		// whatever command byte the frame carries.
		CMDByte = bytes[0];
		String json = new String(bytes, 1, bytes.length - 1);
		if (LogUtil.debug(LogUtil.LOG_LEVEL_INFO)) {
			LogUtil.log(getClass().getName() + "解析出的JSON串为:\n" + json, LogUtil.LOG_LEVEL_INFO);
		}
		Gson gson = ProtocolUtil.getGsonInstance();
		// A one-byte frame leaves info null, because Gson returns null for empty JSON.
		info = gson.fromJson(json, NormalDevice.class);
		return this;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("info:").append(info);
		return builder.toString();
	}

}
