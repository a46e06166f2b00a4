/*
 * Encodes and decodes the 0xDD request that fetches warning messages for a device. The request
 * carries a query date and the number of messages wanted. getBytes serializes devid, querydDate
 * and num to JSON and passes it with CMDByte to ProtocolUtil.getBytes. fromBytes reads byte 0 as
 * the command and parses the remaining JSON back into those three fields.
 */
package com.midanor.gillii.protocol.terminal.cmd.client;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.midanor.gillii.protocol.terminal.cmd.ClientCommand;
import com.midanor.gillii.protocol.terminal.log.LogUtil;
import com.midanor.gillii.protocol.terminal.other.ProtocolUtil;

/**
 * 终端获取设备的告警消息的命令
 * @功能 用户获取设备的告警消息的命令。
 */
public class CMDDD_GetWarningMsg extends ClientCommand
{
	/** 终端获取设备的告警消息的命令(0xDD); */
	public static final byte Command = (byte) 0xDD;

	/** 设备的唯一编码; */
    @Expose
    public String devid;
    /** 该设备最新查询的告警消息日期 */
    @Expose
    public String querydDate;
	/** 需要从服务器那里获取的告警条数 */
    @Expose
    public int num;

    public CMDDD_GetWarningMsg()
    {
        CMDByte = Command;
    }

    /**
     * The date argument is stored in querydDate; num is sent as given, so zero or negative counts
     * pass through.
     */
    public CMDDD_GetWarningMsg(String devid, String date, int num)
    {
        CMDByte = Command;
        this.devid = devid;
        this.querydDate = date;
	    this.num = num;
    }
    
    @Override
    public byte[] getBytes()
    {
        Gson gson = ProtocolUtil.getExcludeAnnotationGsonInstance();
        String jsonstr = gson.toJson(this);
        if (LogUtil.debug(LogUtil.LOG_LEVEL_INFO))
            LogUtil.log(this.getClass().getName() + "生成的JSON串为:\n" + jsonstr, LogUtil.LOG_LEVEL_INFO);
        return ProtocolUtil.getBytes(CMDByte, jsonstr);
    }

    @Override
    public ClientCommand fromBytes(byte[] bytes)
    {
    	// Returns this, or null for a null array; a zero-length array throws at bytes[0].
    	CMDDD_GetWarningMsg ret = this;
        if (bytes == null)
            ret = null;
        else
        {
            this.CMDByte = bytes[0];
            String jsonstr = new String(bytes, 1, bytes.length - 1);
            if (LogUtil.debug(LogUtil.LOG_LEVEL_INFO))
                LogUtil.log(this.getClass().getName() + "解析出的JSON串为:\n" + jsonstr, LogUtil.LOG_LEVEL_INFO);
            Gson gson = ProtocolUtil.getExcludeAnnotationGsonInstance();
            // Parsed into a temporary instance and copied back; a missing num reads as 0.
            CMDDD_GetWarningMsg temp = gson.fromJson(jsonstr, CMDDD_GetWarningMsg.class);
            this.devid = temp.devid;
            this.querydDate = temp.querydDate;
            this.num = temp.num;
        }
        return ret;
    }
}
