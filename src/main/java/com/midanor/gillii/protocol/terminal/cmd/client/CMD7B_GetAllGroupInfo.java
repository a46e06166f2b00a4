/*
 * Asks for all group information with a message that is only the command byte 0x7B and has no JSON
 * body.
 */
package com.midanor.gillii.protocol.terminal.cmd.client;

import com.midanor.gillii.protocol.terminal.cmd.ClientCommand;

/** 7B [client] 获取所有组的信息 */
public class CMD7B_GetAllGroupInfo extends ClientCommand { 
    
    public final static byte Command = 0x7B; 
    
    public CMD7B_GetAllGroupInfo() { this.CMDByte = Command; }
    
    @Override public byte[] getBytes() {
        return new byte[]{CMDByte};
    }
    @Override public ClientCommand fromBytes(final byte[] source) {
        if (source == null) {
            return null;
        } else {
            // Bytes after the first are ignored; an empty array throws at source[0].
            CMDByte = source[0];
            return this;
        }
    }
    
    @Override public String toString() { 
        StringBuilder sb = new StringBuilder();
        // Always returns an empty string, as there are no fields.
        return sb.toString();
    }
}
