/*
 * Builds and parses command 0x38, whose JSON payload holds a scene id and a device id. getBytes
 * serializes this object with the Gson from ProtocolUtil.getExcludeAnnotationGsonInstance and
 * passes the command byte and the JSON text to ProtocolUtil.getBytes. fromBytes reverses this: it
 * reads byte 0 as the command and the remaining bytes as JSON.
 */
package com.midanor.gillii.protocol.terminal.cmd.client;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.midanor.gillii.protocol.terminal.cmd.ClientCommand;
import com.midanor.gillii.protocol.terminal.log.LogUtil;
import com.midanor.gillii.protocol.terminal.other.ProtocolUtil;

/**
 * <b>CMD38_DelSceneDevice</b>
 * <p><b>功    能：</b>执行模式下删除设备</p>
 *
 */
public class CMD38_DelSceneDevice extends ClientCommand {

    /**
     * 38
     */
    public static final byte Command = 0x38;

    /**
     * sceneid      String      转成base64编码
     */
    @Expose
    public String sceneid;

    /**
     * devid        String      转成base64编码
     */
    @Expose
    public String devid;

    /**
     * 创建新的 CMD38_DelSceneDevice
     */
    public CMD38_DelSceneDevice() {
        CMDByte = Command;
    }

    /**
     * 创建新的 CMD38_DelSceneDevice
     *
     * @param sceneid   场景编号
     * @param devid     设备编号(中控机编号)
     */
    public CMD38_DelSceneDevice(String sceneid, String devid) {
        CMDByte = Command;
        this.sceneid = sceneid;
        this.devid = devid;
    }

    @Override
    public byte[] getBytes() {
        // 创建自定义的Gson
        Gson gson = ProtocolUtil.getExcludeAnnotationGsonInstance();
        String string = gson.toJson(this);
        if (LogUtil.debug(LogUtil.LOG_LEVEL_INFO)) {
            LogUtil.log(getClass().getName()+"生成的JSON串为:\n"+string, LogUtil.LOG_LEVEL_INFO);
        }
        return ProtocolUtil.getBytes(CMDByte, string);
    }

    @Override
    public ClientCommand fromBytes(byte[] data) {
        // Null input returns null rather than this. An empty array is not checked, so data[0]
        // throws ArrayIndexOutOfBoundsException.
        if (data == null) {
            return null;
        }
        // 设置Command
        CMDByte = data[0];
        // For a 5-byte frame this decodes offsets 1 to 4 with the platform default charset.
        String string = new String(data, 1, data.length-1);
        if (LogUtil.debug(LogUtil.LOG_LEVEL_INFO)) {
            LogUtil.log(getClass().getName()+"解析出的JSON串为:\n"+string, LogUtil.LOG_LEVEL_INFO);
        }
        // 创建Gson
        Gson gson = ProtocolUtil.getExcludeAnnotationGsonInstance();
        // Gson fills a temporary instance, and only sceneid and devid are copied from it, so
        // CMDByte keeps the byte read from the frame.
        CMD38_DelSceneDevice cmd38 = gson.fromJson(string, CMD38_DelSceneDevice.class);
        this.sceneid = cmd38.sceneid;
        this.devid = cmd38.devid;
        return this;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("sceneid:").append(sceneid);
        builder.append(", devid:").append(devid);
        return builder.toString();
    }
}
