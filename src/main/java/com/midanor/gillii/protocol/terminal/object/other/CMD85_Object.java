/*
 * Bundles a group control command: a group id, a timer task, device control data and a control
 * type. Two lists choose the targets, one by sub-device type and one by serial number paired with
 * its type. The object only stores these values and checks none of them.
 */
package com.midanor.gillii.protocol.terminal.object.other;

import com.midanor.gillii.protocol.terminal.object.JSONObject;
import com.midanor.gillii.protocol.terminal.object.SNDeviceTypeObject;
import com.midanor.gillii.protocol.terminal.object.TimerTask;
import com.midanor.gillii.protocol.terminal.object.device.Device;

import java.util.List;

public class CMD85_Object extends JSONObject {

    private static final long serialVersionUID = 3819503351004524646L;

    public String groupId; //组Id
    public TimerTask schedinfo;
    public Device ctrlinfo;
    public int controlType; //控制类型

    /**
     * 根据子设备类型，N;
     */
    public List<Integer> deviceTypeList;

    /**
     * 根据sn，M;
     */
    public List<SNDeviceTypeObject> snTypeList;

    public CMD85_Object() {
    }

    /**
     * Both lists are kept by reference, not copied, so later changes by the caller show through
     * here, and either may be null.
     */
    public CMD85_Object(String groupId, TimerTask schedinfo, Device ctrlinfo, int controlType,
                        List<Integer> deviceTypeList, List<SNDeviceTypeObject> snTypeList) {
        this.groupId = groupId;
        this.schedinfo = schedinfo;
        this.ctrlinfo = ctrlinfo;
        this.controlType = controlType;
        this.deviceTypeList = deviceTypeList;
        this.snTypeList = snTypeList;
    }
}
