/*
 * Sends the current state of one central control device from server to client. The packet is a
 * command byte followed by the device serialized directly as JSON, with no wrapper. fromBytes
 * treats byte 0 as the command and parses the rest back into status. CMD09 reuses both methods
 * unchanged and swaps only the command byte.
 */
package com.midanor.gillii.protocol.terminal.cmd.server;

import com.google.gson.Gson;
import com.midanor.gillii.protocol.terminal.cmd.ServerCommand;
import com.midanor.gillii.protocol.terminal.log.LogUtil;
import com.midanor.gillii.protocol.terminal.object.device.CentralControlDevice;
import com.midanor.gillii.protocol.terminal.other.ProtocolUtil;

/**
 * 服务器响应客户端得到一个设备状态(主要用于刷新设备状态)
 */
public class CMD07_ServerRespondDeviceStatus extends ServerCommand {
    public static final byte Command = 0x07;
    /**
     * May be null; getBytes then writes the JSON literal null, and parsing that payload restores
     * null.
     */
    public CentralControlDevice status;

    public CMD07_ServerRespondDeviceStatus() {
        this.CMDByte = Command;
    }

    public CMD07_ServerRespondDeviceStatus(CentralControlDevice status) {
        this.CMDByte = Command;
        this.status = status;
    }

    @Override
    public byte[] getBytes() {
        Gson gson = ProtocolUtil.getGsonInstance();
        String json = gson.toJson(status);
        if (LogUtil.debug(LogUtil.LOG_LEVEL_INFO))
            LogUtil.log(getClass().getName() + "生成的JSON串为:\n" + json, LogUtil.LOG_LEVEL_INFO);
        return ProtocolUtil.getBytes(CMDByte, json);
    }

    @Override
    public ServerCommand fromBytes(byte[] data) {
        if (data == null) return null;
        // This overwrites the constructor's byte, so a subclass instance ends up with whatever
        // byte arrived.
        this.CMDByte = data[0];
        String json = new String(data, 1, data.length - 1);
        if (LogUtil.debug(LogUtil.LOG_LEVEL_INFO))
            LogUtil.log(getClass().getName() + "解析出的JSON串为:\n" + json, LogUtil.LOG_LEVEL_INFO);
        Gson gson = ProtocolUtil.getGsonInstance();
        this.status = gson.fromJson(json,CentralControlDevice.class);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("status:").append(status);
        return builder.toString();
    }
}
