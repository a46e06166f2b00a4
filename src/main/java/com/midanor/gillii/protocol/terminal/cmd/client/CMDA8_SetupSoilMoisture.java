/*
 * Encodes and decodes the 0xA8 request that sets a device's strategy type together with lowest and
 * average soil moisture values. getBytes serializes this object to JSON with the Gson instance
 * from getExcludeAnnotationGsonInstance. It then passes that JSON with CMDByte to
 * ProtocolUtil.getBytes. fromBytes treats byte 0 as the command and the remaining bytes as that
 * JSON, then copies the parsed values into this object.
 */
package com.midanor.gillii.protocol.terminal.cmd.client;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.midanor.gillii.protocol.terminal.cmd.ClientCommand;
import com.midanor.gillii.protocol.terminal.log.LogUtil;
import com.midanor.gillii.protocol.terminal.other.ProtocolUtil;

/**
 * 终端设置控灌器的最低土壤湿度和平均土壤湿度的请求的命令
 * @功能 终端设置控灌器的最低土壤湿度和平均土壤湿度的请求的命令
 */
public class CMDA8_SetupSoilMoisture extends ClientCommand
{
	/** 终端设置控灌器的最低土壤湿度和平均土壤湿度的请求的命令码(0xA8); */
	public static final byte Command = (byte) 0xA8;

    /** 设备的唯一编码; */
    @Expose
    public String devid;
    /** 设置的类型(控灌器设置最低湿度,终端设置平均湿度等) */
    @Expose
    public String strategyType;
    /** 控灌器设置的最低湿度 */
    @Expose
    public int lowestSoilMoisture;
    /** 终端设置的平均湿度 */
    @Expose
    public int averageSoilMoisture;

    public CMDA8_SetupSoilMoisture()
    {
        CMDByte = Command;
    }

    public CMDA8_SetupSoilMoisture(String devid, String strategyType,
    		int lowestSoilMoisture, int averageSoilMoisture)
    {
        CMDByte = Command;
        this.devid = devid;
        this.strategyType = strategyType;
        this.lowestSoilMoisture = lowestSoilMoisture;
        this.averageSoilMoisture = averageSoilMoisture;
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
    	CMDA8_SetupSoilMoisture ret = this;
        if (bytes == null)
            ret = null;
        else
        {
            // CMDByte takes whatever byte arrived, so afterwards it need not equal 0xA8.
            this.CMDByte = bytes[0];
            // The bytes after the command are decoded with the platform default charset.
            String jsonstr = new String(bytes, 1, bytes.length - 1);
            if (LogUtil.debug(LogUtil.LOG_LEVEL_INFO))
                LogUtil.log(this.getClass().getName() + "生成的JSON串为:\n" + jsonstr, LogUtil.LOG_LEVEL_INFO);
            Gson gson = ProtocolUtil.getExcludeAnnotationGsonInstance();
            // Parsed into a separate instance and then copied field by field; an int that is
            // absent from the JSON stays 0.
            CMDA8_SetupSoilMoisture temp = gson.fromJson(jsonstr, CMDA8_SetupSoilMoisture.class);
            this.devid = temp.devid;
            this.strategyType = temp.strategyType;
            this.lowestSoilMoisture = temp.lowestSoilMoisture;
            this.averageSoilMoisture = temp.averageSoilMoisture;
        }
        return ret;
    }
}
