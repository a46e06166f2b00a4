/*
 * Passes each of the three MyLogger levels, unchanged, to the method of the same name on a log4j
 * logger named "Protocol".
 */
package com.midanor.gillii.protocol.terminal.log;

import org.apache.log4j.Logger;

public class ServerLoggerImpl implements MyLogger {

	Logger logger = Logger.getLogger("Protocol");

	public ServerLoggerImpl() {
		
	}

	@Override
	public void info(Object msg) {
		logger.info(msg);
	}

	@Override
	public void warn(Object msg) {
		logger.warn(msg);
	}

	@Override
	public void error(Object msg) {
		logger.error(msg);
	}

}
