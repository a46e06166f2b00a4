/*
 * Carries the server's report of a firmware update outcome as an int updateSuccess and a macAddr
 * string. getBytes packs them as a command byte followed by JSON, and fromBytes unpacks such a
 * buffer into the same object. The fields are package-private, so code outside this package reads
 * them through getUpdateSuccess and getmacAddr.
 */
package com.midanor.gillii.protocol.terminal.cmd.server;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.midanor.gillii.protocol.terminal.cmd.ServerCommand;
import com.midanor.gillii.protocol.terminal.log.LogUtil;
import com.midanor.gillii.protocol.terminal.other.ProtocolUtil;

/**
 * 服务器告知固件状态结果
 */
public class CMD9F_ServerRespondUpdateFirmwareResult extends ServerCommand {

        /**
         * 消息命令字
         */
        public final static byte Command = (byte) 0x9F;

        @Expose
        int updateSuccess;

        @Expose
        String macAddr;

        public CMD9F_ServerRespondUpdateFirmwareResult() {
            CMDByte = Command;
        }

        /**
         * No range check is made on updateSuccess; any int is stored and sent as given.
         */
        public CMD9F_ServerRespondUpdateFirmwareResult(int updateSuccess, String macAddr) {
            CMDByte = Command;
            this.updateSuccess = updateSuccess;
            this.macAddr = macAddr;
        }

        public int getUpdateSuccess(){
            return this.updateSuccess;
        }
        public String getmacAddr(){
            return this.macAddr;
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
            // 0x9F exceeds the byte range, so Command holds -97, and a matching buffer's first
            // byte also reads as -97.
            CMDByte = bytes[0];
            String json = new String(bytes, 1, bytes.length - 1);
            if (LogUtil.debug(LogUtil.LOG_LEVEL_INFO)) {
                LogUtil.log(getClass().getName() + "解析出的JSON串为:\n" + json, LogUtil.LOG_LEVEL_INFO);
            }
            Gson gson = ProtocolUtil.getExcludeAnnotationGsonInstance();
            // Fields absent from the JSON keep their defaults in the temporary, so updateSuccess
            // becomes 0 and macAddr null rather than keeping their earlier values.
            CMD9F_ServerRespondUpdateFirmwareResult temp = gson.fromJson(json, CMD9F_ServerRespondUpdateFirmwareResult.class);
            this.macAddr = temp.macAddr;
            this.updateSuccess = temp.updateSuccess;
            return this;
        }


    }
