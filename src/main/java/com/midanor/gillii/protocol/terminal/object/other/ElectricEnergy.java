/*
 * Records an electric energy reading as an integer together with a timestamp string, and prints
 * both; the timestamp field is named timestmp in both the field and the text.
 */
package com.midanor.gillii.protocol.terminal.object.other;

import com.midanor.gillii.protocol.terminal.object.JSONObject;

public class ElectricEnergy extends JSONObject {

	private static final long serialVersionUID = 6072934636486025580L;

	public int electricEnergy;

	public String timestmp;

	public ElectricEnergy() {

	}

	public ElectricEnergy(int electricEnergy, String timestmp) {
		this.electricEnergy = electricEnergy;
		this.timestmp = timestmp;
	}

	@Override
	public String toString() {
		return "electricEnergy:" + electricEnergy + ", timestmp:" + timestmp;
	}

}
