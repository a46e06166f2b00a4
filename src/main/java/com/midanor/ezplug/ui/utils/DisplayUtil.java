/*
 * Returns the screen width in pixels, read from the context's current display metrics.
 */
package com.midanor.ezplug.ui.utils;

import android.content.Context;

public class DisplayUtil {

	public static int widthPixels(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
