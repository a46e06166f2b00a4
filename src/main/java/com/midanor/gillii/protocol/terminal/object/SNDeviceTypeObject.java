/*
 * A serializable pair of a device type number and a subtype number.
 */
package com.midanor.gillii.protocol.terminal.object;

public class SNDeviceTypeObject extends JSONObject {

	private static final long serialVersionUID = -7471744671283527633L;

	public int deviceType;
	public int subType;

	public SNDeviceTypeObject() {
	}

	public SNDeviceTypeObject(int deviceType, int subType) {
		this.deviceType = deviceType;
		this.subType = subType;
	}

	/**
	 * For example, new SNDeviceTypeObject(3, 1) prints (deviceType:3, subType:1). After the
	 * no-argument constructor, both print as 0.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("(");
		sb.append("deviceType:").append(deviceType);
		sb.append(", subType:").append(subType);
		sb.append(")");
		return sb.toString();
	}
	
}
