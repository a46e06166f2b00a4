/*
 * Deprecated idle reply whose frame is just the command byte 0xFD. fromBytes reads the first byte
 * as received and ignores any bytes after it.
 */
package com.midanor.gillii.protocol.terminal.cmd.server;

import com.midanor.gillii.protocol.terminal.cmd.ServerCommand;

@Deprecated
public class CMDFD_ServerIdleSucc extends ServerCommand {
	
	public static final byte Command = (byte) 0xFD;

	@Deprecated
	public CMDFD_ServerIdleSucc() {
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
	
	/**
	 * Returns an empty string because there are no fields to print.
	 */
	public String toString() {
		String builder = "";
		return builder;
	}
	
}
