/*
 * A serializable error record, not a Throwable, holding a command code, an error code and info
 * text.
 */
package com.midanor.gillii.protocol.terminal.object;

public class ProtocolException extends JSONObject {

	private static final long serialVersionUID = -7239105806605481469L;

	public int CMDCode;
	public int code;
	public String info;

	public ProtocolException() {
	}

	public ProtocolException(int CMDCode, int code, String info) {
		this.CMDCode = CMDCode;
		this.code = code;
		this.info = info;
	}

	/**
	 * For example, new ProtocolException(5, -2, "x") prints CMDCode:5, code:-2, info:x, without
	 * the parentheses the other objects use.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("CMDCode:").append(CMDCode);
		sb.append(", code:").append(code);
		sb.append(", info:").append(info);
		return sb.toString();
	}

}
