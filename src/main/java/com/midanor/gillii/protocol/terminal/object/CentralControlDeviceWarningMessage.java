/*
 * A serializable warning record with a device id, an integer warning value and a timestamp string.
 * Its only constructor requires all three.
 */
package com.midanor.gillii.protocol.terminal.object;

public class CentralControlDeviceWarningMessage extends JSONObject {

	private static final long serialVersionUID = 9191365653085759995L;
	
	public String devid;
	public int warningMsg;
	public String timestamp;
	
	public CentralControlDeviceWarningMessage(String devid, int warningMsg, String timestamp){
		this.devid = devid;
		this.warningMsg = warningMsg;
		this.timestamp = timestamp;
	}
	
}
