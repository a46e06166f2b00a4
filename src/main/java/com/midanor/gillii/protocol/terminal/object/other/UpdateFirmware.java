/*
 * Carries a firmware update order: the id of the device to upgrade, plus a server domain name,
 * port, user name, password and file name. The port is a plain int with no range check, so 0 or
 * values above 65535 are stored as given.
 */
package com.midanor.gillii.protocol.terminal.object.other;

import com.midanor.gillii.protocol.terminal.object.JSONObject;

public class UpdateFirmware extends JSONObject {

	private static final long serialVersionUID = 5594836687854500065L;

	public String devid;// 被升级设备id
	public String serverDomainName;
	public int port;
	public String userName;
	public String password;
	public String fileName;

	public UpdateFirmware() {

	}

	public UpdateFirmware(String devid, String serverDomainName, int port, String userName, String password,
			String fileName) {
		this.devid = devid;
		this.serverDomainName = serverDomainName;
		this.port = port;
		this.userName = userName;
		this.password = password;
		this.fileName = fileName;
	}

	/**
	 * Every field except password appears with its value, and port is printed as a decimal number,
	 * for example "port:21".
	 */
	@Override
	public String toString() {
		// The password is masked, so this text is safe to log.
		return "devid:" + devid + ", serverDomainName:" + serverDomainName + ", port:" + port + ", userName:"
				+ userName + ", password:***, fileName:" + fileName;
	}
}
