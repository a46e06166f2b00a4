/*
 * Requests deletion of a group by id: command byte 0x77 followed by JSON with groupId. getBytes
 * serializes this object with ProtocolUtil's Gson instance. fromBytes parses the JSON body into a
 * CMD76_ServerAddGroupSucc rather than this class and copies only its groupId onto this object.
 */
package com.midanor.gillii.protocol.terminal.cmd.client;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.midanor.gillii.protocol.terminal.cmd.ClientCommand;
import com.midanor.gillii.protocol.terminal.cmd.server.CMD76_ServerAddGroupSucc;
import com.midanor.gillii.protocol.terminal.log.LogUtil;
import com.midanor.gillii.protocol.terminal.other.ProtocolUtil;

/** 77 [client] 删除组 */
public class CMD77_DelGroup extends ClientCommand { 
    
    public final static byte Command = 0x77; /** 命令符 */
    @Expose public String groupId; /** 组号 */
    
    public CMD77_DelGroup() { this.CMDByte = Command; }
    public CMD77_DelGroup(String groupId) {
        this.CMDByte = Command;
        this.groupId = groupId;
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
     * A null source returns null and an empty one throws at source[0]; a one-byte source leaves
     * empty JSON, which Gson parses to null.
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
            // JSON members other than groupId are dropped, since only that field is copied below.
            CMD76_ServerAddGroupSucc temp = gson.fromJson(json, CMD76_ServerAddGroupSucc.class);
            this.groupId = temp.groupId;
            return this;
        }
    }
    
    @Override public String toString() { 
        StringBuilder sb = new StringBuilder();
        sb.append("groupId:").append(groupId);
        return sb.toString();
    }
}
