/*
 * Encodes and decodes the 0xAA request that carries a device code with upper and lower water
 * levels. On the way out this object is serialized to JSON and passed with CMDByte to
 * ProtocolUtil.getBytes. On the way in, byte 0 is read as the command and the rest as JSON.
 */
package com.midanor.gillii.protocol.terminal.cmd.client;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.midanor.gillii.protocol.terminal.cmd.ClientCommand;
import com.midanor.gillii.protocol.terminal.log.LogUtil;
import com.midanor.gillii.protocol.terminal.other.ProtocolUtil;

/**
 * 终端设置水位上下限的命令
 * @功能 终端设置水位上下限的命令
 */
public class CMDAA_SetupLiquidLevel extends ClientCommand
{
	/** 终端设置水位上下限的命令码(0xAA); */
	public static final byte Command = (byte) 0xAA;

    /** 设备的唯一编码; */
    @Expose
    public String devid;
    /** 水位的上限 */
    @Expose
    public int highLevel;
    /** 水位的下限 */
    @Expose
    public int lowLevel;

    public CMDAA_SetupLiquidLevel()
    {
        CMDByte = Command;
    }

    /**
     * Both levels are stored as given; nothing here checks that highLevel is above lowLevel.
     */
    public CMDAA_SetupLiquidLevel(String devid, int highLevel, int lowLevel)
    {
        CMDByte = Command;
        this.devid = devid;
        this.highLevel = highLevel;
        this.lowLevel = lowLevel;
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
    	// Returns this, or null for a null array; an empty array throws
    	// ArrayIndexOutOfBoundsException at bytes[0].
    	CMDAA_SetupLiquidLevel ret = this;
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
            // Read into a temporary instance and then copied into this object; a level missing
            // from the JSON becomes 0.
            CMDAA_SetupLiquidLevel temp = gson.fromJson(jsonstr, CMDAA_SetupLiquidLevel.class);
            this.devid = temp.devid;
            this.highLevel = temp.highLevel;
            this.lowLevel = temp.lowLevel;
        }
        return ret;
    }
}
