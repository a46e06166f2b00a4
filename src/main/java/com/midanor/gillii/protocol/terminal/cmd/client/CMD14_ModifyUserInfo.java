/*
 * Sends a user profile update under command byte 0x14, with a UserInfo object as the whole JSON
 * body. getBytes serializes userInfo directly, with no wrapper, and passes it with the command
 * byte to ProtocolUtil.getBytes. fromBytes splits a frame into the leading command byte and the
 * JSON text, then rebuilds userInfo from that text.
 */
package com.midanor.gillii.protocol.terminal.cmd.client;

import com.google.gson.Gson;
import com.midanor.gillii.protocol.terminal.cmd.ClientCommand;
import com.midanor.gillii.protocol.terminal.log.LogUtil;
import com.midanor.gillii.protocol.terminal.object.UserInfo;
import com.midanor.gillii.protocol.terminal.other.ProtocolUtil;

public class CMD14_ModifyUserInfo extends ClientCommand {
	public static final byte Command = 0x14;

	public UserInfo userInfo;

	public CMD14_ModifyUserInfo() {
		CMDByte = Command;
	}

	public CMD14_ModifyUserInfo(UserInfo userInfo) {
		CMDByte = Command;
		this.userInfo = userInfo;
	}

	@Override
	public byte[] getBytes() {
		Gson gson = ProtocolUtil.getGsonInstance();
		// A null userInfo becomes the JSON literal null instead of failing.
		String json = gson.toJson(userInfo);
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
		// The array must be non-empty. The first byte replaces CMDByte without a check.
		CMDByte = bytes[0];
		String json = new String(bytes, 1, bytes.length - 1);
		if (LogUtil.debug(LogUtil.LOG_LEVEL_INFO)) {
			LogUtil.log(getClass().getName() + "解析出的JSON串为:\n" + json, LogUtil.LOG_LEVEL_INFO);
		}
		Gson gson = ProtocolUtil.getGsonInstance();
		// This replaces any earlier userInfo. A one-byte frame gives an empty body, for which Gson
		// returns null, so userInfo ends up null.
		userInfo = gson.fromJson(json, UserInfo.class);
		return this;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("userInfo:").append(userInfo);
		return builder.toString();
	}

}
