/*
 * Sends a username and an email as command 0x60, inside the same ChangePwd and UserInfo structure
 * that CMD58_ChangePwd uses. getBytes sets only userInfo.name and userInfo.email, leaves the
 * password and valicode unset, and serializes the wrapper with ProtocolUtil.getGsonInstance.
 * fromBytes parses a ChangePwd and copies the same two fields back.
 */
package com.midanor.gillii.protocol.terminal.cmd.client;

import com.google.gson.Gson;
import com.midanor.gillii.protocol.terminal.cmd.ClientCommand;
import com.midanor.gillii.protocol.terminal.log.LogUtil;
import com.midanor.gillii.protocol.terminal.object.UserInfo;
import com.midanor.gillii.protocol.terminal.object.other.ChangePwd;
import com.midanor.gillii.protocol.terminal.other.ProtocolUtil;

/**
 * <b>CMD60_ForgetPwd</b>
 * <p><b>功    能：</b>找回密码（使用邮箱找回）</p>
 *
 */
public class CMD60_ForgetPwd extends ClientCommand {

    /**
     * 60
     */
    public static final byte Command = 0x60;

    /**
     * 用户名
     */
    public String username;

    /**
     * 邮箱地址，转成BASE64编码
     */
    public String email;

    /**
     * 创建新的 CMD60_ForgetPwd
     */
    public CMD60_ForgetPwd() {
        CMDByte = Command;
    }

    /**
     * 创建新的 CMD60_ForgetPwd
     *
     * @param username          用户名(要Base64编码)
     * @param email             邮箱(要Base64编码)
     */
    public CMD60_ForgetPwd(String username, String email) {
        CMDByte = Command;
        this.username = username;
        this.email = email;
    }

    @Override
    public byte[] getBytes() {
        Gson gson = ProtocolUtil.getGsonInstance();
        ChangePwd changePwd = new ChangePwd();
        UserInfo userInfo = new UserInfo();
        userInfo.name = username;
        userInfo.email = email;
        changePwd.setUserInfo(userInfo);
        String string = gson.toJson(changePwd);
        // Unlike CMD58_ChangePwd, this logs the whole JSON at info level, email included.
        if (LogUtil.debug(LogUtil.LOG_LEVEL_INFO)) {
            LogUtil.log(getClass().getName()+"生成的JSON串为:\n"+string, LogUtil.LOG_LEVEL_INFO);
        }
        return ProtocolUtil.getBytes(CMDByte, string);
    }

    @Override
    public ClientCommand fromBytes(byte[] data) {
        if (data == null) {
            return null;
        }
        // 设置Command
        CMDByte = data[0];
        // A one-byte frame yields an empty string here. Gson returns null for it, so the
        // getUserInfo call below throws NullPointerException.
        String string = new String(data, 1, data.length-1);
        if (LogUtil.debug(LogUtil.LOG_LEVEL_INFO)) {
            LogUtil.log(getClass().getName()+"解析出的JSON串为:\n"+string, LogUtil.LOG_LEVEL_INFO);
        }
        // 创建Gson
        Gson gson = ProtocolUtil.getGsonInstance();
        ChangePwd changePwd = gson.fromJson(string, ChangePwd.class);
        // 设置参数
        UserInfo userInfo = changePwd.getUserInfo();
        // Only name and email are taken from the parsed UserInfo; any other fields it holds are
        // ignored.
        this.username = userInfo.name;
        this.email = userInfo.email;
        return this;
    }

    @Override
    public String toString() {
        // Nothing is masked here; an unset email prints as "email:null".
        StringBuilder builder = new StringBuilder();
        builder.append("username:").append(username);
        builder.append(", email:").append(email);
        return builder.toString();
    }
}
