package com.midanor.ezplug.ui.utils;

/**
 * Base64 text of the bytes, as the saved Wi-Fi passwords are kept.
 */
public class Base64 {

	public static byte[] encode(byte[] data) {
		// NO_WRAP keeps the output on one line, with no newline every 76 characters.
		return android.util.Base64.encode(data, android.util.Base64.NO_WRAP);
	}
}
