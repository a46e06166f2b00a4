/*
 * Sends a device ordering: a list of NormalDevice entries serialized as a JSON array under command
 * byte 0x2A. getBytes hands the list to the shared Gson instance and frames the text with
 * ProtocolUtil.getBytes. fromBytes reads the first byte as the command and parses the rest back
 * into a list, so the list keeps the array's order.
 */
package com.midanor.gillii.protocol.terminal.cmd.client;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.midanor.gillii.protocol.terminal.cmd.ClientCommand;
import com.midanor.gillii.protocol.terminal.log.LogUtil;
import com.midanor.gillii.protocol.terminal.object.device.NormalDevice;
import com.midanor.gillii.protocol.terminal.other.ProtocolUtil;

import java.util.ArrayList;
import java.util.List;

public class CMD2A_SortNormalDevice extends ClientCommand {
	public static final byte Command = 0x2A;

	public List<NormalDevice> devices;

	public CMD2A_SortNormalDevice() {
		CMDByte = Command;
		// Starts with an empty list, so a fresh command encodes as [] instead of null.
		devices = new ArrayList<>();
	}

	/**
	 * Keeps the caller's list reference, so later changes to that list show up in getBytes.
	 */
	public CMD2A_SortNormalDevice(List<NormalDevice> devices) {
		CMDByte = Command;
		this.devices = devices;
	}

	@Override
	public byte[] getBytes() {
		Gson gson = ProtocolUtil.getGsonInstance();
		String json = gson.toJson(devices);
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
		// The TypeToken carries the element type past erasure; with List.class alone, Gson would
		// fill the list with maps instead of NormalDevice objects. An empty body returns null, and
		// "[]" gives an empty list.
		devices = gson.fromJson(json, new TypeToken<List<NormalDevice>>() {
		}.getType());
		return this;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("devices:").append(devices);
		return builder.toString();
	}

}
