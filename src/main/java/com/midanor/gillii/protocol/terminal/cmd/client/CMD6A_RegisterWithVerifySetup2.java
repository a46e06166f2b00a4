/*
 * Builds and parses the client's second registration message: command byte 0x6A followed by a JSON
 * body with username, password, phone, email, uuid and code. getBytes serializes this object with
 * ProtocolUtil's Gson instance and passes the command byte plus JSON to ProtocolUtil.getBytes.
 * fromBytes takes byte 0 as the command, parses the rest into a temporary instance, copies its six
 * fields onto this one and returns this.
 */
package com.midanor.gillii.protocol.terminal.cmd.client;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.midanor.gillii.protocol.terminal.cmd.ClientCommand;
import com.midanor.gillii.protocol.terminal.log.LogUtil;
import com.midanor.gillii.protocol.terminal.other.ProtocolUtil;

/** 6A [client] 用户注册msg2 */
public class CMD6A_RegisterWithVerifySetup2 extends ClientCommand { 
    
    public final static byte Command = 0x6A; /** 命令符 */
    @Expose public String username, /** 用户名 */password, /** 密码 */phone, /** 手机号 */email, /** email地址 */
                   uuid, /** 唯一标识 */code;/** 手机动态码/邮箱验证码 */
    
    public CMD6A_RegisterWithVerifySetup2() { this.CMDByte = Command; }
    public CMD6A_RegisterWithVerifySetup2(String username, String password, String phone, String email, 
                                        String uuid, String code) {
        this.CMDByte = Command;
        this.username = username;
        this.password = password;
        this.phone = phone;
        this.email = email;
        this.uuid = uuid;
        this.code = code;
    }
    
    @Override public byte[] getBytes() {
        Gson gson = ProtocolUtil.getExcludeAnnotationGsonInstance();
        String json = gson.toJson(this);
        if (LogUtil.debug(LogUtil.LOG_LEVEL_INFO)) {
            LogUtil.log(getClass().getName()+"生成的JSON串为:\n" + json, LogUtil.LOG_LEVEL_INFO);
        }
        return ProtocolUtil.getBytes(CMDByte, json);
    }
    /**
     * A null source yields null; an empty array throws ArrayIndexOutOfBoundsException at
     * source[0].
     */
    @Override public ClientCommand fromBytes(final byte[] source) {
        if (source == null) {
            return null;
        } else {
            // Kept as received, not checked against Command.
            CMDByte = source[0];
            // The JSON is decoded from byte 1 to the end with the platform default charset.
            String json = new String(source, 1, source.length-1);
            if (LogUtil.debug(LogUtil.LOG_LEVEL_INFO)) {
                LogUtil.log(getClass().getName()+"解析出的JSON串为:\n" + json, LogUtil.LOG_LEVEL_INFO);
            }
            Gson gson = ProtocolUtil.getExcludeAnnotationGsonInstance();
            CMD6A_RegisterWithVerifySetup2 temp = gson.fromJson(json, CMD6A_RegisterWithVerifySetup2.class);
            this.username = temp.username;
            this.password = temp.password;
            this.phone = temp.phone;
            this.email = temp.email;
            this.uuid = temp.uuid;
            this.code = temp.code;
            return this;
        }
    }
    
    @Override public String toString() { 
        StringBuilder sb = new StringBuilder();
        sb.append("username:").append(username);
        // Prints *** in place of the password, e.g. username:amy, password:***, phone:null when
        // phone is unset.
        sb.append(", password:").append("***");
        sb.append(", phone:").append(phone);
        sb.append(", email:").append(email);
        sb.append(", uuid:").append(uuid);
        sb.append(", code:").append(code);
        return sb.toString();
    }
}
