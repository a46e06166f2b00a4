/*
 * Builds and parses command 0x62, which carries a username and an email as JSON. getBytes
 * serializes this object with ProtocolUtil's exclude-annotation Gson and adds the command byte
 * through ProtocolUtil.getBytes. fromBytes takes byte 0 as the command and decodes the rest into
 * the two fields. CMD64_ForgetPassWithVerifySetup2 repeats these two fields and adds uuid, code
 * and password.
 */
package com.midanor.gillii.protocol.terminal.cmd.client;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.midanor.gillii.protocol.terminal.cmd.ClientCommand;
import com.midanor.gillii.protocol.terminal.log.LogUtil;
import com.midanor.gillii.protocol.terminal.other.ProtocolUtil;

/**
 * <p><b>CMD62_ForgetPassWithVerifySetup1</b></p>
 * <b>功    能：</b>忘记密码（使用邮箱验证并设置新密码）
 * <p><b>设置忘记密码（使用邮箱验证并重设密码）第一步</b>，发送验证码到指定的邮箱</p>
 *
 */
public class CMD62_ForgetPassWithVerifySetup1 extends ClientCommand {

    /**
     * 62
     */
    public static final byte Command = 0x62;

    /**
     * username         String  创建用户时输入的用户名
     */
    @Expose
    public String username;

    /**
     * email            String  绑定用户名的邮箱，将发送验证码到此邮箱
     */
    @Expose
    public String email;

    /**
     * 创建新的 CMD62_ForgetPassWithVerifySetup1
     */
    public CMD62_ForgetPassWithVerifySetup1() {
        CMDByte = Command;
    }

    /**
     * 创建新的 CMD62_ForgetPassWithVerifySetup1
     *
     * @param username          在箱子端注册用户名时使用的用户名
     * @param email             绑定该用户名的邮箱
     */
    public CMD62_ForgetPassWithVerifySetup1(String username, String email) {
        // Both values are stored unchanged; nothing here encodes or checks them.
        CMDByte = Command;
        this.username = username;
        this.email = email;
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
        if (data == null) {
            return null;
        }
        // 设置Command
        CMDByte = data[0];
        // The JSON text is bytes 1 to data.length-1, decoded with the default charset, so a
        // 10-byte frame gives 9 bytes of JSON.
        String jsonStr = new String(data, 1, data.length-1);
        if (LogUtil.debug(LogUtil.LOG_LEVEL_INFO)) {
            LogUtil.log(getClass().getName()+"解析出的JSON串为:\n"+jsonStr, LogUtil.LOG_LEVEL_INFO);
        }
        // 使用使用标注了注解的字段的Gson
        Gson gson = ProtocolUtil.getExcludeAnnotationGsonInstance();
        // Gson builds a separate instance, and only username and email are copied from it. The
        // command byte already read from the frame stays in place.
        CMD62_ForgetPassWithVerifySetup1 cmd62 = gson.fromJson(jsonStr, CMD62_ForgetPassWithVerifySetup1.class);
        this.username = cmd62.username;
        this.email = cmd62.email;
        return this;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("username:").append(username);
        builder.append(", email:").append(email);
        return builder.toString();
    }
}
