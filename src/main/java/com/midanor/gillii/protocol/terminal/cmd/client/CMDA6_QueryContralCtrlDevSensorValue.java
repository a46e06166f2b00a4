/*
 * Sends the same devid-only request as 0xA0 under command 0xA6, inheriting its encoding and
 * parsing.
 */
package com.midanor.gillii.protocol.terminal.cmd.client;

/**
 * 终端发送查询中控下面设备(开关设备或传感器)的值的命令
 * @功能 终端发送查询中控下面设备(开关设备或传感器)的值的命令<br>
 * 	结构与CMDA0_QueryDevicePowerConsumption一样,请求时发送的均为设备的编码,故在此直接继承自CMDA0
 */
public class CMDA6_QueryContralCtrlDevSensorValue extends CMDA0_QueryDevicePowerConsumption
{
	/** 设备查询中控下面设备(开关设备或传感器)的值的命令码(0xA6); */
	public static final byte Command = (byte) 0xA6;

    public CMDA6_QueryContralCtrlDevSensorValue()
    {
        CMDByte = Command;
    }

    public CMDA6_QueryContralCtrlDevSensorValue(String devid)
    {
    	super(devid);
    	// Assigned after super(devid), which sets 0xA0, so that 0xA6 is the value that remains.
    	CMDByte = Command;
        this.devid = devid;
    }
}
