/*
 * Encodes and decodes the 0xD9 request that lists every timer schedule of one switch on a
 * central-control device. getBytes serializes devid and switcherWay from this object to JSON and
 * hands the JSON with CMDByte to ProtocolUtil.getBytes. fromBytes reads byte 0 as the command and
 * parses the rest back into both fields.
 */
package com.midanor.gillii.protocol.terminal.cmd.client;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.midanor.gillii.protocol.terminal.cmd.ClientCommand;
import com.midanor.gillii.protocol.terminal.log.LogUtil;
import com.midanor.gillii.protocol.terminal.other.ProtocolUtil;

/**
 * 终端查询中控设备某个开关的所有的定时计划的请求命令
 * @功能 终端查询中控设备某个开关的所有的定时计划的请求命令
 */
public class CMDD9_QueryCentralControlDeviceTimerList extends ClientCommand
{
	/** 终端查询中控设备某个开关的所有的定时计划的请求命令(0xD9); */
	public static final byte Command = (byte) 0xD9;

	/** 中控设备编码 */
    @Expose
    public String devid;
	/** 中控设备某个开关的编号 */
    @Expose
	public int switcherWay;

    public CMDD9_QueryCentralControlDeviceTimerList()
    {
        CMDByte = Command;
    }

    /**
     * switcherWay selects the switch and is sent as given, with no range check.
     */
    public CMDD9_QueryCentralControlDeviceTimerList(String devid, int switcherWay)
    {
        CMDByte = Command;
	    this.devid = devid;
	    this.switcherWay = switcherWay;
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
    	// Returns this, or null for a null array; an empty array throws at bytes[0].
    	CMDD9_QueryCentralControlDeviceTimerList ret = this;
        if (bytes == null)
            ret = null;
        else
        {
            this.CMDByte = bytes[0];
            // The bytes after the command are decoded with the platform default charset.
            String jsonstr = new String(bytes, 1, bytes.length - 1);
            if (LogUtil.debug(LogUtil.LOG_LEVEL_INFO))
                LogUtil.log(this.getClass().getName() + "生成的JSON串为:\n" + jsonstr, LogUtil.LOG_LEVEL_INFO);
            Gson gson = ProtocolUtil.getExcludeAnnotationGsonInstance();
            // Parsed into a temporary instance; a switcherWay absent from the JSON comes back as
            // 0.
            CMDD9_QueryCentralControlDeviceTimerList temp = gson.fromJson(jsonstr, CMDD9_QueryCentralControlDeviceTimerList.class);
            this.devid = temp.devid;
            this.switcherWay = temp.switcherWay;
        }
        return ret;
    }
}
