/*
 * Sends a central control device's warning messages as a list. getBytes serializes the list
 * directly as a JSON array placed after the command byte. fromBytes takes the first byte as the
 * command, unchecked, and parses everything after it into a replacement list.
 */
package com.midanor.gillii.protocol.terminal.cmd.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.midanor.gillii.protocol.terminal.cmd.ServerCommand;
import com.midanor.gillii.protocol.terminal.log.LogUtil;
import com.midanor.gillii.protocol.terminal.object.CentralControlDeviceWarningMessage;
import com.midanor.gillii.protocol.terminal.other.ProtocolUtil;

import java.util.List;

public class CMDDE_ServerRespondWarningMsgList extends ServerCommand{

    public static final byte Command = (byte) 0xDE;

    public List<CentralControlDeviceWarningMessage> warningMessageList;

    public CMDDE_ServerRespondWarningMsgList() {
        CMDByte = Command;
    }

    public CMDDE_ServerRespondWarningMsgList(List<CentralControlDeviceWarningMessage> warningMessageList) {
        this.CMDByte = Command;
        this.warningMessageList = warningMessageList;
    }

    @Override
    public byte[] getBytes() {
        Gson gson = ProtocolUtil.getGsonInstance();
        String json = gson.toJson(warningMessageList);
        if(LogUtil.debug(LogUtil.LOG_LEVEL_INFO)) {
            LogUtil.log(getClass().getName()+"生成的JSON串为:\n" + json, LogUtil.LOG_LEVEL_INFO);
        }
        return ProtocolUtil.getBytes(CMDByte, json);
    }

    @Override
    public ServerCommand fromBytes(byte[] bytes) {
        if (bytes == null) return null;

        CMDByte = bytes[0];
        // The payload begins at offset 1 and is decoded with the platform default charset.
        String json = new String(bytes, 1, bytes.length -1);
        if(LogUtil.debug(LogUtil.LOG_LEVEL_INFO)) {
            LogUtil.log(getClass().getName()+"解析出的JSON串为:\n" + json, LogUtil.LOG_LEVEL_INFO);
        }
        Gson gson = ProtocolUtil.getGsonInstance();
        // The TypeToken keeps the generic element type, so entries become
        // CentralControlDeviceWarningMessage objects rather than generic maps. An empty payload
        // yields a null list.
        warningMessageList = gson.fromJson(json, new TypeToken<List<CentralControlDeviceWarningMessage>>(){}.getType());

        return this;
    }
}
