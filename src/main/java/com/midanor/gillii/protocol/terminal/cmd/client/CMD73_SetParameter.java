/*
 * Sends client parameters, an int appid and a locale string, as command byte 0x73 followed by
 * their JSON form, and rebuilds them from that layout. getBytes goes through ProtocolUtil's Gson
 * instance and ProtocolUtil.getBytes. fromBytes stores the first byte as CMDByte, parses the rest
 * into a temporary CMD73_SetParameter and copies appid and locale onto this object.
 */
package com.midanor.gillii.protocol.terminal.cmd.client;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.midanor.gillii.protocol.terminal.cmd.ClientCommand;
import com.midanor.gillii.protocol.terminal.log.LogUtil;
import com.midanor.gillii.protocol.terminal.other.ProtocolUtil;

/** 73 [client] 设置参数 */
public class CMD73_SetParameter extends ClientCommand { 
    
    public final static byte Command = 0x73; /** 命令符 */
    /**
     * Is 0 both after the no-argument constructor and when appid is absent from parsed JSON.
     */
    @Expose public int appid; /** 应用编号 */
    @Expose public String locale; /** 语言 */
    
    public CMD73_SetParameter() { this.CMDByte = Command; }
    public CMD73_SetParameter(int appid, String locale) {
        this.CMDByte = Command;
        this.appid = appid;
        this.locale = locale;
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
            // The stored byte is whatever the sender put first, not necessarily 0x73.
            CMDByte = source[0];
            String json = new String(source, 1, source.length-1);
            if (LogUtil.debug(LogUtil.LOG_LEVEL_INFO)) {
                LogUtil.log(getClass().getName()+"解析出的JSON串为:\n" + json, LogUtil.LOG_LEVEL_INFO);
            }
            Gson gson = ProtocolUtil.getExcludeAnnotationGsonInstance();
            CMD73_SetParameter temp = gson.fromJson(json, CMD73_SetParameter.class);
            this.appid = temp.appid;
            this.locale = temp.locale;
            return this;
        }
    }
    
    @Override public String toString() { 
        StringBuilder sb = new StringBuilder();
        sb.append("appid:").append(appid);
        // appid 7 with locale en prints appid:7, locale:en.
        sb.append(", locale:").append(locale);
        return sb.toString();
    }
}
