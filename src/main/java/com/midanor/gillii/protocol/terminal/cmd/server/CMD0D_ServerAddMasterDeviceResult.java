/*
 * Answers a request to add a master device with a success flag and the device. The packet is a
 * command byte plus the JSON of a DeviceResult wrapper. getBytes packs result and status into that
 * wrapper and serializes it with ProtocolUtil's shared Gson. fromBytes parses the wrapper and maps
 * its result and info fields back onto result and status.
 */
package com.midanor.gillii.protocol.terminal.cmd.server;

import com.google.gson.Gson;
import com.midanor.gillii.protocol.terminal.cmd.ServerCommand;
import com.midanor.gillii.protocol.terminal.log.LogUtil;
import com.midanor.gillii.protocol.terminal.object.device.Device;
import com.midanor.gillii.protocol.terminal.object.other.DeviceResult;
import com.midanor.gillii.protocol.terminal.other.ProtocolUtil;

/**
 * 添加一个主设备的结果
 */
public class CMD0D_ServerAddMasterDeviceResult extends ServerCommand {
    public static final byte Command = 0x0D;
    /**
     * Written to the wire as the wrapper's info field and read back from it, so the name differs
     * between this object and the JSON.
     */
    public Device status;
    public boolean result;

    public CMD0D_ServerAddMasterDeviceResult() {
        this.CMDByte = Command;
    }

    public CMD0D_ServerAddMasterDeviceResult(boolean result,Device status) {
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
        // Whatever byte arrives replaces the 0x0D set by the constructor.
        this.CMDByte = data[0];
        String json = new String(data, 1, data.length - 1);
        if (LogUtil.debug(LogUtil.LOG_LEVEL_INFO))
            LogUtil.log(getClass().getName() + "解析出的JSON串为:\n" + json, LogUtil.LOG_LEVEL_INFO);
        Gson gson = ProtocolUtil.getGsonInstance();
        DeviceResult dr = gson.fromJson(json,DeviceResult.class);
        this.result = dr.result;
        this.status = dr.info;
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
