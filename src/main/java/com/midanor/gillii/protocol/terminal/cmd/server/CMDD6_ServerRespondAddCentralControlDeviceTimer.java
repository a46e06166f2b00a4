/*
 * Sends the server's answer to a request to add a timer to a central control device, carrying the
 * device, the timer task and a success flag. getBytes packs the three fields into an
 * AddCentralControlDeviceTimerResult, turns it into JSON and frames it behind the command byte
 * through ProtocolUtil. fromBytes reverses this, reading the first byte as the command and the
 * remaining bytes as that JSON.
 */
package com.midanor.gillii.protocol.terminal.cmd.server;

import com.google.gson.Gson;
import com.midanor.gillii.protocol.terminal.cmd.ServerCommand;
import com.midanor.gillii.protocol.terminal.log.LogUtil;
import com.midanor.gillii.protocol.terminal.object.AddCentralControlDeviceTimerResult;
import com.midanor.gillii.protocol.terminal.object.CentralControlDeviceTimerTask;
import com.midanor.gillii.protocol.terminal.object.device.Device;
import com.midanor.gillii.protocol.terminal.other.ProtocolUtil;

public class CMDD6_ServerRespondAddCentralControlDeviceTimer extends ServerCommand{

    public static final byte Command = (byte) 0xD6;

    public Device device;

    public CentralControlDeviceTimerTask timerTask;

    public boolean result;

    /**
     * The no-argument form is for decoding: create it, then call fromBytes to fill the fields.
     */
    public CMDD6_ServerRespondAddCentralControlDeviceTimer() {
        CMDByte = Command;
    }

    public CMDD6_ServerRespondAddCentralControlDeviceTimer(Device device, CentralControlDeviceTimerTask timerTask, boolean result) {
        CMDByte = Command;

        this.device = device;

        this.timerTask = timerTask;

        this.result = result;
    }

    @Override
    public byte[] getBytes() {
        Gson gson = ProtocolUtil.getGsonInstance();
        // The fields go through a wrapper object so the JSON shape matches what fromBytes reads
        // back with the same class.
        AddCentralControlDeviceTimerResult temp = new AddCentralControlDeviceTimerResult(device, timerTask, result);
        String json = gson.toJson(temp);
        if(LogUtil.debug(LogUtil.LOG_LEVEL_INFO)) {
            LogUtil.log(getClass().getName()+"生成的JSON串为:\n" + json, LogUtil.LOG_LEVEL_INFO);
        }

        return ProtocolUtil.getBytes(CMDByte, json);
    }

    @Override
    public ServerCommand fromBytes(byte[] bytes) {
        if (bytes == null) return null;

        CMDByte = bytes[0];
        // The bytes after the first are decoded with the platform default charset; an empty array
        // makes bytes[0] throw before this line.
        String json = new String(bytes, 1, bytes.length-1);
        if(LogUtil.debug(LogUtil.LOG_LEVEL_INFO)) {
            LogUtil.log(getClass().getName()+"解析出的JSON串为:\n" + json, LogUtil.LOG_LEVEL_INFO);
        }

        Gson gson = ProtocolUtil.getGsonInstance();
        AddCentralControlDeviceTimerResult temp = gson.fromJson(json, AddCentralControlDeviceTimerResult.class);
        this.device = temp.device;
        this.timerTask = temp.timerTask;
        this.result = temp.result;

        return this;
    }
}
