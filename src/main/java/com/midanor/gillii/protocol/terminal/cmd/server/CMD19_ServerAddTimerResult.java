/*
 * Answers a request to add a timer task with a success flag, the scheduled task and the device it
 * controls. getBytes packs the three fields into a TimerOperationResult and serializes it with
 * ProtocolUtil's shared Gson, placed behind the command byte. fromBytes parses that wrapper from
 * byte 1 onward and copies result, ctrlinfo and schedinfo back.
 */
package com.midanor.gillii.protocol.terminal.cmd.server;

import com.google.gson.Gson;
import com.midanor.gillii.protocol.terminal.cmd.ServerCommand;
import com.midanor.gillii.protocol.terminal.log.LogUtil;
import com.midanor.gillii.protocol.terminal.object.TimerTask;
import com.midanor.gillii.protocol.terminal.object.device.Device;
import com.midanor.gillii.protocol.terminal.object.other.TimerOperationResult;
import com.midanor.gillii.protocol.terminal.other.ProtocolUtil;

/**
 * 添加定时任务的响应
 */
public class CMD19_ServerAddTimerResult extends ServerCommand {
    public static final byte Command = 0x19;
    public TimerTask schedinfo;
    public Device ctrlinfo;
    public boolean result;

    public CMD19_ServerAddTimerResult() {
        this.CMDByte = Command;
    }

    /**
     * The task parameter is named info but is stored in schedinfo. The argument order, result then
     * task then device, matches the order the wrapper's constructor receives in getBytes.
     */
    public CMD19_ServerAddTimerResult(boolean result,TimerTask info,Device ctrlinfo) {
        this.CMDByte = Command;
        this.result = result;
        this.schedinfo = info;
        this.ctrlinfo = ctrlinfo;
    }

    @Override
    public byte[] getBytes() {
        Gson gson = ProtocolUtil.getGsonInstance();
        String json = gson.toJson(new TimerOperationResult(result,schedinfo,ctrlinfo));
        if (LogUtil.debug(LogUtil.LOG_LEVEL_INFO))
            LogUtil.log(getClass().getName() + "生成的JSON串为:\n" + json, LogUtil.LOG_LEVEL_INFO);
        return ProtocolUtil.getBytes(CMDByte, json);
    }

    @Override
    public ServerCommand fromBytes(byte[] data) {
        if (data == null) return null;
        // Byte 0 is kept as the command byte, and the rest must be a TimerOperationResult object.
        this.CMDByte = data[0];
        String json = new String(data, 1, data.length - 1);
        if (LogUtil.debug(LogUtil.LOG_LEVEL_INFO))
            LogUtil.log(getClass().getName() + "解析出的JSON串为:\n" + json, LogUtil.LOG_LEVEL_INFO);
        Gson gson = ProtocolUtil.getGsonInstance();
        TimerOperationResult or = gson.fromJson(json, TimerOperationResult.class);
        this.result = or.result;
        this.ctrlinfo = or.ctrlinfo;
        this.schedinfo = or.schedinfo;
        return this;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // The text lists ctrlinfo before schedinfo, the reverse of the constructor's argument
        // order.
        builder.append("result:").append(result);
        builder.append(", ctrlinfo:").append(ctrlinfo);
        builder.append(", schedinfo:").append(schedinfo);
        return builder.toString();
    }
}
