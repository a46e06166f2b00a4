/*
 * Requests creation of a group by name. getBytes emits command byte 0x75 followed by JSON holding
 * groupName. fromBytes reads that layout back by taking byte 0 as the command and parsing the rest
 * into a temporary instance whose groupName is copied onto this one. Both use ProtocolUtil's Gson
 * instance, and toString shows only the name.
 */
package com.midanor.gillii.protocol.terminal.cmd.client;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.midanor.gillii.protocol.terminal.cmd.ClientCommand;
import com.midanor.gillii.protocol.terminal.log.LogUtil;
import com.midanor.gillii.protocol.terminal.other.ProtocolUtil;

/** 75 [client] 添加组 */
public class CMD75_AddGroup extends ClientCommand { 
    
    public final static byte Command = 0x75; /** 命令符 */
    /**
     * The only field sent; parsed JSON without a groupName member leaves it null.
     */
    @Expose public String groupName; /** 组名 */
    
    public CMD75_AddGroup() { this.CMDByte = Command; }
    public CMD75_AddGroup(String groupName) {
        this.CMDByte = Command;
        this.groupName = groupName;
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
     * Returns this instance after overwriting its fields, so the caller's object holds the latest
     * decoded message.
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
            CMD75_AddGroup temp = gson.fromJson(json, CMD75_AddGroup.class);
            this.groupName = temp.groupName;
            return this;
        }
    }
    
    @Override public String toString() { 
        StringBuilder sb = new StringBuilder();
        sb.append("groupName:").append(groupName);
        return sb.toString();
    }
}
