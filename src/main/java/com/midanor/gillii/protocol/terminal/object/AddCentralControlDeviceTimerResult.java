/*
 * A serializable reply that pairs a device and its timer task with a boolean outcome.
 */
package com.midanor.gillii.protocol.terminal.object;

import com.midanor.gillii.protocol.terminal.object.device.Device;

public class AddCentralControlDeviceTimerResult extends JSONObject {

	private static final long serialVersionUID = 3466046814161756990L;

	public Device device;
	
	public CentralControlDeviceTimerTask timerTask;
	
	/**
	 * This is false after the no-argument constructor, so a success must be set explicitly.
	 */
	public boolean result;
	
	public AddCentralControlDeviceTimerResult(){}
	
	public AddCentralControlDeviceTimerResult(Device device, CentralControlDeviceTimerTask timerTask, boolean result){
		this.device = device;
		this.timerTask = timerTask;
		this.result = result;
	}
	
}
