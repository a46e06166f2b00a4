/*
 * Carries the server's reply that a group was added as a groupId and groupName pair. getBytes
 * turns the object into a command byte plus JSON, and fromBytes reads such a buffer back into the
 * same object. Both use the Gson instance from ProtocolUtil.getExcludeAnnotationGsonInstance.
 * CMD7A_ServerModifyGroupSucc reuses this code under its own command byte.
 */
package com.midanor.gillii.protocol.terminal.cmd.server;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.midanor.gillii.protocol.terminal.cmd.ServerCommand;
import com.midanor.gillii.protocol.terminal.log.LogUtil;
import com.midanor.gillii.protocol.terminal.other.ProtocolUtil;

/**
 * 服务器告知添加分组成功
 */
public class CMD76_ServerAddGroupSucc extends ServerCommand {
    /**
     * 消息命令字
     */
    public final static byte Command = 0x76;

    @Expose
    public String groupId;

    @Expose
    public String groupName;

    /**
     * Gson builds instances through this no-argument constructor, so the temporary made in
     * fromBytes also starts with CMDByte set to Command.
     */
    public CMD76_ServerAddGroupSucc() {
        CMDByte = Command;
    }

    public CMD76_ServerAddGroupSucc(String groupId, String groupName) {
        CMDByte = Command;
        this.groupId = groupId;
        this.groupName = groupName;
    }

    @Override
    public byte[] getBytes() {
        Gson gson = ProtocolUtil.getExcludeAnnotationGsonInstance();

        String json = gson.toJson(this);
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
        // The command byte is taken from the buffer without being checked against Command; an
        // empty array fails here with ArrayIndexOutOfBoundsException.
        CMDByte = bytes[0];
        String json = new String(bytes, 1, bytes.length - 1);
        if (LogUtil.debug(LogUtil.LOG_LEVEL_INFO)) {
            LogUtil.log(getClass().getName() + "解析出的JSON串为:\n" + json, LogUtil.LOG_LEVEL_INFO);
        }
        Gson gson = ProtocolUtil.getExcludeAnnotationGsonInstance();
        // Parsing into a throwaway instance and then copying the fields lets the caller's own
        // object be filled in place and returned, including a CMD7A subclass instance.
        CMD76_ServerAddGroupSucc temp = gson.fromJson(json, CMD76_ServerAddGroupSucc.class);
        this.groupId = temp.groupId;
        this.groupName = temp.groupName;

        return this;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("groupId:").append(groupId);
        builder.append(", groupName:").append(groupName);
        return builder.toString();
    }
}
