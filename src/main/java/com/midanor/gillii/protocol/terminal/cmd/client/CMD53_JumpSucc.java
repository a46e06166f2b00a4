/*
 * Encodes and decodes command 0x53, which carries no fields, so its frame is exactly one byte.
 */
package com.midanor.gillii.protocol.terminal.cmd.client;

import com.midanor.gillii.protocol.terminal.cmd.ClientCommand;

/**
 * <b>CMD53_JumpSucc</b>
 * <p><b>功    能：</b>跳转结束</p>
 *
 */
public class CMD53_JumpSucc extends ClientCommand {

    /**
     * 53
     */
    public static final byte Command = 0x53;

    /**
     * 创建新的 CMD53_JumpSucc
     */
    public CMD53_JumpSucc() {
        CMDByte = Command;
    }

    @Override
    public byte[] getBytes() {
        return new byte[] {CMDByte};
    }

    @Override
    public ClientCommand fromBytes(byte[] data) {
        // Only byte 0 is read below and trailing bytes are ignored. An empty array throws
        // ArrayIndexOutOfBoundsException on data[0].
        if (data == null) {
            return null;
        }
        // 设置Command
        CMDByte = data[0];
        return this;
    }

    @Override
    public String toString() {
        // Empty because the command holds no fields.
        return "";
    }
}
