/*
 * Pairs the inherited result flag with one NormalDevice. Having no toString of its own, it prints
 * only the flag through ServerResult.
 */
package com.midanor.gillii.protocol.terminal.object.other;

import com.midanor.gillii.protocol.terminal.object.device.NormalDevice;

public class NormalDeviceResult extends ServerResult {

    private static final long serialVersionUID = -8201580291559403622L;

    public NormalDevice info;

    public NormalDeviceResult() {

    }

    public NormalDeviceResult(boolean result, NormalDevice info) {
        this.result = result;
        this.info = info;
    }

}
