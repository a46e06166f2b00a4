/*
 * Carries the second step of an infrared binding from client to server: command byte 0x6F followed
 * by JSON with the device sn and a button number. getBytes serializes this object through
 * ProtocolUtil's Gson instance and ProtocolUtil.getBytes. fromBytes splits off the first byte,
 * parses the rest into a temporary instance and copies sn and button onto this object, which it
 * returns.
 */
package com.midanor.gillii.protocol.terminal.cmd.client;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.midanor.gillii.protocol.terminal.cmd.ClientCommand;
import com.midanor.gillii.protocol.terminal.log.LogUtil;
import com.midanor.gillii.protocol.terminal.other.ProtocolUtil;

/** 6F [client] 红外绑定msg2 */
public class CMD6F_IRBingSetup2 extends ClientCommand { 
    
    public final static byte Command = 0x6F; /** 命令符 */
    @Expose public String sn; /** 设备devid */
    /**
     * Sent as a JSON number; if absent from incoming JSON it stays 0.
     */
    @Expose public int button; /** 按钮 */
    
    public CMD6F_IRBingSetup2() { this.CMDByte = Command; }
    public CMD6F_IRBingSetup2(String sn, int button) {
        this.CMDByte = Command;
        this.sn = sn;
        this.button = button;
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
     * Null input returns null; any other input must hold at least the command byte, or source[0]
     * throws.
     */
    @Override public ClientCommand fromBytes(final byte[] source) {
        if (source == null) {
            return null;
        } else {
            CMDByte = source[0];
            String json = new String(source, 1, source.length-1);
            if (LogUtil.debug(LogUtil.LOG_LEVEL_INFO)) {
                LogUtil.log(getClass().getName()+"解析出的JSON串为:\n" + json, LogUtil.LOG_LEVEL_INFO);
            }
            Gson gson = ProtocolUtil.getExcludeAnnotationGsonInstance();
            CMD6F_IRBingSetup2 temp = gson.fromJson(json, CMD6F_IRBingSetup2.class);
            this.sn = temp.sn;
            this.button = temp.button;
            return this;
        }
    }
    
    @Override public String toString() { 
        StringBuilder sb = new StringBuilder();
        sb.append("sn:").append(sn);
        // Example output for sn D9 and button 3: sn:D9, button:3.
        sb.append(", button:").append(button);
        return sb.toString();
    }
}
