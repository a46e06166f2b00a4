/*
 * Encodes and decodes the 0xD7 request that deletes one timer schedule from one switch of a
 * central-control device. getBytes serializes devid, switcherWay, schedule and timer from this
 * object to JSON and passes the JSON with CMDByte to ProtocolUtil.getBytes. fromBytes reads byte 0
 * as the command, parses the remaining bytes as JSON, and copies all four values into this object.
 */
package com.midanor.gillii.protocol.terminal.cmd.client;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.midanor.gillii.protocol.terminal.cmd.ClientCommand;
import com.midanor.gillii.protocol.terminal.log.LogUtil;
import com.midanor.gillii.protocol.terminal.other.ProtocolUtil;

/**
 * 终端删除中控定时的请求命令
 * @功能 终端删除中控定时的请求命令
 */
public class CMDD7_DeleteCentralControlDeviceTimer extends ClientCommand
{
	/** 终端删除中控定时的请求命令(0xD7); */
	public static final byte Command = (byte) 0xD7;

	/** 中控设备编码 */ 
    @Expose
    public String devid;
	/** 中控设备某个开关的编号 */
    @Expose
	public int switcherWay;
	/** 中控设备某个开关的定时计划编号 */
    @Expose
	public int schedule;
	/** 中控设备某个开关某条定时计划的详细 */
    @Expose
	public String timer;

    public CMDD7_DeleteCentralControlDeviceTimer()
    {
        CMDByte = Command;
    }

    /**
     * switcherWay and schedule are plain ints sent as given; timer carries the schedule's detail
     * text.
     */
    public CMDD7_DeleteCentralControlDeviceTimer(String devid, int switcherWay, int schedule, String timer)
    {
        CMDByte = Command;
	    this.devid = devid;
	    this.switcherWay = switcherWay;
	    this.schedule = schedule;
	    this.timer = timer;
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
    	// Returns this, or null when bytes is null; a zero-length array throws at bytes[0].
    	CMDD7_DeleteCentralControlDeviceTimer ret = this;
        if (bytes == null)
            ret = null;
        else
        {
            this.CMDByte = bytes[0];
            String jsonstr = new String(bytes, 1, bytes.length - 1);
            if (LogUtil.debug(LogUtil.LOG_LEVEL_INFO))
                LogUtil.log(this.getClass().getName() + "生成的JSON串为:\n" + jsonstr, LogUtil.LOG_LEVEL_INFO);
            Gson gson = ProtocolUtil.getExcludeAnnotationGsonInstance();
            // Parsed into a temporary instance and then copied; an int missing from the JSON
            // becomes 0, a string null.
            CMDD7_DeleteCentralControlDeviceTimer temp = gson.fromJson(jsonstr, CMDD7_DeleteCentralControlDeviceTimer.class);
            this.devid = temp.devid;
            this.switcherWay = temp.switcherWay;
            this.schedule = temp.schedule;
            this.timer = temp.timer;
        }
        return ret;
    }
}
