/*
 * A serializable on/off state for one numbered way, with getters, setters and a readable toString.
 */
package com.midanor.gillii.protocol.terminal.object;

import java.io.Serializable;

public class Power implements Serializable {

	private int way;
	private boolean on;

	public void setWay(int way) {
		this.way = way;
	}

	public void setOn(boolean on) {
		this.on = on;
	}

	public int getWay() {
		return this.way;
	}

	public boolean getOn() {
		return this.on;
	}

	public Power() {
	}

	public Power(int way, boolean on) {
		this.way = way;
		this.on = on;
	}

	/**
	 * For example, new Power(2, true) prints as (way:2, on:true).
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("(");
		sb.append("way:").append(way);
		sb.append(", on:").append(on);
		sb.append(")");
		return sb.toString();
	}
	
}
