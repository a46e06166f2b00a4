/*
 * Wraps a client request that submits a verification code tied to a uuid, as command byte 0x71
 * followed by JSON with uuid and code. getBytes and fromBytes are inverse. The first serializes
 * this object with ProtocolUtil's Gson instance and frames it with the command byte. The second
 * strips byte 0, parses the remainder into a scratch instance and copies both strings back.
 */
package com.midanor.gillii.protocol.terminal.cmd.client;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.midanor.gillii.protocol.terminal.cmd.ClientCommand;
import com.midanor.gillii.protocol.terminal.log.LogUtil;
import com.midanor.gillii.protocol.terminal.other.ProtocolUtil;

/** 71 [client] 邮/手机/验证码验证 */
public class CMD71_VerifyCode extends ClientCommand { 
    
    public final static byte Command = 0x71; /** 命令符 */
    @Expose public String uuid; /** 唯一标识 */
    /**
     * Held as a String, so leading zeros in a numeric code survive the JSON round trip.
     */
    @Expose public String code; /** 验证码 */
    
    public CMD71_VerifyCode() { this.CMDByte = Command; }
    public CMD71_VerifyCode(String uuid, String code) {
        this.CMDByte = Command;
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
    @Override public ClientCommand fromBytes(final byte[] source) {
        if (source == null) {
            return null;
        } else {
            CMDByte = source[0];
            // Bytes 1 to length-1 are read with the platform default charset, so both ends need
            // the same charset for non-ASCII text.
            String json = new String(source, 1, source.length-1);
            if (LogUtil.debug(LogUtil.LOG_LEVEL_INFO)) {
                LogUtil.log(getClass().getName()+"解析出的JSON串为:\n" + json, LogUtil.LOG_LEVEL_INFO);
            }
            Gson gson = ProtocolUtil.getExcludeAnnotationGsonInstance();
            CMD71_VerifyCode temp = gson.fromJson(json, CMD71_VerifyCode.class);
            this.uuid = temp.uuid;
            this.code = temp.code;
            return this;
        }
    }
    
    @Override public String toString() { 
        StringBuilder sb = new StringBuilder();
        sb.append("uuid:").append(uuid);
        // The code is printed as is, e.g. uuid:u1, code:4821.
        sb.append(", code:").append(code);
        return sb.toString();
    }
}
