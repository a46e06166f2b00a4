package com.midanor.gillii.protocol.terminal.cmd.client;

/**
 * <b>CMD56_QueryDeviceStatus</b>
 * <p><b>功    能：</b>查询设备状态</p>
 * <p><b>使用说明：</b>查询某个设备的状态</p>
 *
 */
public class CMD56_QueryDeviceStatus extends CMD54_ControlDevice {

    /**
     * 56
     */
    public static final byte Command = 0x56;

    /**
     * 创建新的 CMD56_QueryDeviceStatus
     */
    public CMD56_QueryDeviceStatus() {
        // Shares the control-device payload of mac, sn and hexstr; only the opcode 0x56 (86)
        // differs.
        CMDByte = Command;
    }

    /**
     * 创建新的 CMD56_QueryDeviceStatus
     *
     * @param mac           MAC地址
     * @param sn            SN地址
     * @param hexstr        控制串(Base64编码的自定义HEX串)
     */
    public CMD56_QueryDeviceStatus(String mac, String sn, String hexstr) {
        // Fields are inherited from the control command and serialized by its getBytes.
        CMDByte = Command;
        this.mac = mac;
        this.sn = sn;
        this.hexstr = hexstr;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
