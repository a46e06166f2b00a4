/*
 * Requests all strategies of one device with command 0xDB, reusing the devid-only 0xA0 encoding
 * and parsing.
 */
package com.midanor.gillii.protocol.terminal.cmd.client;

/**
 * 终端获取某设备下所有的策略的命令
 * @功能 终端获取某设备下所有的策略的命令
 */
public class CMDDB_GetAllStrategy extends CMDA0_QueryDevicePowerConsumption
{
	/** 终端获取某设备下所有的策略的命令(0xDB); */
	public static final byte Command = (byte) 0xDB;

    public CMDDB_GetAllStrategy()
    {
        CMDByte = Command;
    }

    public CMDDB_GetAllStrategy(String devid)
    {
    	// Overrides the 0xA0 byte set by the implicit superclass constructor.
    	CMDByte = Command;
        this.devid = devid;
    }
}
