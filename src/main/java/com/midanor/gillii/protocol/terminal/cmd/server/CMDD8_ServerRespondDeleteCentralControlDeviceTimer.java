/*
 * Sends the server's answer to a timer-delete request as a single boolean. getBytes serializes the
 * command object itself to JSON with the annotation-aware Gson instance and frames it behind the
 * command byte. fromBytes parses that JSON into a scratch instance of the same class and copies
 * only result back.
 */
package com.midanor.gillii.protocol.terminal.cmd.server;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.midanor.gillii.protocol.terminal.cmd.ServerCommand;
import com.midanor.gillii.protocol.terminal.log.LogUtil;
import com.midanor.gillii.protocol.terminal.other.ProtocolUtil;

public class CMDD8_ServerRespondDeleteCentralControlDeviceTimer extends ServerCommand {

    public static final byte Command = (byte) 0xD8;

    @Expose
    public boolean result;

    public CMDD8_ServerRespondDeleteCentralControlDeviceTimer() {
        CMDByte = Command;
    }

    public CMDD8_ServerRespondDeleteCentralControlDeviceTimer(boolean result) {
        CMDByte = Command;
        this.result = result;
    }

    @Override
    public byte[] getBytes() {
        Gson gson = ProtocolUtil.getExcludeAnnotationGsonInstance();
        String json = gson.toJson(this);
        if(LogUtil.debug(LogUtil.LOG_LEVEL_INFO)) {
            LogUtil.log(getClass().getName()+"生成的JSON串为:\n" + json, LogUtil.LOG_LEVEL_INFO);
        }

        return ProtocolUtil.getBytes(CMDByte, json);
    }

    @Override
    public ServerCommand fromBytes(byte[] bytes) {
        if(bytes == null) return null;
        CMDByte = bytes[0];
        String json = new String(bytes, 1, bytes.length-1);
        if(LogUtil.debug(LogUtil.LOG_LEVEL_INFO)) {
            LogUtil.log(getClass().getName()+"解析出的JSON串为:\n" + json, LogUtil.LOG_LEVEL_INFO);
        }
        Gson gson = ProtocolUtil.getExcludeAnnotationGsonInstance();
        // Only result is copied out of the scratch instance, so the CMDByte read from bytes[0]
        // stays as received.
        CMDD8_ServerRespondDeleteCentralControlDeviceTimer temp = gson.fromJson(json, CMDD8_ServerRespondDeleteCentralControlDeviceTimer.class);
        this.result = temp.result;
        return this;
    }
}
