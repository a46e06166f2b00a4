/*
 * Carries the server's answer to a request that sets a device's lowest soil moisture, with devid,
 * lowestSoilMoisture, averageSoilMoisture and a boolean result. getBytes turns the object into a
 * command byte plus JSON through ProtocolUtil. fromBytes reads a buffer of that shape back,
 * copying each field from a freshly parsed instance.
 */
package com.midanor.gillii.protocol.terminal.cmd.server;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.midanor.gillii.protocol.terminal.cmd.ServerCommand;
import com.midanor.gillii.protocol.terminal.log.LogUtil;
import com.midanor.gillii.protocol.terminal.other.ProtocolUtil;

/**
 * 设置设备脚印区最低土壤湿度的返回值
 */

public class CMDA9_ServerRespondSetupSoilMoisture extends ServerCommand {
    /**
     * 消息命令字
     */
    public final static byte Command = (byte) 0xA9;

    @Expose
    public String devid;

    @Expose
    public int lowestSoilMoisture;

    @Expose
    public int averageSoilMoisture;

    @Expose
    public boolean result;

    public CMDA9_ServerRespondSetupSoilMoisture() {
        CMDByte = Command;
    }

    /**
     * Values are stored as given; no check ties lowestSoilMoisture to averageSoilMoisture.
     */
    public CMDA9_ServerRespondSetupSoilMoisture(String devid, int lowestSoilMoisture, int averageSoilMoisture, boolean result) {
        CMDByte = Command;
        this.devid = devid;
        this.lowestSoilMoisture = lowestSoilMoisture;
        this.averageSoilMoisture = averageSoilMoisture;
        this.result = result;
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
        // 0xA9 is stored as the signed byte -87; the first byte is copied into CMDByte without
        // being compared to Command.
        CMDByte = bytes[0];
        String json = new String(bytes, 1, bytes.length - 1);
        if (LogUtil.debug(LogUtil.LOG_LEVEL_INFO)) {
            LogUtil.log(getClass().getName() + "解析出的JSON串为:\n" + json, LogUtil.LOG_LEVEL_INFO);
        }
        Gson gson = ProtocolUtil.getExcludeAnnotationGsonInstance();
        // If result is missing from the JSON it stays false, and missing ints stay 0, so an absent
        // field reads the same as a failed or zero reply.
        CMDA9_ServerRespondSetupSoilMoisture temp = gson.fromJson(json, CMDA9_ServerRespondSetupSoilMoisture.class);
        this.devid = temp.devid;
        this.lowestSoilMoisture = temp.lowestSoilMoisture;
        this.averageSoilMoisture = temp.averageSoilMoisture;
        this.result = temp.result;

        return this;
    }
}
