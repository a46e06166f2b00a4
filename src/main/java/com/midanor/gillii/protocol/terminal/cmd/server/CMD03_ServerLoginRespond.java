/*
 * Encodes the server's answer to a login as a command byte plus the JSON of a
 * UserInfoOperationResult that pairs the success flag with the user's UserInfo. getBytes builds
 * that wrapper from the two public fields and serializes it with ProtocolUtil's shared Gson.
 * fromBytes parses the wrapper and copies both fields back. Because CMD0B and CMD15 reuse these
 * two methods unchanged, any change to the layout here changes theirs too.
 */
package com.midanor.gillii.protocol.terminal.cmd.server;

import com.google.gson.Gson;
import com.midanor.gillii.protocol.terminal.cmd.ServerCommand;
import com.midanor.gillii.protocol.terminal.log.LogUtil;
import com.midanor.gillii.protocol.terminal.object.UserInfo;
import com.midanor.gillii.protocol.terminal.object.other.UserInfoOperationResult;
import com.midanor.gillii.protocol.terminal.other.ProtocolUtil;

/**
 * 用户登录响应
 * <p>由于包的结构完全相同(都包含一个布尔值和一个UserInfo对象)，所以
 * 其它响应服务器都继承这个类</p>
 */
public class CMD03_ServerLoginRespond extends ServerCommand {
    public static final byte Command = 0x03;
    public boolean result;
    public UserInfo info;

    public CMD03_ServerLoginRespond() {
        // Subclass constructors run this first and then overwrite CMDByte with their own value.
        this.CMDByte = Command;
    }

    public CMD03_ServerLoginRespond(boolean result, UserInfo info) {
        this.CMDByte = Command;
        this.result = result;
        this.info = info;
    }

    @Override
    public byte[] getBytes() {
        Gson gson = ProtocolUtil.getGsonInstance();
        String json = gson.toJson(new UserInfoOperationResult(result, info));
        if (LogUtil.debug(LogUtil.LOG_LEVEL_INFO))
            LogUtil.log(getClass().getName() + "生成的JSON串为:\n" + json, LogUtil.LOG_LEVEL_INFO);
        return ProtocolUtil.getBytes(CMDByte, json);
    }

    @Override
    public ServerCommand fromBytes(byte[] data) {
        if (data == null) return null;
        // The received byte replaces whatever command byte the constructor set.
        this.CMDByte = data[0];
        String json = new String(data, 1, data.length - 1);
        if (LogUtil.debug(LogUtil.LOG_LEVEL_INFO))
            LogUtil.log(getClass().getName() + "解析出的JSON串为:\n" + json, LogUtil.LOG_LEVEL_INFO);
        Gson gson = ProtocolUtil.getGsonInstance();
        UserInfoOperationResult temp = gson.fromJson(json, UserInfoOperationResult.class);
        this.info = temp.info;
        this.result = temp.result;
        return this;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("result:").append(result);
        builder.append(", info:").append(info);
        return builder.toString();
    }
}
