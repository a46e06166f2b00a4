/*
 * Encodes and decodes the 0xE1 request that asks for a device's sensor value history for a query
 * date. getBytes serializes queryDate and devid from this object to JSON and passes it with
 * CMDByte to ProtocolUtil.getBytes. fromBytes reads byte 0 as the command and parses the remaining
 * bytes back into both fields.
 */
package com.midanor.gillii.protocol.terminal.cmd.client;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.midanor.gillii.protocol.terminal.cmd.ClientCommand;
import com.midanor.gillii.protocol.terminal.log.LogUtil;
import com.midanor.gillii.protocol.terminal.other.ProtocolUtil;

/** 
 * 终端获取历史值的命令
 * @功能 终端获取历史值的命令
 */
public class CMDE1_QuerySensorValueHistory extends ClientCommand
{
	/** 终端获取历史值的命令(0xE1); */
	public static final byte Command = (byte) 0xE1;

	/** 查询历史值的时间; */
    @Expose
    public String queryDate;
	/** 设备的唯一编码; */
    @Expose
    public String devid;

    public CMDE1_QuerySensorValueHistory()
    {
        CMDByte = Command;
    }

    /**
     * The date comes first here, unlike the devid-first constructors of the other commands; both
     * are Strings, so swapped arguments still compile.
     */
    public CMDE1_QuerySensorValueHistory(String queryDate, String devid)
    {
        CMDByte = Command;
        this.queryDate = queryDate;
	    this.devid = devid;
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
        // Returns this, or null when bytes is null; an empty array throws at bytes[0].
        CMDE1_QuerySensorValueHistory ret = this;
        if (bytes == null)
            ret = null;
        else
        {
            this.CMDByte = bytes[0];
            String jsonstr = new String(bytes, 1, bytes.length - 1);
            if (LogUtil.debug(LogUtil.LOG_LEVEL_INFO))
                LogUtil.log(this.getClass().getName() + "生成的JSON串为:\n" + jsonstr, LogUtil.LOG_LEVEL_INFO);
            Gson gson = ProtocolUtil.getExcludeAnnotationGsonInstance();
            // Parsed into a temporary instance, then both strings are copied into this object.
            CMDE1_QuerySensorValueHistory temp = gson.fromJson(jsonstr, CMDE1_QuerySensorValueHistory.class);
	        queryDate = temp.queryDate;
	        devid = temp.devid;
        }
        return ret;
    }
}
