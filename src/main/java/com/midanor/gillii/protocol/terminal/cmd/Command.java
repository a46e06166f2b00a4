/*
 * Base protocol command that holds a command byte, a serial number and a protocol version. Its
 * getBytes emits only the command byte and its fromBytes leaves the object unchanged, so
 * subclasses override both. The setters return this for chaining.
 */
package com.midanor.gillii.protocol.terminal.cmd;

public class Command {
    public static final byte Command = 0x00;

    public short SerNum = 0x0000;
    
    private byte protocolVer = 0x00;
    
    public byte CMDByte = 0x00;
	
    public byte[] getBytes() {
		return new byte[]{CMDByte};
    }
    
    public Command fromBytes(byte[] bytes) {
    	return this;
    }
    
	public byte getProtocolVer() {
		return protocolVer;
	}

	public void setProtocolVer(byte protocolVer) {
		this.protocolVer = protocolVer;
	}

    public Command setVerAndSerNum(byte protocolVer, short serNum) {
    	this.protocolVer = protocolVer;
    	this.setSerNum(serNum);
		return this;    	
    }

    public short getSerNum() {
		return SerNum;
	}

	public Command setSerNum(short serNum) {
		this.SerNum = serNum;
		return this;
	}
}
