/*
 * A serializable request that carries a device and the timer task to add to it. The no-argument
 * constructor leaves both public fields null, to be filled in later.
 */
package com.midanor.gillii.protocol.terminal.object;

import com.midanor.gillii.protocol.terminal.object.device.Device;

public class AddCentralControlDeviceTimer extends JSONObject {

	private static final long serialVersionUID = -4152632150435719522L;
	
	public Device device;
	public CentralControlDeviceTimerTask timerTask;
	
	public AddCentralControlDeviceTimer(){}
	
	public AddCentralControlDeviceTimer(Device device, CentralControlDeviceTimerTask timerTask){
		this.device = device;
		this.timerTask = timerTask;
	}
	
}
