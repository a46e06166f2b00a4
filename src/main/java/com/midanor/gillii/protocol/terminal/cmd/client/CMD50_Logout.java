/*
 * Encodes and decodes command 0x50, which has no payload, so its whole frame is the one command
 * byte.
 */
package com.midanor.gillii.protocol.terminal.cmd.client;

import com.midanor.gillii.protocol.terminal.cmd.ClientCommand;

/**
 * <b>CMD50_Logout</b>
 * <p><b>功    能：</b>登出</p>
 *
 */
public class CMD50_Logout extends ClientCommand {

    /**
     * 50
     */
    public static final byte Command = 0x50;

    /**
     * 创建新的 CMD50_Logout
     */
    public CMD50_Logout() {
        CMDByte = Command;
    }

    @Override
    public byte[] getBytes() {
        // The frame has no JSON part and does not go through ProtocolUtil.
        return new byte[] {CMDByte};
    }

    @Override
    public ClientCommand fromBytes(byte[] data) {
        // Null returns null; otherwise only data[0] is read, and any later bytes are ignored.
        if (data == null) {
            return null;
        }
        // 设置Command
        CMDByte = data[0];
        return this;
    }

    @Override
    public String toString() {
        return "";
    }
}
