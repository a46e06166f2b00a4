/*
 * Requests renaming a group: command byte 0x79 plus JSON carrying the group id and its new name.
 * getBytes serializes this object through ProtocolUtil's Gson instance and ProtocolUtil.getBytes.
 * fromBytes stores byte 0 as CMDByte and parses the rest with CMD76_ServerAddGroupSucc as the
 * target type. It then copies groupId and groupName from that object onto this one before
 * returning it.
 */
package com.midanor.gillii.protocol.terminal.cmd.client;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.midanor.gillii.protocol.terminal.cmd.ClientCommand;
import com.midanor.gillii.protocol.terminal.cmd.server.CMD76_ServerAddGroupSucc;
import com.midanor.gillii.protocol.terminal.log.LogUtil;
import com.midanor.gillii.protocol.terminal.other.ProtocolUtil;

/** 79 [client] 修改组 */
public class CMD79_ModifyGroup extends ClientCommand { 
    
    public final static byte Command = 0x79; /** 命令符 */
    /**
     * Outgoing JSON uses these field names; incoming JSON is matched against the fields of
     * CMD76_ServerAddGroupSucc instead.
     */
    @Expose public String groupId, /** 组号 */groupName; /** 新组名 */
    
    public CMD79_ModifyGroup() { this.CMDByte = Command; }
    public CMD79_ModifyGroup(String groupId, String groupName) {
        this.CMDByte = Command;
        this.groupId = groupId;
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
    @Override public ClientCommand fromBytes(final byte[] source) {
        if (source == null) {
            return null;
        } else {
            CMDByte = source[0];
            // Decoded with the platform default charset after skipping the command byte.
            String json = new String(source, 1, source.length-1);
            if (LogUtil.debug(LogUtil.LOG_LEVEL_INFO)) {
                LogUtil.log(getClass().getName()+"解析出的JSON串为:\n" + json, LogUtil.LOG_LEVEL_INFO);
            }
            Gson gson = ProtocolUtil.getExcludeAnnotationGsonInstance();
            CMD76_ServerAddGroupSucc temp = gson.fromJson(json, CMD76_ServerAddGroupSucc.class);
            this.groupId = temp.groupId;
            this.groupName = temp.groupName;
            return this;
        }
    }
    
    @Override public String toString() { 
        StringBuilder sb = new StringBuilder();
        sb.append("groupId:").append(groupId);
        // Example: groupId g1 renamed to Home prints groupId:g1, groupName:Home.
        sb.append(", groupName:").append(groupName);
        return sb.toString();
    }
}
