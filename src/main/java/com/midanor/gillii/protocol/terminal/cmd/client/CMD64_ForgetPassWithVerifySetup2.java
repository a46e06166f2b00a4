/*
 * Builds and parses command 0x64, which carries username, email, uuid, code and a new password as
 * JSON. It repeats the two fields of CMD62_ForgetPassWithVerifySetup1. getBytes serializes this
 * object with ProtocolUtil's exclude-annotation Gson, adds the command byte through
 * ProtocolUtil.getBytes, and logs only the username. fromBytes splits off byte 0 and decodes the
 * rest into all five fields.
 */
package com.midanor.gillii.protocol.terminal.cmd.client;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.midanor.gillii.protocol.terminal.cmd.ClientCommand;
import com.midanor.gillii.protocol.terminal.log.LogUtil;
import com.midanor.gillii.protocol.terminal.other.ProtocolUtil;

/**
 * <p><b>CMD64_ForgetPassWithVerifySetup2</b></p>
 * <b>功    能：</b>忘记密码（使用邮箱验证并设置新密码）
 * <p><b>设置忘记密码（使用邮箱验证并重设密码）第二步</b>，使用第一步收到的code和uuid进行验证，并重设密码</p>
 *
 */
public class CMD64_ForgetPassWithVerifySetup2 extends ClientCommand {

    /**
     * 64
     */
    public static final byte Command = 0x64;

    /**
     * username         String  创建用户时输入的用户名
     */
    @Expose
    public String username;

    /**
     * email            String  绑定用户名的邮箱
     */
    @Expose
    public String email;

    /**
     * uuid             String  第一步返回的uuid
     */
    @Expose
    public String uuid;

    /**
     * code             String  验证码(邮箱中收到的验证码)
     */
    @Expose
    public String code;

    /**
     * password         String  新密码（base64编码）
     */
    @Expose
    public String password;

    /**
     * 创建新的 CMD64_ForgetPassWithVerifySetup2
     */
    public CMD64_ForgetPassWithVerifySetup2() {
        CMDByte = Command;
    }

    /**
     * 创建新的 CMD64_ForgetPassWithVerifySetup2
     *
     * @param username          帐号名
     * @param email             绑定的邮箱
     * @param uuid              第一步返回的uuid
     * @param code              邮箱中收到的验证码
     */
    public CMD64_ForgetPassWithVerifySetup2(String username, String email,
                                            String uuid, String code) {
        // This form leaves password null, so set the field before calling getBytes if a new
        // password is to be sent.
        CMDByte = Command;
        this.username = username;
        this.email = email;
        this.uuid = uuid;
        this.code = code;
    }

    /**
     * 创建新的 CMD64_ForgetPassWithVerifySetup2
     *
     * @param username          帐号名(要BASE64编码)
     * @param email             绑定的邮箱(要BASE64编码)
     * @param password          设置忘记的密码base64编码
     * @param uuid              第一步返回的uuid
     * @param code              邮箱中收到的验证码
     */
    public CMD64_ForgetPassWithVerifySetup2(String username, String email,
                                            String password, String uuid,
                                            String code) {
        // The argument order differs from the four-argument form: password comes third, before
        // uuid and code. All five are Strings, so a call with swapped arguments still compiles.
        CMDByte = Command;
        this.username = username;
        this.email = email;
        this.password = password;
        this.uuid = uuid;
        this.code = code;
    }

    @Override
    public byte[] getBytes() {
        // 使用使用标注了注解的字段的Gson
        Gson gson = ProtocolUtil.getExcludeAnnotationGsonInstance();
        String str = gson.toJson(this);
        if (LogUtil.debug(LogUtil.LOG_LEVEL_INFO)) {
            // JSON中含有密码，不写入日志
            LogUtil.log(getClass().getName()+"生成的JSON串, 用户名:"+username, LogUtil.LOG_LEVEL_INFO);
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
        // A one-byte frame leaves an empty JSON string, for which Gson returns null, so the field
        // copies below throw NullPointerException.
        String jsonStr = new String(data, 1, data.length-1);
        if (LogUtil.debug(LogUtil.LOG_LEVEL_INFO)) {
            // JSON中含有密码，不写入日志
            LogUtil.log(getClass().getName()+"解析出JSON串", LogUtil.LOG_LEVEL_INFO);
        }
        // 使用使用标注了注解的字段的Gson
        Gson gson = ProtocolUtil.getExcludeAnnotationGsonInstance();
        // All five fields are copied, including password, which is null when the JSON lacks it.
        CMD64_ForgetPassWithVerifySetup2 cmd64 = gson.fromJson(jsonStr, CMD64_ForgetPassWithVerifySetup2.class);
        this.username = cmd64.username;
        this.email = cmd64.email;
        this.password = cmd64.password;
        this.uuid = cmd64.uuid;
        this.code = cmd64.code;
        return this;
    }

    @Override
    public String toString() {
        // Only the password is masked; uuid and code print as stored. An object built with the
        // no-argument constructor gives "username:null, email:null, password:***, uuid:null,
        // code:null".
        StringBuilder builder = new StringBuilder();
        builder.append("username:").append(username);
        builder.append(", email:").append(email);
        builder.append(", password:").append("***");
        builder.append(", uuid:").append(uuid);
        builder.append(", code:").append(code);
        return builder.toString();
    }
}
