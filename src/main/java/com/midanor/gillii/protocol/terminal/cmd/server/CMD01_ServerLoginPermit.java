/*
 * Carries a login key from server to client as a command byte followed by JSON. getBytes wraps key
 * in a LoginKey, serializes it with the shared Gson from ProtocolUtil and passes the byte and the
 * text to ProtocolUtil.getBytes. fromBytes reverses this, taking byte 0 as the command and the
 * remainder as the JSON of that same wrapper.
 */
package com.midanor.gillii.protocol.terminal.cmd.server;

import com.google.gson.Gson;
import com.midanor.gillii.protocol.terminal.cmd.ServerCommand;
import com.midanor.gillii.protocol.terminal.log.LogUtil;
import com.midanor.gillii.protocol.terminal.object.other.LoginKey;
import com.midanor.gillii.protocol.terminal.other.ProtocolUtil;

/**
 * 登录许可
 * <p>指示是从服务器到客户端的一个协议包</p>
 */
public class CMD01_ServerLoginPermit extends ServerCommand {
    public static final byte Command = 0x01;
    /**
     * Null until it is set by the one-argument constructor or by fromBytes.
     */
    public String key;

    public CMD01_ServerLoginPermit() {
        this.CMDByte = Command;
    }

    public CMD01_ServerLoginPermit(String key) {
        this.CMDByte = Command;
        this.key = key;
    }

    @Override
    public byte[] getBytes() {
        LoginKey lk = new LoginKey(key);
        Gson gson = ProtocolUtil.getGsonInstance();
        String json = gson.toJson(lk);
        if (LogUtil.debug(LogUtil.LOG_LEVEL_INFO))
            LogUtil.log(getClass().getName() + "生成的JSON串为:\n" + json, LogUtil.LOG_LEVEL_INFO);
        return ProtocolUtil.getBytes(CMDByte, json);
    }

    @Override
    public ServerCommand fromBytes(byte[] data) {
        if (data == null) return null;
        this.CMDByte = data[0];
        // Everything after byte 0 is decoded with the platform default charset, and is expected to
        // hold a LoginKey object.
        String json = new String(data, 1, data.length - 1);
        if (LogUtil.debug(LogUtil.LOG_LEVEL_INFO))
            LogUtil.log(getClass().getName() + "解析出的JSON串为:\n" + json, LogUtil.LOG_LEVEL_INFO);
        Gson gson = ProtocolUtil.getGsonInstance();
        LoginKey lk = gson.fromJson(json, LoginKey.class);
        this.key = lk.key;
        return this;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("key:").append(key);
        return builder.toString();
    }
}
