/*
 * Sends the server's list of timer tasks for a central control device. getBytes writes the list
 * straight out as a JSON array behind the command byte. fromBytes reads the first byte back as the
 * command and parses the remaining bytes into a new list that replaces timerTaskList.
 */
package com.midanor.gillii.protocol.terminal.cmd.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.midanor.gillii.protocol.terminal.cmd.ServerCommand;
import com.midanor.gillii.protocol.terminal.log.LogUtil;
import com.midanor.gillii.protocol.terminal.object.CentralControlDeviceTimerTask;
import com.midanor.gillii.protocol.terminal.other.ProtocolUtil;

import java.util.List;

public class CMDDA_ServerRespondCentralControlDeviceTimerList extends ServerCommand{

    public static final byte Command = (byte) 0xDA;

    public List<CentralControlDeviceTimerTask> timerTaskList;

    public CMDDA_ServerRespondCentralControlDeviceTimerList() {
        CMDByte = Command;
    }

    public CMDDA_ServerRespondCentralControlDeviceTimerList(List<CentralControlDeviceTimerTask> timerTaskList) {
        CMDByte = Command;
        this.timerTaskList = timerTaskList;
    }

    @Override
    public byte[] getBytes() {
        Gson gson = ProtocolUtil.getGsonInstance();
        // A null list serializes as the JSON text null, and an empty list as [].
        String json = gson.toJson(timerTaskList);
        if(LogUtil.debug(LogUtil.LOG_LEVEL_INFO)) {
            LogUtil.log(getClass().getName()+"生成的JSON串为:\n" + json, LogUtil.LOG_LEVEL_INFO);
        }

        return ProtocolUtil.getBytes(CMDByte, json);
    }

    @Override
    public ServerCommand fromBytes(byte[] bytes) {
        if(bytes==null) return null;

        CMDByte = bytes[0];
        // The payload starts at offset 1 and is decoded with the platform default charset.
        String json = new String(bytes, 1, bytes.length-1);
        if(LogUtil.debug(LogUtil.LOG_LEVEL_INFO)) {
            LogUtil.log(getClass().getName()+"解析出的JSON串为:\n" + json, LogUtil.LOG_LEVEL_INFO);
        }

        Gson gson = ProtocolUtil.getGsonInstance();
        // The TypeToken carries the element type past erasure so that Gson builds
        // CentralControlDeviceTimerTask objects. A frame of only the command byte gives an empty
        // string, which Gson parses to null.
        timerTaskList = gson.fromJson(json, new TypeToken<List<CentralControlDeviceTimerTask>>(){}.getType());

        return this;
    }
}
