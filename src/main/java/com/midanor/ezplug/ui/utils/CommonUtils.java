package com.midanor.ezplug.ui.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class CommonUtils {

	private static long lastClickTime;

	/**
	 * True when this click comes within half a second of the one before.
	 */
	public static synchronized boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long interval = time - lastClickTime;
		lastClickTime = time;
		// A negative interval, as after the clock is set back, counts as a normal click.
		return interval >= 0 && interval < 500;
	}

	/**
	 * The image stored at the path, or null when there is none.
	 */
	public static Bitmap getBitmap(String path) {
		if (!new File(path).exists()) {
			return null;
		}
		return BitmapFactory.decodeFile(path);
	}
}
