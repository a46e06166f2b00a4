/*
 * Reuses the device-status reply of CMD07_ServerRespondDeviceStatus for a central control device's
 * sensor values, changing only the command byte to 0xA7.
 */
package com.midanor.gillii.protocol.terminal.cmd.server;

import com.midanor.gillii.protocol.terminal.object.device.CentralControlDevice;

/**
 * 服务器返回查询中控设备传感器详细数值
 */
public class CMDA7_ServerRespondQueryCentralCtrlDevSensorValue extends CMD07_ServerRespondDeviceStatus{
    /**
     * 消息命令字
     */
    public final static byte Command = (byte)0xA7;

    public CMDA7_ServerRespondQueryCentralCtrlDevSensorValue() {
        CMDByte = Command;
    }

    /**
     * CMDByte is assigned after super(status), so any command byte the parent constructor sets is
     * replaced by 0xA7.
     */
    public CMDA7_ServerRespondQueryCentralCtrlDevSensorValue(CentralControlDevice status) {
        super(status);
        CMDByte = Command;
        super.status = status;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
