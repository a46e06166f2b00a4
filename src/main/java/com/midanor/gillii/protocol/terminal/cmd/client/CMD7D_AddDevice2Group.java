/*
 * Requests adding a device to a group, sending command byte 0x7D followed by JSON with groupId and
 * devid. getBytes serializes this object via ProtocolUtil's Gson instance and frames it with
 * ProtocolUtil.getBytes. fromBytes reverses the framing, parses the JSON into a temporary
 * CMD7D_AddDevice2Group, copies both ids onto this object and returns this.
 */
package com.midanor.gillii.protocol.terminal.cmd.client;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.midanor.gillii.protocol.terminal.cmd.ClientCommand;
import com.midanor.gillii.protocol.terminal.log.LogUtil;
import com.midanor.gillii.protocol.terminal.other.ProtocolUtil;

/** 7D [client] 添加设备到组 */
public class CMD7D_AddDevice2Group extends ClientCommand { 
    
    public final static byte Command = 0x7D; /** 命令符 */
    /**
     * Both ids are strings and become JSON members named groupId and devid.
     */
    @Expose public String groupId, /** 组号 */devid; /** 设备号 */
    
    public CMD7D_AddDevice2Group() { this.CMDByte = Command; }
    public CMD7D_AddDevice2Group(String groupId, String devid) {
        this.CMDByte = Command;
        this.groupId = groupId;
        this.devid = devid;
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
            // Stored without comparing it to Command.
            CMDByte = source[0];
            String json = new String(source, 1, source.length-1);
            if (LogUtil.debug(LogUtil.LOG_LEVEL_INFO)) {
                LogUtil.log(getClass().getName()+"解析出的JSON串为:\n" + json, LogUtil.LOG_LEVEL_INFO);
            }
            Gson gson = ProtocolUtil.getExcludeAnnotationGsonInstance();
            CMD7D_AddDevice2Group temp = gson.fromJson(json, CMD7D_AddDevice2Group.class);
            // A missing member leaves the matching id null.
            this.groupId = temp.groupId;
            this.devid = temp.devid;
            return this;
        }
    }
    
    @Override public String toString() { 
        StringBuilder sb = new StringBuilder();
        sb.append("groupId:").append(groupId);
        // groupId g2 with devid d7 prints groupId:g2, devid:d7.
        sb.append(", devid:").append(devid);
        return sb.toString();
    }
}
