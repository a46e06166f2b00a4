/*
 * Asks for user info with a frame made only of the 0x16 command byte, with no payload.
 */
package com.midanor.gillii.protocol.terminal.cmd.client;

import com.midanor.gillii.protocol.terminal.cmd.ClientCommand;

public class CMD16_QueryUserInfo extends ClientCommand {
	public static final byte Command = 0x16;

	public CMD16_QueryUserInfo() {
		CMDByte = Command;
	}

	@Override
	public byte[] getBytes() {
		return new byte[] { CMDByte };
	}

	@Override
	public ClientCommand fromBytes(byte[] bytes) {
		if (bytes == null) {
			return null;
		}
		// Bytes after the first are ignored, and an empty array throws here.
		CMDByte = bytes[0];
		return this;
	}

	@Override
	public String toString() {
		return "";
	}

}
