/*
 * Reports a device deletion outcome with CMD0F's layout and inherited serialization. Both
 * constructors call CMD0F's no-argument constructor, then replace its 0x0F with 0x11 and fill the
 * inherited fields.
 */
package com.midanor.gillii.protocol.terminal.cmd.server;

import com.midanor.gillii.protocol.terminal.object.device.Device;

/**
 * 删除一个设备的结果
 * <p>这个和添加一个设备的结果是一样的</p>
 */
public class CMD11_ServerDelDeviceResult extends CMD0F_ServerAddSlaveDeviceResult {
    public static final byte Command = 0x11;

    public CMD11_ServerDelDeviceResult() {
        super();
        this.CMDByte = Command;
    }

    public CMD11_ServerDelDeviceResult(boolean result,Device status) {
        super();
        this.CMDByte = Command;
        this.result = result;
        this.status = status;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
