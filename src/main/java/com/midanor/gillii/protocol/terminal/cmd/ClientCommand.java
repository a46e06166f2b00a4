/*
 * Narrows the return types of fromBytes and setVerAndSerNum to ClientCommand, so chained calls
 * keep that type.
 */
package com.midanor.gillii.protocol.terminal.cmd;

public class ClientCommand extends Command {

	@Override
	public ClientCommand fromBytes(byte[] bytes) {
		return this;
	}

	public ClientCommand setVerAndSerNum(byte protocolVer, short serNum) {
		super.setVerAndSerNum(protocolVer, serNum);
		return this;
	}
}
