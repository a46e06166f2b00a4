/*
 * Carries the server's reply that a group was deleted, identified only by groupId. getBytes
 * serializes the whole object with ProtocolUtil's Gson instance and passes the command byte and
 * JSON to ProtocolUtil.getBytes. fromBytes reads the first byte as the command and the remaining
 * bytes as JSON.
 */
package com.midanor.gillii.protocol.terminal.cmd.server;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.midanor.gillii.protocol.terminal.cmd.ServerCommand;
import com.midanor.gillii.protocol.terminal.log.LogUtil;
import com.midanor.gillii.protocol.terminal.other.ProtocolUtil;

/**
 * 删除分组成功
 */
public class CMD78_ServerDelGroupSucc extends ServerCommand {
    /**
     * 消息命令字
     */
    public final static byte Command = 0x78;

    @Expose
    public String groupId;

    public CMD78_ServerDelGroupSucc() {
        CMDByte = Command;
    }

    public CMD78_ServerDelGroupSucc(String groupId) {
        CMDByte = Command;
        this.groupId = groupId;
    }

    @Override
    public byte[] getBytes() {
        Gson gson = ProtocolUtil.getExcludeAnnotationGsonInstance();

        String json = gson.toJson(this);
        // The log string is built only when INFO logging is on, so the concatenation costs nothing
        // otherwise.
        if (LogUtil.debug(LogUtil.LOG_LEVEL_INFO)) {
            LogUtil.log(getClass().getName() + "生成的JSON串为:\n" + json, LogUtil.LOG_LEVEL_INFO);
        }
        return ProtocolUtil.getBytes(CMDByte, json);
    }

    @Override
    public ServerCommand fromBytes(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        CMDByte = bytes[0];
        // The JSON text is everything after the first byte, decoded with the platform default
        // charset; a one-byte buffer yields an empty string.
        String json = new String(bytes, 1, bytes.length - 1);
        if (LogUtil.debug(LogUtil.LOG_LEVEL_INFO)) {
            LogUtil.log(getClass().getName() + "解析出的JSON串为:\n" + json, LogUtil.LOG_LEVEL_INFO);
        }
        Gson gson = ProtocolUtil.getExcludeAnnotationGsonInstance();
        CMD78_ServerDelGroupSucc temp = gson.fromJson(json, CMD78_ServerDelGroupSucc.class);
        // Only groupId is copied from the parsed temporary; CMDByte keeps the value read from the
        // buffer.
        this.groupId = temp.groupId;

        return this;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("groupId:").append(groupId);
        return builder.toString();
    }
}
