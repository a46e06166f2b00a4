/*
 * Encodes the request that sets a mode value on the device named by sn, as command byte 0x6C plus
 * JSON with sn and mode, and decodes the same layout back into this object. Both directions use
 * ProtocolUtil's Gson instance; fromBytes parses into a temporary object and copies its two fields
 * onto this one.
 */
package com.midanor.gillii.protocol.terminal.cmd.client;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.midanor.gillii.protocol.terminal.cmd.ClientCommand;
import com.midanor.gillii.protocol.terminal.log.LogUtil;
import com.midanor.gillii.protocol.terminal.other.ProtocolUtil;

/** 6C [client] 设置红外设备状态 */
public class CMD6C_ControlIRDeviceMode extends ClientCommand { 
    public final static byte Command = 0x6C; /** 命令符 */
    
    @Expose public String sn; /** devid */
    /**
     * An int, so when mode is missing from incoming JSON Gson leaves it 0 rather than null.
     */
    @Expose public int mode; /** 状态值 */
    
    public CMD6C_ControlIRDeviceMode() { this.CMDByte = Command; }
    public CMD6C_ControlIRDeviceMode(String sn, int mode) {
        this.CMDByte = Command;
        this.sn = sn;
        this.mode = mode;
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
            // Byte 0 is the command byte and is stored unchecked; everything after it is JSON
            // text.
            CMDByte = source[0];
            String json = new String(source, 1, source.length-1);
            if (LogUtil.debug(LogUtil.LOG_LEVEL_INFO)) {
                LogUtil.log(getClass().getName()+"解析出的JSON串为:\n" + json, LogUtil.LOG_LEVEL_INFO);
            }
            Gson gson = ProtocolUtil.getExcludeAnnotationGsonInstance();
            // If the JSON part is empty (a one-byte source), Gson returns null and the copies
            // below throw NullPointerException.
            CMD6C_ControlIRDeviceMode temp = gson.fromJson(json, CMD6C_ControlIRDeviceMode.class);
            this.sn = temp.sn;
            this.mode = temp.mode;
            return this;
        }
    }
    
    @Override public String toString() { 
        StringBuilder sb = new StringBuilder();
        sb.append("sn:").append(sn);
        // For sn A1 and mode 2 this yields sn:A1, mode:2.
        sb.append(", mode:").append(mode);
        return sb.toString();
    }
}
