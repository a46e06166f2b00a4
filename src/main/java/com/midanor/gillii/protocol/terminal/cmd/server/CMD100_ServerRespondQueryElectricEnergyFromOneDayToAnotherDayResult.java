/*
 * Returns the energy consumption figure for a range of days from server to client. The packet is a
 * command byte followed by the JSON of this object itself. Both directions use ProtocolUtil's
 * second Gson instance rather than the shared one, and the only field marked @Expose is the int
 * total. fromBytes parses into a temporary instance of this class and copies that single value
 * across.
 */
package com.midanor.gillii.protocol.terminal.cmd.server;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.midanor.gillii.protocol.terminal.cmd.ServerCommand;
import com.midanor.gillii.protocol.terminal.log.LogUtil;
import com.midanor.gillii.protocol.terminal.other.ProtocolUtil;

/**
 * 查询一个时间段内的耗电量的结果
 */
public class CMD100_ServerRespondQueryElectricEnergyFromOneDayToAnotherDayResult extends ServerCommand {
    public static final byte Command = 0x00;
    @Expose
    public int electricEnergyFromOneDayToAnotherDay;

    public CMD100_ServerRespondQueryElectricEnergyFromOneDayToAnotherDayResult() {
        this.CMDByte = Command;
    }

    public CMD100_ServerRespondQueryElectricEnergyFromOneDayToAnotherDayResult(int electricEnergyFromOneDayToAnotherDay) {
        this.CMDByte = Command;
        this.electricEnergyFromOneDayToAnotherDay = electricEnergyFromOneDayToAnotherDay;
    }


    @Override
    public byte[] getBytes() {
        Gson gson = ProtocolUtil.getExcludeAnnotationGsonInstance();
        String json = gson.toJson(this);
        if (LogUtil.debug(LogUtil.LOG_LEVEL_INFO))
            LogUtil.log(getClass().getName() + "生成的JSON串为:\n" + json, LogUtil.LOG_LEVEL_INFO);
        return ProtocolUtil.getBytes(CMDByte, json);
    }

    @Override
    public ServerCommand fromBytes(byte[] data) {
        if (data == null) return null;
        // Byte 0 overwrites the command byte the constructor stored.
        this.CMDByte = data[0];
        String json = new String(data, 1, data.length - 1);
        if (LogUtil.debug(LogUtil.LOG_LEVEL_INFO))
            LogUtil.log(getClass().getName() + "解析出的JSON串为:\n" + json, LogUtil.LOG_LEVEL_INFO);
        Gson gson = ProtocolUtil.getExcludeAnnotationGsonInstance();
        CMD100_ServerRespondQueryElectricEnergyFromOneDayToAnotherDayResult temp = gson.fromJson(
                json,CMD100_ServerRespondQueryElectricEnergyFromOneDayToAnotherDayResult.class);
        this.electricEnergyFromOneDayToAnotherDay = temp.electricEnergyFromOneDayToAnotherDay;
        return this;
    }

}
