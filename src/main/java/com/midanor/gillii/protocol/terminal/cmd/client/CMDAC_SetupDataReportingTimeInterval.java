/*
 * Encodes and decodes the 0xAC request that sets how often a device reports its sensor values. On
 * the way out this object is serialized to JSON and passed with CMDByte to ProtocolUtil.getBytes.
 * On the way in, byte 0 becomes CMDByte and the rest is parsed as JSON back into devid and
 * interval.
 */
package com.midanor.gillii.protocol.terminal.cmd.client;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.midanor.gillii.protocol.terminal.cmd.ClientCommand;
import com.midanor.gillii.protocol.terminal.log.LogUtil;
import com.midanor.gillii.protocol.terminal.other.ProtocolUtil;

/**
 * 自动上报传感器值间隔时间
 * @功能 自动上报传感器值间隔时间
 */
public class CMDAC_SetupDataReportingTimeInterval extends ClientCommand
{
	/** 自动上报传感器值间隔时间(0xAC); */
	public static final byte Command = (byte) 0xAC;

    /** 设备的唯一编码; */
    @Expose
    public String devid;

    /** 设置的间隔时间 */
    @Expose
    public int interval;

    public CMDAC_SetupDataReportingTimeInterval()
    {
        CMDByte = Command;
    }

    /**
     * interval is sent as given; this code fixes no unit for it, and zero or negative values pass
     * through unchanged.
     */
    public CMDAC_SetupDataReportingTimeInterval(String devid, int interval)
    {
        CMDByte = Command;
        this.devid = devid;
	    this.interval = interval;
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
    	// Returns this, or null if bytes is null; a zero-length array throws at bytes[0].
    	CMDAC_SetupDataReportingTimeInterval ret = this;
        if (bytes == null)
            ret = null;
        else
        {
            this.CMDByte = bytes[0];
            // The bytes after the command byte are decoded with the platform default charset.
            String jsonstr = new String(bytes, 1, bytes.length - 1);
            if (LogUtil.debug(LogUtil.LOG_LEVEL_INFO))
                LogUtil.log(this.getClass().getName() + "生成的JSON串为:\n" + jsonstr, LogUtil.LOG_LEVEL_INFO);
            Gson gson = ProtocolUtil.getExcludeAnnotationGsonInstance();
            // Parsed into a temporary instance, and only devid and interval are copied back; a
            // missing interval reads as 0.
            CMDAC_SetupDataReportingTimeInterval temp = gson.fromJson(jsonstr, CMDAC_SetupDataReportingTimeInterval.class);
            this.devid = temp.devid;
	        this.interval = temp.interval;
        }
        return ret;
    }
}
