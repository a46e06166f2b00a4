/*
 * Carries a password change request: a UserInfo and a valicode string, both private and reached
 * only through getters and setters. With no constructor declared, Java's default constructor
 * leaves both null.
 */
package com.midanor.gillii.protocol.terminal.object.other;

import com.midanor.gillii.protocol.terminal.object.JSONObject;
import com.midanor.gillii.protocol.terminal.object.UserInfo;

public class ChangePwd extends JSONObject {

	private static final long serialVersionUID = 1L;

	private UserInfo userInfo;
	
	private String valicode;

	public String getValicode() {
		return valicode;
	}

	public void setValicode(String valicode) {
		this.valicode = valicode;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

}
