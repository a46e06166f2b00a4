/*
 * Answers with every strategy of a central control device, reusing the device-status response's
 * encoding under command byte 0xDC.
 */
package com.midanor.gillii.protocol.terminal.cmd.server;

import com.midanor.gillii.protocol.terminal.object.device.CentralControlDevice;

public class CMDDC_ServerRespondAllStrategy extends CMD07_ServerRespondDeviceStatus {

    public static final byte Command = (byte) 0xDC;

    public CMDDC_ServerRespondAllStrategy() {
        CMDByte = Command;
    }

    public CMDDC_ServerRespondAllStrategy(CentralControlDevice status) {
        super(status);
        // Set after super(status) so this class's byte replaces whatever the parent constructor
        // assigned.
        CMDByte = Command;
        this.status = status;
    }


}
