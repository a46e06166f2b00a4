package com.midanor.gillii.protocol.terminal.log;

/**
 * The logger LogUtil makes when none is set: writes to standard output and standard error.
 */
public class ClientLoggerImpl implements MyLogger {

	@Override
	public void info(Object msg) {
		System.out.println(msg);
	}

	@Override
	public void warn(Object msg) {
		// Warnings and errors both go to standard error; only info goes to standard output.
		System.err.println(msg);
	}

	@Override
	public void error(Object msg) {
		System.err.println(msg);
	}
}
