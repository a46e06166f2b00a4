/*
 * Represents the 0xFC idle command, which carries no payload.
 */
package com.midanor.gillii.protocol.terminal.cmd.client;

import com.midanor.gillii.protocol.terminal.cmd.ClientCommand;

/** 
 * 服务器空闲命令
 * @功能 服务器空闲命令
 */
public class CMDFC_IdleSucc extends ClientCommand
{

	/** 服务器空闲命令(0xFC); */
	public static final byte Command = (byte) 0xFC;

    public CMDFC_IdleSucc()
    {
        CMDByte = Command;
    }

	@Override
	public byte[] getBytes()
	{
		// The encoded form is only the single command byte and does not go through
		// ProtocolUtil.getBytes.
		return new byte[] { this.CMDByte };
	}

	@Override
	public ClientCommand fromBytes(byte[] bytes)
	{
		// Returns null for null input; otherwise it returns this with CMDByte taken from byte 0.
		// An empty array throws.
		CMDFC_IdleSucc ret = this;
		if (bytes == null)
			ret = null;
		else
			this.CMDByte = bytes[0];
		return ret;
	}

	@Override
	public String toString()
	{
		// Yields an empty string, since there are no fields to show.
		StringBuilder sb = new StringBuilder();
		return sb.toString();
	}
}
