/*
 * Returns one user's details from server to client as a command byte followed by the UserInfo
 * serialized directly as JSON. Unlike the CMD03 family, it carries no result flag. fromBytes takes
 * byte 0 as the command and parses the rest back into userInfo with ProtocolUtil's shared Gson.
 */
package com.midanor.gillii.protocol.terminal.cmd.server;

import com.google.gson.Gson;
import com.midanor.gillii.protocol.terminal.cmd.ServerCommand;
import com.midanor.gillii.protocol.terminal.log.LogUtil;
import com.midanor.gillii.protocol.terminal.object.UserInfo;
import com.midanor.gillii.protocol.terminal.other.ProtocolUtil;

/**
 * 查询用户结果
 */
public class CMD17_ServerQueryUserResult  extends ServerCommand {
    public static final byte Command = 0x17;
    /**
     * Null after the no-argument constructor; getBytes then writes the JSON literal null, and
     * fromBytes of such a payload restores null.
     */
    public UserInfo userInfo;
    public CMD17_ServerQueryUserResult() {
        this.CMDByte = Command;
    }
    public CMD17_ServerQueryUserResult(UserInfo userInfo) {
        this.CMDByte = Command;
        this.userInfo = userInfo;
    }

    @Override
    public byte[] getBytes() {
        Gson gson = ProtocolUtil.getGsonInstance();
        String json = gson.toJson(userInfo);
        if (LogUtil.debug(LogUtil.LOG_LEVEL_INFO))
            LogUtil.log(getClass().getName() + "生成的JSON串为:\n" + json, LogUtil.LOG_LEVEL_INFO);
        return ProtocolUtil.getBytes(CMDByte, json);
    }

    @Override
    public ServerCommand fromBytes(byte[] data) {
        if (data == null) return null;
        this.CMDByte = data[0];
        String json = new String(data, 1, data.length - 1);
        if (LogUtil.debug(LogUtil.LOG_LEVEL_INFO))
            LogUtil.log(getClass().getName() + "解析出的JSON串为:\n" + json, LogUtil.LOG_LEVEL_INFO);
        Gson gson = ProtocolUtil.getGsonInstance();
        this.userInfo = gson.fromJson(json, UserInfo.class);
        return this;
    }

    @Override
    public String toString() {
        // With %s, a null userInfo is rendered as the text null.
        return String.format("userInfo:%s",userInfo);
    }
}
