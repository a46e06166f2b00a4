/*
 * Installs a process-wide uncaught-exception handler that logs each crash with its thread's name.
 * It then passes the crash on to the default handler that was set before init, so the platform's
 * usual crash handling still runs.
 */
package com.midanor.ezplug.constants;

import android.content.Context;
import android.util.Log;

/**
 * The default uncaught-exception handler: logs the crash, then hands it to the previous handler.
 */
public class HandleCrash implements Thread.UncaughtExceptionHandler {

	private static final String TAG = "HandleCrash";

	private static final HandleCrash INSTANCE = new HandleCrash();

	private Thread.UncaughtExceptionHandler defaultHandler;

	private Context context;

	public static HandleCrash getInstance() {
		return INSTANCE;
	}

	public void init(Context context) {
		this.context = context;
		// Without this check, a second init would save this object as its own predecessor, and
		// uncaughtException would call itself without end.
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e(TAG, "crash in " + thread.getName(), ex);
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
