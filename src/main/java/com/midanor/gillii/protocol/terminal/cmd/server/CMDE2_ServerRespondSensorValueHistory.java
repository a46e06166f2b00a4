/*
 * Sends a history of sensor readings for a central control device. getBytes writes the readings,
 * held in an ArrayList, as a JSON array behind the command byte. fromBytes rebuilds them from the
 * bytes after the first, replacing sensorValues with a new list.
 */
package com.midanor.gillii.protocol.terminal.cmd.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.midanor.gillii.protocol.terminal.cmd.ServerCommand;
import com.midanor.gillii.protocol.terminal.log.LogUtil;
import com.midanor.gillii.protocol.terminal.object.other.CentralControlDeviceSensorValue;
import com.midanor.gillii.protocol.terminal.other.ProtocolUtil;

import java.util.ArrayList;

public class CMDE2_ServerRespondSensorValueHistory extends ServerCommand{

    public static final byte Command = (byte) 0xE2;

    /**
     * Declared as ArrayList, and fromBytes asks Gson for an ArrayList, so the decoded value fits
     * this field's type.
     */
    public ArrayList<CentralControlDeviceSensorValue> sensorValues;

    public CMDE2_ServerRespondSensorValueHistory() {
       CMDByte = Command;
    }

    public CMDE2_ServerRespondSensorValueHistory(ArrayList<CentralControlDeviceSensorValue> sensorValues) {
        CMDByte = Command;
        this.sensorValues = sensorValues;
    }

    @Override
    public byte[] getBytes() {
        Gson gson = ProtocolUtil.getGsonInstance();
        String json = gson.toJson(sensorValues);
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
        Gson gson = ProtocolUtil.getGsonInstance();
        // The TypeToken tells Gson the element type lost to erasure. A frame holding only the
        // command byte parses to null.
        sensorValues = gson.fromJson(json, new TypeToken<ArrayList<CentralControlDeviceSensorValue>>(){}.getType());

        return this;
    }
}
