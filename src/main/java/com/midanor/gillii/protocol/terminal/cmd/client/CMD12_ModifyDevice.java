/*
 * Carries a device edit request (a device id with a new name, place and description) as a frame
 * with the 0x12 command byte. getBytes packs the four fields into a ModifyDevice object, turns it
 * into JSON with the shared Gson instance, and hands the command byte and the text to
 * ProtocolUtil.getBytes. fromBytes goes the other way: it reads the first byte as the command and
 * the rest as JSON.
 */
package com.midanor.gillii.protocol.terminal.cmd.client;

import com.google.gson.Gson;
import com.midanor.gillii.protocol.terminal.cmd.ClientCommand;
import com.midanor.gillii.protocol.terminal.log.LogUtil;
import com.midanor.gillii.protocol.terminal.object.other.ModifyDevice;
import com.midanor.gillii.protocol.terminal.other.ProtocolUtil;

public class CMD12_ModifyDevice extends ClientCommand {
	public static final byte Command = (byte) 0x12;

	public String devid;
	public String name;
	public String place;
	public String description;

	/**
	 * All four fields stay null until fromBytes fills them.
	 */
	public CMD12_ModifyDevice() {
		CMDByte = Command;
	}

	public CMD12_ModifyDevice(String devid, String name, String place, String description) {
		CMDByte = Command;
		this.devid = devid;
		this.name = name;
		this.place = place;
		this.description = description;
	}

	@Override
	public byte[] getBytes() {
		Gson gson = ProtocolUtil.getGsonInstance();
		ModifyDevice temp = new ModifyDevice(devid, name, place, description);
		String json = gson.toJson(temp);
		// The message is only built when LogUtil.debug reports the INFO level as active.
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
		// At least one byte is required, since an empty array throws
		// ArrayIndexOutOfBoundsException here. The first byte replaces CMDByte as sent, without a
		// check against Command.
		CMDByte = bytes[0];
		// The text is decoded with the platform default charset, starting after the command byte.
		String json = new String(bytes, 1, bytes.length - 1);
		if (LogUtil.debug(LogUtil.LOG_LEVEL_INFO)) {
			LogUtil.log(getClass().getName() + "解析出的JSON串为:\n" + json, LogUtil.LOG_LEVEL_INFO);
		}
		Gson gson = ProtocolUtil.getGsonInstance();
		// For the one-byte frame {0x12}, the JSON is "" and Gson returns null for an empty input,
		// so the field copy below throws NullPointerException.
		ModifyDevice temp = gson.fromJson(json, ModifyDevice.class);
		this.devid = temp.devid;
		this.name = temp.name;
		this.place = temp.place;
		this.description = temp.description;
		return this;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("devid:").append(devid);
		builder.append(", name:").append(name);
		builder.append(", place:").append(place);
		builder.append(", description:").append(description);
		return builder.toString();
	}

}
