/*
 * Encodes and decodes the 0xD5 request that adds a timer task to a central-control device. Unlike
 * the flat commands, it does not serialize itself. getBytes wraps device and timerTask in an
 * AddCentralControlDeviceTimer object and serializes that wrapper with the shared Gson instance.
 * fromBytes parses the JSON after byte 0 back into the same wrapper and takes both objects out of
 * it.
 */
package com.midanor.gillii.protocol.terminal.cmd.client;

import com.google.gson.Gson;
import com.midanor.gillii.protocol.terminal.cmd.ClientCommand;
import com.midanor.gillii.protocol.terminal.log.LogUtil;
import com.midanor.gillii.protocol.terminal.object.AddCentralControlDeviceTimer;
import com.midanor.gillii.protocol.terminal.object.CentralControlDeviceTimerTask;
import com.midanor.gillii.protocol.terminal.object.device.Device;
import com.midanor.gillii.protocol.terminal.other.ProtocolUtil;

/**
 * 终端添加中控定时的请求命令
 * @功能 终端添加中控定时的请求命令
 */
public class CMDD5_AddCentralControlDeviceTimer extends ClientCommand
{
	/** 终端添加中控定时的请求命令(0xD5); */
	public static final byte Command = (byte) 0xD5;

	/**
	 * Held as whole objects and nested into the JSON through the wrapper, not written as flat
	 * fields.
	 */
	public Device device;
	public CentralControlDeviceTimerTask timerTask;

    public CMDD5_AddCentralControlDeviceTimer()
    {
        CMDByte = Command;
    }

    public CMDD5_AddCentralControlDeviceTimer(Device device, CentralControlDeviceTimerTask timerTask)
    {
        CMDByte = Command;
	    this.device = device;
	    this.timerTask = timerTask;
    }

    @Override
    public byte[] getBytes()
    {
        Gson gson = ProtocolUtil.getGsonInstance();
        AddCentralControlDeviceTimer temp = new AddCentralControlDeviceTimer(device, timerTask);
        String jsonstr = gson.toJson(temp);
        if (LogUtil.debug(LogUtil.LOG_LEVEL_INFO))
            LogUtil.log(this.getClass().getName() + "生成的JSON串为:\n" + jsonstr, LogUtil.LOG_LEVEL_INFO);
        return ProtocolUtil.getBytes(this.CMDByte, jsonstr);
    }

    @Override
    public ClientCommand fromBytes(byte[] bytes)
    {
    	// Returns this, or null for null input; a zero-length array throws at bytes[0].
    	CMDD5_AddCentralControlDeviceTimer ret = this;
        if (bytes == null)
            ret = null;
        else
        {
            this.CMDByte = bytes[0];
            String jsonstr = new String(bytes, 1, bytes.length - 1);
            if (LogUtil.debug(LogUtil.LOG_LEVEL_INFO))
                LogUtil.log(this.getClass().getName() + "解析出的JSON串为:\n" + jsonstr, LogUtil.LOG_LEVEL_INFO);
            Gson gson = ProtocolUtil.getGsonInstance();
            // Both paths use the same wrapper type, so changing that wrapper changes the message
            // in both directions.
            AddCentralControlDeviceTimer temp = gson.fromJson(jsonstr, AddCentralControlDeviceTimer.class);
            this.device = temp.device;
            this.timerTask = temp.timerTask;
        }
        return ret;
    }
}
