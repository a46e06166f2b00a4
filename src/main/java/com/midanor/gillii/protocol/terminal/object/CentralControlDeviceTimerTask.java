/*
 * A serializable timer entry for one switch way, holding a time string, the on/off target and a
 * schedule number.
 */
package com.midanor.gillii.protocol.terminal.object;

public class CentralControlDeviceTimerTask extends JSONObject {

	private static final long serialVersionUID = -1326254945844795409L;
	
	public String id;
	public int switcherWay;
	public String timer;
	public boolean on;
	public int schedule;
	
	public CentralControlDeviceTimerTask(){}
	
	/**
	 * This constructor does not set id, so id stays null until it is assigned.
	 */
	public CentralControlDeviceTimerTask(int switcherWay, int schedule, String timer, boolean on){
		this.switcherWay = switcherWay;
		this.timer = timer;
		this.on = on;
		this.schedule = schedule;
	}
	
}
