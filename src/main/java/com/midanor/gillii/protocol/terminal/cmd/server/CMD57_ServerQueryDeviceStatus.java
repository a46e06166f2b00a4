/*
 * Queries a device's status using the mac, sn and hexstr fields and the JSON encoding inherited
 * from CMD55_ServerControlResult; only the command byte differs, 0x57.
 */
package com.midanor.gillii.protocol.terminal.cmd.server;

/**  
 * @Description: 服务器查询设备状态
 *
 */
public class CMD57_ServerQueryDeviceStatus extends CMD55_ServerControlResult{
	public final static byte Command = (byte) 0x57;
	
	public CMD57_ServerQueryDeviceStatus() {
		this.CMDByte = Command;
	}
	
	public CMD57_ServerQueryDeviceStatus(String mac, String sn, String hexString) {
		this.CMDByte = Command;
		
		this.mac = mac;
		this.sn = sn;
		this.hexstr = hexString;
	}
	
	public String toString() {
		return super.toString();
	}
}
