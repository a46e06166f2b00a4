/*
 * Carries a device alarm pushed by the server, with devid, an int warningMsg and a timestamp kept
 * as a string. getBytes serializes these through ProtocolUtil's Gson instance after the command
 * byte, and fromBytes reverses that into the same object.
 */
package com.midanor.gillii.protocol.terminal.cmd.server;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.midanor.gillii.protocol.terminal.cmd.ServerCommand;
import com.midanor.gillii.protocol.terminal.log.LogUtil;
import com.midanor.gillii.protocol.terminal.other.ProtocolUtil;

/**
 * 服务器通知设备报警信息
 */
public class CMDAE_ServerReportWarningMsg extends ServerCommand {
    /**
     * 消息命令字
     */
    public final static byte Command = (byte)0xAE;

    @Expose
    public String devid;

    @Expose
    public int warningMsg;

    @Expose
    public String timestamp;

    public CMDAE_ServerReportWarningMsg() {
        CMDByte = Command;
    }

    /**
     * timestamp is kept as text, so its format is whatever the sender supplies; warningMsg is an
     * int code passed through unchanged.
     */
    public CMDAE_ServerReportWarningMsg(String devid, int warningMsg, String timestamp) {
        CMDByte = Command;
        this.devid = devid;
        this.warningMsg = warningMsg;
        this.timestamp = timestamp;
    }

    @Override
    public byte[] getBytes() {
        Gson gson = ProtocolUtil.getExcludeAnnotationGsonInstance();

        String json = gson.toJson(this);
        if (LogUtil.debug(LogUtil.LOG_LEVEL_INFO)) {
            LogUtil.log(getClass().getName() + "生成的JSON串为:\n" + json, LogUtil.LOG_LEVEL_INFO);
        }
        return ProtocolUtil.getBytes(CMDByte, json);
    }

    @Override
    public ServerCommand fromBytes(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        CMDByte = bytes[0];
        String json = new String(bytes, 1, bytes.length - 1);
        if (LogUtil.debug(LogUtil.LOG_LEVEL_INFO)) {
            LogUtil.log(getClass().getName() + "解析出的JSON串为:\n" + json, LogUtil.LOG_LEVEL_INFO);
        }
        Gson gson = ProtocolUtil.getExcludeAnnotationGsonInstance();
        // Parsing into a temporary and then copying means fields missing from the JSON reset this
        // object's values to 0 or null instead of keeping the old ones.
        CMDAE_ServerReportWarningMsg temp = gson.fromJson(json, CMDAE_ServerReportWarningMsg.class);
        this.devid = temp.devid;
        this.warningMsg = temp.warningMsg;
        this.timestamp = temp.timestamp;
        return this;
    }
}
