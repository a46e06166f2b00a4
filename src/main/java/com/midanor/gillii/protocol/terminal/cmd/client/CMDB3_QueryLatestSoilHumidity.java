/*
 * Encodes and decodes the 0xB3 request that asks for a device's latest soil humidity reading of a
 * given query type. getBytes serializes this object's devid and queryType to JSON and passes it
 * with CMDByte to ProtocolUtil.getBytes. fromBytes reads byte 0 as the command and parses the rest
 * back into both fields. toString gives a compact form for logs.
 */
package com.midanor.gillii.protocol.terminal.cmd.client;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.midanor.gillii.protocol.terminal.cmd.ClientCommand;
import com.midanor.gillii.protocol.terminal.log.LogUtil;
import com.midanor.gillii.protocol.terminal.other.ProtocolUtil;

/**
 * 用户查询设备的最后更新的土壤湿度的请求命令
 * @功能 用户查询设备的最后更新的土壤湿度的请求命令
 */
public class CMDB3_QueryLatestSoilHumidity extends ClientCommand
{
	/** 用户查询设备的最后更新的土壤湿度的请求命令(0xB3); */
	public static final byte Command = (byte) 0xB3;

    /** 设备的唯一编码; */
    @Expose
    public String devid;
    /** 查询的类型(上一次更新的土壤湿度或最低土壤湿度) */
    @Expose
    public String queryType;

    public CMDB3_QueryLatestSoilHumidity()
    {
        CMDByte = Command;
    }

    public CMDB3_QueryLatestSoilHumidity(String devid, String queryType)
    {
        CMDByte = Command;
        this.devid = devid;
        this.queryType = queryType;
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
    	CMDB3_QueryLatestSoilHumidity ret = this;
        if (bytes == null)
            ret = null;
        else
        {
            this.CMDByte = bytes[0];
            String jsonstr = new String(bytes, 1, bytes.length - 1);
            if (LogUtil.debug(LogUtil.LOG_LEVEL_INFO))
                LogUtil.log(this.getClass().getName() + "生成的JSON串为:\n" + jsonstr, LogUtil.LOG_LEVEL_INFO);
            Gson gson = ProtocolUtil.getExcludeAnnotationGsonInstance();
            // Parsed into a separate instance and then copied; a field missing from the JSON is
            // left null.
            CMDB3_QueryLatestSoilHumidity temp = gson.fromJson(jsonstr, CMDB3_QueryLatestSoilHumidity.class);
            this.devid = temp.devid;
            this.queryType = temp.queryType;
        }
        return ret;
    }

	/**
	 * Joins the two fields with no separator, so devid D1 and queryType last print as
	 * devid:D1queryType:last.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("devid:").append(devid);
		sb.append("queryType:").append(queryType);
		return sb.toString();
	}
}
