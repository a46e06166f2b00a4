/*
 * Builds and parses a client firmware update request carrying devid, serverDomainName, port,
 * userName, password and fileName. Its fields carry no @Expose. getBytes copies them into a new
 * UpdateFirmware object, serializes that with ProtocolUtil.getGsonInstance, then frames it with
 * command byte 0x9E via ProtocolUtil.getBytes. fromBytes parses the JSON after the first byte back
 * into an UpdateFirmware and copies its six fields onto this object.
 */
package com.midanor.gillii.protocol.terminal.cmd.client;

import com.google.gson.Gson;
import com.midanor.gillii.protocol.terminal.cmd.ClientCommand;
import com.midanor.gillii.protocol.terminal.log.LogUtil;
import com.midanor.gillii.protocol.terminal.object.other.UpdateFirmware;
import com.midanor.gillii.protocol.terminal.other.ProtocolUtil;

/** 9E [client] 更新固件 */
public class CMD9E_UpdateFirmware extends ClientCommand { 
    
    /**
     * 0x9E is 158, above the byte maximum of 127, so the cast is required and the stored value is
     * -98.
     */
    public final static byte Command = (byte)0x9E; /** 命令符 */
    public String devid, /** 设备号 */serverDomainName, /** 服务器域名 */
                   userName, /** 用户名 */password, /** 密码 */fileName; /** 固件文件名 */
    public int port; /** 服务器端口 */
    
    public CMD9E_UpdateFirmware() { this.CMDByte = Command; }
    public CMD9E_UpdateFirmware(String devid, String serverDomainName, int port, 
                                String userName, String password, String fileName) {
        this.CMDByte = Command;
        this.devid = devid;
        this.serverDomainName = serverDomainName;
        this.port = port;
        this.userName = userName;
        this.password = password;
        this.fileName = fileName;
    }
    
    @Override public byte[] getBytes() {
        Gson gson = ProtocolUtil.getGsonInstance();
        // The arguments follow UpdateFirmware's constructor order, with port third, not this
        // class's field declaration order.
        String json = gson.toJson(new UpdateFirmware(devid, serverDomainName, port, userName, password, fileName));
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
            String json = new String(source, 1, source.length-1);
            if (LogUtil.debug(LogUtil.LOG_LEVEL_INFO)) {
                LogUtil.log(getClass().getName()+"解析出的JSON串为:\n" + json, LogUtil.LOG_LEVEL_INFO);
            }
            Gson gson = ProtocolUtil.getGsonInstance();
            // Incoming JSON member names are matched against UpdateFirmware's fields, not this
            // class's, since parsing targets UpdateFirmware.
            UpdateFirmware temp = gson.fromJson(json, UpdateFirmware.class);
            this.devid = temp.devid;
            this.serverDomainName = temp.serverDomainName;
            this.port = temp.port;
            this.userName = temp.userName;
            this.password = temp.password;
            this.fileName = temp.fileName;
            return this;
        }
    }
    
    @Override public String toString() { 
        StringBuilder sb = new StringBuilder();
        sb.append("devid:").append(devid);
        sb.append(", serverDomainName:").append(serverDomainName);
        sb.append(", port:").append(port);
        sb.append(", userName:").append(userName);
        // The password is masked as *** while userName is printed in clear.
        sb.append(", password:").append("***");
        sb.append(", fileName:").append(fileName);
        return sb.toString();
    }
}
