/*
 * Answers a request to add a slave device with the same layout as CMD0D: a command byte, then the
 * JSON of a DeviceResult holding the success flag and the device. getBytes and fromBytes copy the
 * two fields into and out of that wrapper through ProtocolUtil's shared Gson. CMD11 and CMD13
 * extend this class and inherit both methods, so a format change here applies to all three.
 */
package com.midanor.gillii.protocol.terminal.cmd.server;

import com.google.gson.Gson;
import com.midanor.gillii.protocol.terminal.cmd.ServerCommand;
import com.midanor.gillii.protocol.terminal.log.LogUtil;
import com.midanor.gillii.protocol.terminal.object.device.Device;
import com.midanor.gillii.protocol.terminal.object.other.DeviceResult;
import com.midanor.gillii.protocol.terminal.other.ProtocolUtil;

/**
 * 添加一个子设备的结果
 * @see CMD0D_ServerAddMasterDeviceResult
 */
public class CMD0F_ServerAddSlaveDeviceResult extends ServerCommand {
    public static final byte Command = 0x0F;
    public Device status;
    public boolean result;

    public CMD0F_ServerAddSlaveDeviceResult() {
        this.CMDByte = Command;
    }

    public CMD0F_ServerAddSlaveDeviceResult(boolean result,Device status) {
        this.CMDByte = Command;
        this.result = result;
        this.status = status;
    }

    @Override
    public byte[] getBytes() {
        Gson gson = ProtocolUtil.getGsonInstance();
        String json = gson.toJson(new DeviceResult(result,status));
        if (LogUtil.debug(LogUtil.LOG_LEVEL_INFO))
            LogUtil.log(getClass().getName() + "生成的JSON串为:\n" + json, LogUtil.LOG_LEVEL_INFO);
        return ProtocolUtil.getBytes(CMDByte, json);
    }

    @Override
    public ServerCommand fromBytes(byte[] data) {
        if (data == null) return null;
        // Byte 0 replaces the constructor's value, so subclass instances keep the byte actually
        // received rather than 0x0F.
        this.CMDByte = data[0];
        String json = new String(data, 1, data.length - 1);
        if (LogUtil.debug(LogUtil.LOG_LEVEL_INFO))
            LogUtil.log(getClass().getName() + "解析出的JSON串为:\n" + json, LogUtil.LOG_LEVEL_INFO);
        Gson gson = ProtocolUtil.getGsonInstance();
        // Expects the bytes after the first to hold a DeviceResult object; its info field becomes
        // status.
        DeviceResult temp = gson.fromJson(json,DeviceResult.class);
        this.result = temp.result;
        this.status = temp.info;
        return this;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("result:").append(result);
        builder.append(", status:").append(status);
        return builder.toString();
    }
}
