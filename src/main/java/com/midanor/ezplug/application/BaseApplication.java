/*
 * Holds two process-wide statics: a token string, stored statically though read and written
 * through instance methods, and an Activity reference set and read through static methods.
 */
package com.midanor.ezplug.application;

import android.app.Activity;
import android.app.Application;

public class BaseApplication extends Application{

	public static String token;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		BaseApplication.token = token;
	}

	private static Activity mContext = null;

	public static Activity getApplication() {
		return mContext;
	}

	public static void setApplication(Activity context) {
		mContext = context;

	}
}
