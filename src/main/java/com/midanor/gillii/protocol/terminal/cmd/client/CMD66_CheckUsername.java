/*
 * Builds and parses command 0x66, whose JSON payload is a single username field. getBytes
 * serializes this object with ProtocolUtil's exclude-annotation Gson and adds the command byte
 * through ProtocolUtil.getBytes. fromBytes reads byte 0 as the command and decodes the rest back
 * into username.
 */
package com.midanor.gillii.protocol.terminal.cmd.client;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.midanor.gillii.protocol.terminal.cmd.ClientCommand;
import com.midanor.gillii.protocol.terminal.log.LogUtil;
import com.midanor.gillii.protocol.terminal.other.ProtocolUtil;

/**
 * <p><b>CMD66_CheckUsername</b></p>
 * <b>功    能：</b>检测用户名是否被注册过
 *
 */
public class CMD66_CheckUsername extends ClientCommand {

    /**
     * 66
     */
    public static final byte Command = 0x66;

    /**
     * username         String      用户名(要Base64编码)
     */
    @Expose
    public String username;

    /**
     * 创建新的 CMD66_CheckUsername
     */
    public CMD66_CheckUsername() {
        CMDByte = Command;
    }

    /**
     * 创建新的 CMD66_CheckUsername
     *
     * @param username          用户名(要Base64编码)
     */
    public CMD66_CheckUsername(String username) {
        // The username is stored as given; any Base64 encoding is left to the caller.
        CMDByte = Command;
        this.username = username;
    }

    @Override
    public byte[] getBytes() {
        // 使用使用标注了注解的字段的Gson
        Gson gson = ProtocolUtil.getExcludeAnnotationGsonInstance();
        String str = gson.toJson(this);
        if (LogUtil.debug(LogUtil.LOG_LEVEL_INFO)) {
            LogUtil.log(getClass().getName()+"生成的JSON串为:\n"+str, LogUtil.LOG_LEVEL_INFO);
        }
        return ProtocolUtil.getBytes(CMDByte, str);
    }

    @Override
    public ClientCommand fromBytes(byte[] data) {
        // Null returns null, and an empty array throws on data[0]. A one-byte frame gives empty
        // JSON, which Gson turns into null, so reading cmd66.username then throws
        // NullPointerException.
        if (data == null) {
            return null;
        }
        // 设置Command
        CMDByte = data[0];
        String jsonStr = new String(data, 1, data.length-1);
        if (LogUtil.debug(LogUtil.LOG_LEVEL_INFO)) {
            LogUtil.log(getClass().getName()+"解析出的JSON串为:\n"+jsonStr, LogUtil.LOG_LEVEL_INFO);
        }
        // 使用使用标注了注解的字段的Gson
        Gson gson = ProtocolUtil.getExcludeAnnotationGsonInstance();
        CMD66_CheckUsername cmd66 = gson.fromJson(jsonStr, CMD66_CheckUsername.class);
        this.username = cmd66.username;
        return this;
    }

    @Override
    public String toString() {
        // Prints "username:null" when no username was set.
        StringBuilder builder = new StringBuilder();
        builder.append("username:").append(username);
        return builder.toString();
    }
}
