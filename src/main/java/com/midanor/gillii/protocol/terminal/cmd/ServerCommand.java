/*
 * Server-side counterpart of ClientCommand: fromBytes and setVerAndSerNum return this, typed as
 * ServerCommand, and parsing is left to subclasses.
 */
package com.midanor.gillii.protocol.terminal.cmd;

public class ServerCommand extends Command {

	@Override
	public ServerCommand fromBytes(byte[] bytes) {
		return this;
	}
	
    public ServerCommand setVerAndSerNum(byte protocolVer, short serNum) {
    	super.setVerAndSerNum(protocolVer, serNum);
		return this; 
    }

}
