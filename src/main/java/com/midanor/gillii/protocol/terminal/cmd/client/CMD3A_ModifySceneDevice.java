/*
 * Defines command 0x3A. Apart from the command byte its constructors set, it reuses the fields and
 * encoding of CMD36_AddSceneDevice.
 */
package com.midanor.gillii.protocol.terminal.cmd.client;

import com.midanor.gillii.protocol.terminal.object.device.Device;
import com.midanor.gillii.protocol.terminal.object.device.SceneDevice;

/**
 * <b>CMD3A_ModifySceneDevice</b>
 * <p><b>功    能：</b>修改场景设备，即箱子中某个执行模式下面的设备</p>
 *
 */
public class CMD3A_ModifySceneDevice extends CMD36_AddSceneDevice {

    /**
     * 3A
     */
    public static final byte Command = 0x3A;

    /**
     * 创建新的 CMD3A_ModifySceneDevice
     */
    public CMD3A_ModifySceneDevice() {
        CMDByte = Command;
    }

    /**
     * 创建新的 CMD3A_ModifySceneDevice
     * @param scenedev      场景设备，即某个执行模式的设备
     * @param ctrlinfo      中控信息
     */
    public CMD3A_ModifySceneDevice(SceneDevice scenedev, Device ctrlinfo) {
        // The values go into inherited fields. This class does not override getBytes, so the
        // superclass decides how they are encoded.
        CMDByte = Command;
        this.scenedev = scenedev;
        this.ctrlinfo = ctrlinfo;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
