/*
 * Sends the full list of central control devices from server to client as a command byte followed
 * by a JSON array. getBytes serializes deviceList directly, with no wrapper object. fromBytes
 * reads the array back into a new list through Gson.
 */
package com.midanor.gillii.protocol.terminal.cmd.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.midanor.gillii.protocol.terminal.cmd.ServerCommand;
import com.midanor.gillii.protocol.terminal.log.LogUtil;
import com.midanor.gillii.protocol.terminal.object.device.CentralControlDevice;
import com.midanor.gillii.protocol.terminal.other.ProtocolUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 服务器响应客户端得到所有设备的列表
 */
public class CMD05_ServerRespondAllDeviceList extends ServerCommand {
    public static final byte Command = 0x05;
    public List<CentralControlDevice> deviceList;

    public CMD05_ServerRespondAllDeviceList() {
        this.CMDByte = Command;
        // The no-argument constructor starts with an empty list, so a fresh packet serializes as
        // [] rather than null.
        deviceList = new ArrayList<>();
    }

    public CMD05_ServerRespondAllDeviceList(List<CentralControlDevice> deviceList) {
        this.CMDByte = Command;
        // The caller's list is stored as given, without a copy.
        this.deviceList = deviceList;
    }

    @Override
    public byte[] getBytes() {
        Gson gson = ProtocolUtil.getGsonInstance();
        String json = gson.toJson(deviceList);
        if (LogUtil.debug(LogUtil.LOG_LEVEL_INFO))
            LogUtil.log(getClass().getName() + "生成的JSON串为:\n" + json, LogUtil.LOG_LEVEL_INFO);
        return ProtocolUtil.getBytes(CMDByte, json);
    }

    @Override
    public ServerCommand fromBytes(byte[] data) {
        if (data == null) return null;
        this.CMDByte = data[0];
        String json = new String(data, 1, data.length - 1);
        if (LogUtil.debug(LogUtil.LOG_LEVEL_INFO))
            LogUtil.log(getClass().getName() + "解析出的JSON串为:\n" + json, LogUtil.LOG_LEVEL_INFO);
        Gson gson = ProtocolUtil.getGsonInstance();
        //注意泛型方法如何处理
        Type type = new TypeToken<List<CentralControlDevice>>(){
        }.getType();
        this.deviceList = gson.fromJson(json,type);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("deviceList:").append(deviceList);
        return builder.toString();
    }
}
