/*
 * Builds and parses the 0xA0 request that carries only a device code. getBytes wraps devid in a
 * QueryDevice object, turns it into JSON with the shared Gson instance, and hands the command byte
 * and that JSON to ProtocolUtil.getBytes. fromBytes goes the other way: it reads the first byte as
 * the command and the remaining bytes as JSON. Subclasses reuse both methods and change only the
 * command byte.
 */
package com.midanor.gillii.protocol.terminal.cmd.client;

import com.google.gson.Gson;
import com.midanor.gillii.protocol.terminal.cmd.ClientCommand;
import com.midanor.gillii.protocol.terminal.log.LogUtil;
import com.midanor.gillii.protocol.terminal.object.other.QueryDevice;
import com.midanor.gillii.protocol.terminal.other.ProtocolUtil;

public class CMDA0_QueryDevicePowerConsumption extends ClientCommand
{

    public static final byte Command = (byte) 0xA0;

    public String devid;

    public CMDA0_QueryDevicePowerConsumption()
    {
        CMDByte = Command;
    }

    public CMDA0_QueryDevicePowerConsumption(String devid)
    {
        CMDByte = Command;
        this.devid = devid;
    }

    /**
     * Uses this.CMDByte rather than the static Command, so a subclass that only sets CMDByte
     * encodes its own command.
     */
    @Override
    public byte[] getBytes()
    {
        Gson gson = ProtocolUtil.getGsonInstance();
        String jsonstr = gson.toJson(new QueryDevice(devid));
        if (LogUtil.debug(LogUtil.LOG_LEVEL_INFO))
            LogUtil.log(this.getClass().getName() + "生成的JSON串为:\n" + jsonstr, LogUtil.LOG_LEVEL_INFO);
        return ProtocolUtil.getBytes(this.CMDByte, jsonstr);
    }

    @Override
    public ClientCommand fromBytes(byte[] bytes)
    {
    	// Returns this after filling it in, or null when bytes is null; a zero-length array throws
    	// at bytes[0].
    	CMDA0_QueryDevicePowerConsumption ret = this;
        if (bytes == null)
            ret = null;
        else
        {
            this.CMDByte = bytes[0];
            String jsonstr = new String(bytes, 1, bytes.length - 1);
            if (LogUtil.debug(LogUtil.LOG_LEVEL_INFO))
                LogUtil.log(this.getClass().getName() + "解析出的JSON串为:\n" + jsonstr, LogUtil.LOG_LEVEL_INFO);
            Gson gson = ProtocolUtil.getGsonInstance();
            // Parsed into a QueryDevice wrapper, the same shape getBytes writes, and only devid is
            // copied back.
            QueryDevice temp = gson.fromJson(jsonstr, QueryDevice.class);
            this.devid = temp.devid;
        }
        return ret;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("devid:").append(devid);
        return sb.toString();
    }
}
