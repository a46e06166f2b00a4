/*
 * Answers a timer deletion with the inherited result flag and the affected TimerTask. Its toString
 * comes from ServerResult, so it prints only the flag.
 */
package com.midanor.gillii.protocol.terminal.object.other;

import com.midanor.gillii.protocol.terminal.object.TimerTask;

public class DelTimerResult extends ServerResult {

	private static final long serialVersionUID = -2766400547753899089L;
	
	public TimerTask schedinfo;

	public DelTimerResult() {

	}

	public DelTimerResult(boolean result, TimerTask schedinfo) {
		this.schedinfo = schedinfo;
		this.result = result;
	}

}
