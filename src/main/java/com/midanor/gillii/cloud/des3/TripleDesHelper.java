package com.midanor.gillii.cloud.des3;

/**
 * Holds the one member its callers use: hex text of the first bytes of an array.
 */
public class TripleDesHelper {

	/**
	 * length must not exceed data.length. The result has two uppercase digits per byte and no
	 * separator: {0x0A, 0xFF} gives "0AFF".
	 */
	public static String byte2hex(byte[] data, int length) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < length; i++) {
			sb.append(String.format("%02X", data[i] & 0xFF));
		}
		return sb.toString();
	}
}
