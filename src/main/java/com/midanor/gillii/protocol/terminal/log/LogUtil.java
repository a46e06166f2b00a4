/*
 * Sends log messages through one shared MyLogger, filtered by the global Debug switch and the
 * Default_LogLevel threshold. setLogger can install the logger; otherwise the first log call
 * creates a ClientLoggerImpl.
 */
package com.midanor.gillii.protocol.terminal.log;

public class LogUtil {

	public static final int LOG_LEVEL_INFO = 0;
	public static final int LOG_LEVEL_DUMP = 1;
	public static final int LOG_LEVEL_PUBLISH = 2;
	public static final int LOG_LEVEL_WARN = 3;
	public static final int LOG_LEVEL_ERROR = 4;

	public static boolean Debug = true;
	public static int Default_LogLevel = LOG_LEVEL_INFO;

	private static MyLogger logger;

	public static void setLogger(MyLogger log) {
		logger = log;
	}

	public static void log(Object obj, int mode) {
		if (!Debug)
			return;
		if(logger == null){
			logger = new ClientLoggerImpl();
		}
		// ERROR and WARN go to their own methods. INFO, DUMP, PUBLISH and any other value at or
		// above the threshold go to info.
		if (mode >= Default_LogLevel) {
			switch (mode) {
			case LOG_LEVEL_ERROR:
				logger.error(obj);
				break;
			case LOG_LEVEL_WARN:
				logger.warn(obj);
				break;
			default:
				logger.info(obj);
				break;
			}
		}
	}

	/**
	 * Returns true only when log would pass the given mode, so callers can skip building messages
	 * that would be dropped.
	 */
	public static boolean debug(int mode) {
		return (Debug && mode >= Default_LogLevel);
	}

}
