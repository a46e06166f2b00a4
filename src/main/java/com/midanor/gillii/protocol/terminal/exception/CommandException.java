package com.midanor.gillii.protocol.terminal.exception;

/**
 * A packet that could not be checked or parsed; the code is one of ErrorCode's.
 */
public class CommandException extends RuntimeException {

	/**
	 * Unchecked, so parsing code can throw it without declaring it, and the code travels with it
	 * for callers to branch on.
	 */
	private final int code;

	public CommandException(int code, String message) {
		super(message);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
