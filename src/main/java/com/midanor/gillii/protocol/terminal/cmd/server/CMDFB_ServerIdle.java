/*
 * Idle message from the server with no payload: the whole frame is the single command byte 0xFB,
 * and decoding only reads that byte back.
 */
package com.midanor.gillii.protocol.terminal.cmd.server;

import com.midanor.gillii.protocol.terminal.cmd.ServerCommand;

public class CMDFB_ServerIdle extends ServerCommand {
	
	public static final byte Command = (byte) 0xFB;
	
	public CMDFB_ServerIdle() {
		CMDByte = Command;
	}

	@Override
	public byte[] getBytes() {
		return new byte[]{CMDByte};
	}

	@Override
	public ServerCommand fromBytes(byte[] bytes) {
		if (bytes == null) {
			return null;
		}
		CMDByte = bytes[0];
		return this;
	}
	
	public String toString() {
		// Returns an empty string because the message has no fields to show.
		String builder = "";
		return builder;
	}
		
}
