/*
 * Returns the result flag together with a list of NormalDevice entries, stored as passed without
 * copying. toString comes from ServerResult and shows only the flag.
 */
package com.midanor.gillii.protocol.terminal.object.other;

import com.midanor.gillii.protocol.terminal.object.device.NormalDevice;

import java.util.List;

public class NormalDeviceSortResult extends ServerResult {

    private static final long serialVersionUID = -7537279652933743332L;

    public List<NormalDevice> info;

    public NormalDeviceSortResult() {

    }

    public NormalDeviceSortResult(boolean result, List<NormalDevice> info) {
        this.result = result;
        this.info = info;
    }

}
