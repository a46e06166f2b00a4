/*
 * Carries the server's result for setting a device's liquid level limits, highLevel and lowLevel,
 * together with a boolean result. getBytes serializes the object through ProtocolUtil's Gson
 * instance behind the command byte. fromBytes splits off the first byte, parses the rest as JSON,
 * and copies devid, both levels and result into this object, which it returns.
 */
package com.midanor.gillii.protocol.terminal.cmd.server;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.midanor.gillii.protocol.terminal.cmd.ServerCommand;
import com.midanor.gillii.protocol.terminal.log.LogUtil;
import com.midanor.gillii.protocol.terminal.other.ProtocolUtil;

/**
 * 服务器返回 设置设备的液位高度最值结果
 */
public class CMDAB_ServerRespondSetupLiquidLevel extends ServerCommand {
    /**
     * 消息命令字
     */
    public final static byte Command = (byte)0xAB;

    @Expose
    public String devid;

    @Expose
    public int highLevel;

    @Expose
    public int lowLevel;

    @Expose
    public boolean result;

    public CMDAB_ServerRespondSetupLiquidLevel() {
        CMDByte = Command;
    }

    /**
     * highLevel and lowLevel are taken as given, with no check that highLevel is not below
     * lowLevel.
     */
    public CMDAB_ServerRespondSetupLiquidLevel(String devid, int highLevel, int lowLevel, boolean result) {
        CMDByte = Command;
        this.devid = devid;
        this.highLevel = highLevel;
        this.lowLevel = lowLevel;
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
        CMDByte = bytes[0];
        // An empty array has already failed on bytes[0] with ArrayIndexOutOfBoundsException; a
        // one-byte array reaches here with an empty JSON string.
        String json = new String(bytes, 1, bytes.length - 1);
        if (LogUtil.debug(LogUtil.LOG_LEVEL_INFO)) {
            LogUtil.log(getClass().getName() + "解析出的JSON串为:\n" + json, LogUtil.LOG_LEVEL_INFO);
        }
        Gson gson = ProtocolUtil.getExcludeAnnotationGsonInstance();
        CMDAB_ServerRespondSetupLiquidLevel temp = gson.fromJson(json, CMDAB_ServerRespondSetupLiquidLevel.class);
        this.devid = temp.devid;
        this.highLevel = temp.highLevel;
        this.lowLevel = temp.lowLevel;
        this.result = temp.result;

        // Returns this rather than the parsed temporary, so callers keep the object they called it
        // on.
        return this;
    }
}
