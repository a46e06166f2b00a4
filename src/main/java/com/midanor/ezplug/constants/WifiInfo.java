/*
 * Plain holder for a network name and password, both starting as empty strings.
 */
package com.midanor.ezplug.constants;

public class WifiInfo {
	
	public WifiInfo() {
		super();
	}
	
	
	/** 网络名 */
	public String Ssid = "";
	
	/** 网络密码 */
public String Password = "";
}
