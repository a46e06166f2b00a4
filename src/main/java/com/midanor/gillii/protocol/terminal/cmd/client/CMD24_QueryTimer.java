/*
 * Queries timers for one device and a way number under command byte 0x24. Instead of a separate
 * payload class, it serializes and parses the command class itself with the annotation-aware Gson
 * instance. The @Expose marks on devid and way name the fields to carry. The command byte travels
 * only as the frame's first byte.
 */
package com.midanor.gillii.protocol.terminal.cmd.client;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.midanor.gillii.protocol.terminal.cmd.ClientCommand;
import com.midanor.gillii.protocol.terminal.log.LogUtil;
import com.midanor.gillii.protocol.terminal.other.ProtocolUtil;

public class CMD24_QueryTimer extends ClientCommand {
	public static final byte Command = 0x24;
	@Expose
	public String devid;
	/**
	 * If a parsed body has no way key, the value stays 0.
	 */
	@Expose
	public int way;

	public CMD24_QueryTimer() {
		CMDByte = Command;
	}

	public CMD24_QueryTimer(String devid, int way) {
		CMDByte = Command;
		this.devid = devid;
		this.way = way;
	}

	@Override
	public byte[] getBytes() {
		// The whole command object is passed to Gson, so which fields appear depends on the
		// @Expose marks above.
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
		// The array must be non-empty. The first byte is not checked against Command.
		CMDByte = bytes[0];
		String json = new String(bytes, 1, bytes.length - 1);
		if (LogUtil.debug(LogUtil.LOG_LEVEL_INFO)) {
			LogUtil.log(getClass().getName() + "解析出的JSON串为:\n" + json, LogUtil.LOG_LEVEL_INFO);
		}
		// Gson builds a separate CMD24_QueryTimer, and only its parsed values are copied into this
		// instance, which is returned. An empty body gives null, and reading r.devid then throws
		// NullPointerException.
		Gson gson = ProtocolUtil.getExcludeAnnotationGsonInstance();
		// Both exposed fields, devid and way, are read back.
		CMD24_QueryTimer r = gson.fromJson(json, CMD24_QueryTimer.class);
		devid = r.devid;
		way = r.way;
		return this;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("devid:").append(devid);
		return builder.toString();
	}

}
