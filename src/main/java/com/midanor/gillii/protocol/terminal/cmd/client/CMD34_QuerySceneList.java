/*
 * Requests the scene list with a frame holding only the 0x34 command byte.
 */
package com.midanor.gillii.protocol.terminal.cmd.client;

import com.midanor.gillii.protocol.terminal.cmd.ClientCommand;

public class CMD34_QuerySceneList extends ClientCommand {
	public static final byte Command = 0x34;

	public CMD34_QuerySceneList() {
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
		// Extra bytes are ignored, and an empty array throws.
		CMDByte = bytes[0];
		return this;
	}

	@Override
	public String toString() {
		return "";
	}

}
