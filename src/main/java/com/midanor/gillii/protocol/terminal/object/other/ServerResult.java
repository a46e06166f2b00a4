/*
 * Base reply holding one success flag, which subclasses assign directly; toString prints
 * "result:true" or "result:false".
 */
package com.midanor.gillii.protocol.terminal.object.other;

import com.midanor.gillii.protocol.terminal.object.JSONObject;

public class ServerResult extends JSONObject {

	private static final long serialVersionUID = 2124624475424898871L;

	public boolean result;

	@Override
	public String toString() {
		return "result:" + result;
	}

}
