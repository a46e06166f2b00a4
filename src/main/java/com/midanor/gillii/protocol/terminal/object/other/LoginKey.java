/*
 * Wraps a single login key string; toString prints it as "key:" plus the value, or "key:null" when
 * unset.
 */
package com.midanor.gillii.protocol.terminal.object.other;

import com.midanor.gillii.protocol.terminal.object.JSONObject;

public class LoginKey extends JSONObject {

	private static final long serialVersionUID = -2493712108340538903L;

	public String key;

	public LoginKey() {

	}

	public LoginKey(String key) {
		this.key = key;
	}

	@Override
	public String toString() {
		return "key:" + key;
	}

}
