/*
 * Carries a password change as command 0x58. Unlike the commands that serialize themselves,
 * getBytes packs the three fields into a ChangePwd holding a UserInfo and serializes that wrapper
 * with ProtocolUtil.getGsonInstance. fromBytes reads the same structure back, so both methods must
 * keep the same field mapping.
 */
package com.midanor.gillii.protocol.terminal.cmd.client;

import com.google.gson.Gson;
import com.midanor.gillii.protocol.terminal.cmd.ClientCommand;
import com.midanor.gillii.protocol.terminal.log.LogUtil;
import com.midanor.gillii.protocol.terminal.object.UserInfo;
import com.midanor.gillii.protocol.terminal.object.other.ChangePwd;
import com.midanor.gillii.protocol.terminal.other.ProtocolUtil;

/**
 * <b>CMD58_ChangePwd</b>
 * <p><b>功    能：</b>修改密码</p>
 *
 */
public class CMD58_ChangePwd extends ClientCommand {

    /**
     * 58
     */
    public static final byte Command = 0x58;

    /**
     * 用户名
     */
    public String username;

    /**
     * 要修改的新密码，转成base64编码
     */
    public String newPassword;

    /**
     * 旧密码，转成base64编码
     */
    public String oldPassword;

    /**
     * 创建新的 CMD58_ChangePwd
     */
    public CMD58_ChangePwd() {
        CMDByte = Command;
    }

    /**
     * 创建新的 CMD58_ChangePwd
     *
     * @param username          用户名
     * @param newPassword       要修改的新密码(要Base64编码)
     * @param oldPassword       旧密码(要Base64编码)
     */
    public CMD58_ChangePwd(String username, String newPassword, String oldPassword) {
        CMDByte = Command;
        this.username = username;
        this.newPassword = newPassword;
        this.oldPassword = oldPassword;
    }

    /**
     * The mapping is username to userInfo.name, newPassword to userInfo.pass and oldPassword to
     * the ChangePwd valicode. fromBytes reverses exactly these three.
     */
    @Override
    public byte[] getBytes() {
        Gson gson = ProtocolUtil.getGsonInstance();
        ChangePwd changePwd = new ChangePwd();
        // 设置用户信息
        UserInfo userInfo = new UserInfo();
        userInfo.name = username;
        userInfo.pass = newPassword;
        changePwd.setUserInfo(userInfo);
        // 旧密码放在验证码字段中
        changePwd.setValicode(oldPassword);

        String string = gson.toJson(changePwd);
        if (LogUtil.debug(LogUtil.LOG_LEVEL_INFO)) {
            // JSON中含有密码，不写入日志
            LogUtil.log(getClass().getName()+"生成的JSON串, 用户名:"+username, LogUtil.LOG_LEVEL_INFO);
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
        String string = new String(data, 1, data.length-1);
        if (LogUtil.debug(LogUtil.LOG_LEVEL_INFO)) {
            // JSON中含有密码，不写入日志
            LogUtil.log(getClass().getName()+"解析出JSON串", LogUtil.LOG_LEVEL_INFO);
        }
        // 创建Gson
        Gson gson = ProtocolUtil.getGsonInstance();
        // With a one-byte frame the JSON string is empty and Gson returns null, so the getUserInfo
        // call below throws NullPointerException. A valid frame needs the command byte followed by
        // a JSON object.
        ChangePwd changePwd = gson.fromJson(string, ChangePwd.class);
        // 设置参数
        UserInfo userInfo = changePwd.getUserInfo();
        this.username = userInfo.name;
        // pass is read back as the new password and valicode as the old one, mirroring getBytes.
        this.newPassword = userInfo.pass;
        this.oldPassword = changePwd.getValicode();
        return this;
    }

    @Override
    public String toString() {
        // Gives output such as "username:u1, newPassword:***, oldPassword:***".
        StringBuilder builder = new StringBuilder();
        builder.append("username:").append(username);
        // The passwords are masked, so this text is safe to log.
        builder.append(", newPassword:").append("***");
        builder.append(", oldPassword:").append("***");
        return builder.toString();
    }
}
