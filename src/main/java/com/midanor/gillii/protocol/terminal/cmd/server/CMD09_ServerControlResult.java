/*
 * Reports a device control outcome with the same payload as CMD07. It inherits getBytes and
 * fromBytes and differs only by the 0x09 that its constructors store after CMD07's 0x07.
 */
package com.midanor.gillii.protocol.terminal.cmd.server;

import com.midanor.gillii.protocol.terminal.object.device.CentralControlDevice;

/**
 * 服务器发送给客户端设备控制的结果
 */
public class CMD09_ServerControlResult extends CMD07_ServerRespondDeviceStatus {
    public static final byte Command = 0x09;

    public CMD09_ServerControlResult() {
        this.CMDByte = Command;
    }

    public CMD09_ServerControlResult(CentralControlDevice status) {
        this.CMDByte = Command;
        this.status = status;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
