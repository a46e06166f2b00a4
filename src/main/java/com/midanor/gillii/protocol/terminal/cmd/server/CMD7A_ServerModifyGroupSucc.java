/*
 * Reports a successful group change with the inherited groupId and groupName fields and the
 * inherited getBytes and fromBytes, differing from CMD76 only in setting CMDByte to 0x7A.
 */
package com.midanor.gillii.protocol.terminal.cmd.server;

/**
 * 服务器通知设备分组信息修改成功
 */
public class CMD7A_ServerModifyGroupSucc  extends CMD76_ServerAddGroupSucc {
    /**
     * 消息命令字
     */
    public final static byte Command = 0x7A;


    public CMD7A_ServerModifyGroupSucc() {
        CMDByte = Command;
    }

    public CMD7A_ServerModifyGroupSucc(String groupId, String groupName) {
        CMDByte = Command;
        this.groupId = groupId;
        this.groupName = groupName;
    }
}
