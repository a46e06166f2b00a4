/*
 * Builds the one-byte keep-alive packet: the constructor stores 0xFE, getBytes emits only that
 * byte, and fromBytes reads it back from the first array element.
 */
package com.midanor.gillii.protocol.terminal.cmd.client;

import com.midanor.gillii.protocol.terminal.cmd.ClientCommand;

/**
 * 一个空闲包，仅仅为了保持连接
 */
@Deprecated
public class CMDFE_Idle extends ClientCommand {
    /**
     * 指示是从客户端到服务器的一个协议包
     */
    public static final byte Command = (byte) 0xFE;

    /**
     * 由于不需要携带任何单元数据，所以只在此初始化消息首字节
     */
    @Deprecated
    public CMDFE_Idle() {
        this.CMDByte = Command;
    }

    @Override
    public byte[] getBytes() {
        return new byte[]{this.CMDByte};
    }

    @Override
    public ClientCommand fromBytes(byte[] data) {
        if (data == null) return null;
        // Bytes after the first are ignored, and an empty array throws
        // ArrayIndexOutOfBoundsException here.
        this.CMDByte = data[0];
        return this;
    }

    @Override
    public String toString() {
        return "";
    }
}
