/*
 * Carries the server's reply to setting how often a device reports data, with devid, the interval
 * and a boolean result. The object goes out through getBytes as a command byte plus its JSON form.
 * It comes back through fromBytes, which parses the text after the first byte and copies the three
 * fields in.
 */
package com.midanor.gillii.protocol.terminal.cmd.server;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.midanor.gillii.protocol.terminal.cmd.ServerCommand;
import com.midanor.gillii.protocol.terminal.log.LogUtil;
import com.midanor.gillii.protocol.terminal.other.ProtocolUtil;

/**
 * 服务器返回设置设备数据上报时间间隔结果
 */
public class CMDAD_ServerRespondSetupDataReportingTimeInterval extends ServerCommand {
    /**
     * 消息命令字
     */
    public final static byte Command = (byte)0xAD;

    @Expose
    public String devid;

    /**
     * 时间间隔
     */
    @Expose
    public int interval;

    @Expose
    public boolean result;

    public CMDAD_ServerRespondSetupDataReportingTimeInterval() {
        CMDByte = Command;
    }


    /**
     * interval is stored as any int, including zero or a negative value; its unit is not fixed
     * here.
     */
    public CMDAD_ServerRespondSetupDataReportingTimeInterval(String devid, int interval, boolean result) {
        CMDByte = Command;
        this.devid = devid;
        this.interval = interval;
        this.result = result;
    }

    @Override
    public byte[] getBytes() {
        Gson gson = ProtocolUtil.getExcludeAnnotationGsonInstance();

        String json = gson.toJson(this);
        // Logging only when INFO is enabled means the JSON string is not built or logged
        // otherwise.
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
        // The signed byte for 0xAD is -83, which is the value Command holds after its cast.
        CMDByte = bytes[0];
        String json = new String(bytes, 1, bytes.length - 1);
        if (LogUtil.debug(LogUtil.LOG_LEVEL_INFO)) {
            LogUtil.log(getClass().getName() + "解析出的JSON串为:\n" + json, LogUtil.LOG_LEVEL_INFO);
        }
        Gson gson = ProtocolUtil.getExcludeAnnotationGsonInstance();
        CMDAD_ServerRespondSetupDataReportingTimeInterval temp = gson.fromJson(json, CMDAD_ServerRespondSetupDataReportingTimeInterval.class);
        this.devid = temp.devid;
        this.interval = temp.interval;
        this.result = temp.result;

        return this;
    }
}
