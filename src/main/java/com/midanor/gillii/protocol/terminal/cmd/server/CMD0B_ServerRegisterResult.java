/*
 * Reports a registration outcome through CMD03's serialization unchanged. Its constructors first
 * run CMD03's no-argument constructor, which sets 0x03, then overwrite CMDByte with 0x0B and set
 * the two inherited fields.
 */
package com.midanor.gillii.protocol.terminal.cmd.server;

import com.midanor.gillii.protocol.terminal.object.UserInfo;

/**
 * 服务器发送的注册结果
 * <p>包结构与CMD03_ServerLoginRespond相同</p>
 */
public class CMD0B_ServerRegisterResult extends CMD03_ServerLoginRespond{
    public static final byte Command = 0x0B;
    public CMD0B_ServerRegisterResult() {
        this.CMDByte = Command;
    }
    public CMD0B_ServerRegisterResult(boolean result, UserInfo info) {
        this.CMDByte = Command;
        this.result = result;
        this.info = info;
    }


    @Override
    public String toString() {
        return super.toString();
    }
}
