/*
 * Builds and parses the 0x54 frame, whose JSON payload has three string fields: mac, sn and
 * hexstr. getBytes turns this object into JSON with ProtocolUtil's exclude-annotation Gson and
 * adds the command byte through ProtocolUtil.getBytes. fromBytes splits a received frame into that
 * byte and the JSON text, then copies the decoded fields back into this. CMD56_QueryDeviceStatus
 * extends this class and keeps both methods, setting a different command byte.
 */
package com.midanor.gillii.protocol.terminal.cmd.client;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.midanor.gillii.protocol.terminal.cmd.ClientCommand;
import com.midanor.gillii.protocol.terminal.log.LogUtil;
import com.midanor.gillii.protocol.terminal.other.ProtocolUtil;

/**
 * <b>CMD54_ControlDevice</b>
 * <p><b>功    能：</b>控制设备</p>
 *
 */
public class CMD54_ControlDevice extends ClientCommand {

    /**
     * 54
     */
    public static final byte Command = 0x54;

    /**
     * MAC       String     01
     */
    @Expose
    public String mac;

    /**
     * SN        String     02
     */
    @Expose
    public String sn;

    /**
     * HEX串       String   03
     */
    @Expose
    public String hexstr;

    /**
     * 构造方法
     */
    public CMD54_ControlDevice() {
        CMDByte = Command;
    }

    /**
     * 创建新的 CMD54_ControlDevice
     *
     * @param mac           MAC地址
     * @param sn            SN地址
     * @param hexstr        控制串(Base64编码的自定义HEX串)
     */
    public CMD54_ControlDevice(String mac, String sn, String hexstr) {
        // hexstr is stored exactly as passed, with no Base64 encoding applied here, so callers
        // must supply the encoded string.
        CMDByte = Command;
        this.mac = mac;
        this.sn = sn;
        this.hexstr = hexstr;
    }

    @Override
    public byte[] getBytes() {
        // 使用使用标注了注解的字段的Gson
        Gson gson = ProtocolUtil.getExcludeAnnotationGsonInstance();
        String str = gson.toJson(this);
        if (LogUtil.debug(LogUtil.LOG_LEVEL_INFO)) {
            LogUtil.log(getClass().getName()+"生成的JSON串为:\n"+str, LogUtil.LOG_LEVEL_INFO);
        }
        return ProtocolUtil.getBytes(CMDByte, str);
    }

    @Override
    public ClientCommand fromBytes(byte[] data) {
        if (data == null) {
            return null;
        }
        // 设置Command
        CMDByte = data[0];
        // The command byte was read from the frame, so a 0x56 frame decoded by a
        // CMD56_QueryDeviceStatus keeps 0x56. The JSON is everything after that byte, decoded with
        // the default charset.
        String jsonStr = new String(data, 1, data.length-1);
        if (LogUtil.debug(LogUtil.LOG_LEVEL_INFO)) {
            LogUtil.log(getClass().getName()+"解析出的JSON串为:\n"+jsonStr, LogUtil.LOG_LEVEL_INFO);
        }
        // 使用使用标注了注解的字段的Gson
        Gson gson = ProtocolUtil.getExcludeAnnotationGsonInstance();
        // Parsing targets CMD54_ControlDevice even when this is a subclass. Only the three fields
        // are copied from the temporary object.
        CMD54_ControlDevice cmd54 = gson.fromJson(jsonStr, CMD54_ControlDevice.class);
        this.mac = cmd54.mac;
        this.sn = cmd54.sn;
        this.hexstr = cmd54.hexstr;
        return this;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("mac:").append(mac);
        builder.append(", sn:").append(sn);
        builder.append(", hexstr:").append(hexstr);
        return builder.toString();
    }
}
