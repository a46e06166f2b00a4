/*
 * Holds the data for adding a timed task, a TimerTask schedule and a CentralControlDevice entry,
 * tagged with command byte 0x18.
 */
package com.midanor.gillii.protocol.terminal.cmd.client;

import com.midanor.gillii.protocol.terminal.cmd.ClientCommand;
import com.midanor.gillii.protocol.terminal.object.TimerTask;
import com.midanor.gillii.protocol.terminal.object.device.CentralControlDevice;

/**  
 * CMD18 : 添加定时任务  
 *   
 */
public class CMD18_AddTimerTask extends ClientCommand {
	public static final byte Command = (byte) 0x18;

	public TimerTask schedinfo;
	public CentralControlDevice ctrlinfo;

	/**
	 * Leaves schedinfo and ctrlinfo null.
	 */
	public CMD18_AddTimerTask() {
		CMDByte = Command;
	}

	/**
	 * Stores both references as given, so later changes to those objects show through this
	 * command.
	 */
	public CMD18_AddTimerTask(TimerTask schedinfo, CentralControlDevice ctrlinfo) {
		CMDByte = Command;

		this.schedinfo = schedinfo;
		this.ctrlinfo = ctrlinfo;
	}

}
