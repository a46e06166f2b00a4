/*
 * Carries the device list of one group from the server. getBytes serializes groupId and deviceList
 * to JSON behind the command byte, and fromBytes parses such a buffer back into this object. Gson
 * reads the element type Device from the field's generic declaration, so the list is rebuilt as
 * Device objects.
 */
package com.midanor.gillii.protocol.terminal.cmd.server;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.midanor.gillii.protocol.terminal.cmd.ServerCommand;
import com.midanor.gillii.protocol.terminal.log.LogUtil;
import com.midanor.gillii.protocol.terminal.object.device.Device;
import com.midanor.gillii.protocol.terminal.other.ProtocolUtil;

import java.util.List;

/**
 * 服务器返回组内设备列表
 */
public class CMD84_ServerRetrunGroupDevices extends ServerCommand {
    /**
     * 消息命令字
     */
    public final static byte Command = (byte)0x84;

    @Expose
    public String groupId;

    @Expose
    public List<Device> deviceList;

    public CMD84_ServerRetrunGroupDevices() {
        CMDByte = Command;
    }

    /**
     * The caller's list is stored, not copied, so later changes to it show up in getBytes output.
     */
    public CMD84_ServerRetrunGroupDevices(String groupId, List<Device> deviceList) {
        CMDByte = Command;
        this.groupId = groupId;
        this.deviceList = deviceList;
    }

    @Override
    public byte[] getBytes() {
        Gson gson = ProtocolUtil.getExcludeAnnotationGsonInstance();

        String json = gson.toJson(this);
        if (LogUtil.debug(LogUtil.LOG_LEVEL_INFO)) {
            LogUtil.log(getClass().getName() + "生成的JSON串为:\n" + json, LogUtil.LOG_LEVEL_INFO);
        }
        return ProtocolUtil.getBytes(CMDByte, json);
    }

    @Override
    public ServerCommand fromBytes(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        // bytes[0] is signed, so 0x84 reads as -124, which equals Command because the constant was
        // cast to byte the same way.
        CMDByte = bytes[0];
        String json = new String(bytes, 1, bytes.length - 1);
        if (LogUtil.debug(LogUtil.LOG_LEVEL_INFO)) {
            LogUtil.log(getClass().getName() + "解析出的JSON串为:\n" + json, LogUtil.LOG_LEVEL_INFO);
        }
        Gson gson = ProtocolUtil.getExcludeAnnotationGsonInstance();
        CMD84_ServerRetrunGroupDevices temp = gson.fromJson(json, CMD84_ServerRetrunGroupDevices.class);
        this.groupId = temp.groupId;
        this.deviceList = temp.deviceList;

        return this;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("groupId:").append(groupId);
        // A null list appends as null, so groupId g1 with no list gives groupId:g1,
        // deviceList:null; otherwise the List's own toString prints each Device.
        builder.append(", deviceList:").append(deviceList);
        return builder.toString();
    }
}
