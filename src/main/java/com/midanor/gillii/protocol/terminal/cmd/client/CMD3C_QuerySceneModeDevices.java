/*
 * Defines command 0x3C, which sets only the inherited sceneid field and reuses the encoding of
 * CMD30_DelScene under its own command byte.
 */
package com.midanor.gillii.protocol.terminal.cmd.client;

/**
 * <b>CMD3C_QuerySceneModeDevices</b>
 * <p><b>功    能：</b>查询执行模式下面的设备</p>
 *
 */
public class CMD3C_QuerySceneModeDevices extends CMD30_DelScene {

    /**
     * 3C
     */
    public static final byte Command = 0x3C;

    /**
     * 创建新的 CMD3C_QuerySceneModeDevices
     */
    public CMD3C_QuerySceneModeDevices() {
        CMDByte = Command;
    }

    /**
     * 创建新的 CMD3C_QuerySceneModeDevices
     *
     * @param sceneid       执行模式编号
     */
    public CMD3C_QuerySceneModeDevices(String sceneid) {
        // sceneid is inherited, and no other field is set here.
        CMDByte = Command;
        this.sceneid = sceneid;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
