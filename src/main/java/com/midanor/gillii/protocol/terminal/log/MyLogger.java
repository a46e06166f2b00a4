/*
 * A logging sink with three levels, which LogUtil chooses between by message mode.
 */
package com.midanor.gillii.protocol.terminal.log;

public interface MyLogger {

	void info(Object msg);

	void warn(Object msg);

	void error(Object msg);

}
