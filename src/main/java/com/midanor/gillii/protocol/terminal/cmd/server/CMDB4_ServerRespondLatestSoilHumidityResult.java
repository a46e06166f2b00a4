/*
 * Carries the latest soil humidity readings as a list of integers. Unlike the other commands here,
 * it serializes only the list and not the object, using ProtocolUtil.getGsonInstance. The payload
 * after the command byte is therefore a bare JSON array.
 */
package com.midanor.gillii.protocol.terminal.cmd.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.midanor.gillii.protocol.terminal.cmd.ServerCommand;
import com.midanor.gillii.protocol.terminal.log.LogUtil;
import com.midanor.gillii.protocol.terminal.other.ProtocolUtil;

import java.util.ArrayList;

/**
 * 服务器返回 最新一次土壤湿度的返回命令
 */
public class CMDB4_ServerRespondLatestSoilHumidityResult extends ServerCommand {
    /**
     * 消息命令字
     */
    public final static byte Command = (byte)0xB4;

    public ArrayList<Integer> soilHumidityList;

    public CMDB4_ServerRespondLatestSoilHumidityResult() {
        CMDByte = Command;
    }

    public CMDB4_ServerRespondLatestSoilHumidityResult(ArrayList<Integer> soilHumidityList) {
        CMDByte = Command;
        this.soilHumidityList = soilHumidityList;
    }

    @Override
    public byte[] getBytes() {
        Gson gson = ProtocolUtil.getGsonInstance();

        // For a list of 30 and 45 the JSON is [30,45]; a null list becomes the text null.
        String json = gson.toJson(soilHumidityList);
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
        CMDByte = bytes[0];
        String json = new String(bytes, 1, bytes.length - 1);
        if (LogUtil.debug(LogUtil.LOG_LEVEL_INFO)) {
            LogUtil.log(getClass().getName() + "解析出的JSON串为:\n" + json, LogUtil.LOG_LEVEL_INFO);
        }

        Gson gson = ProtocolUtil.getGsonInstance();

        // The TypeToken carries the Integer element type past erasure; parsed as a raw ArrayList,
        // Gson would fill the list with Double values.
        soilHumidityList = gson.fromJson(json, new TypeToken<ArrayList<Integer>>() {
        }.getType());

        return this;
    }
}
