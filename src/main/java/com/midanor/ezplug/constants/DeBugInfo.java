package com.midanor.ezplug.constants;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class DeBugInfo {
	/**
	 * When false, every method here returns without logging or showing anything.
	 */
	public static final boolean DEBUG = true;
	 
	/**
	 * 打印输出调试信息
	 * 
	 * @param info
	 */
	public static void printlnO(String info) {
		if (DEBUG && (info != null)) {
			System.out.println(info);
		}
	}

	/**
	 * 打印输出调试信息
	 * 
	 * @param info
	 */
	public static void printlnE(String info) {
		if (DEBUG && (info != null)) {
			System.err.println(info);
		}
	}

	/**
	 * 以Info模式打印LOG
	 * 
	 * @param TAG
	 * @param info
	 */
	public static void printLogI(String TAG, String info) {
		if (DEBUG && (info != null)) {
			Log.i(TAG, info);
		}
	}

	/**
	 * 以Warn模式打印LOG
	 * 
	 * @param TAG
	 * @param info
	 */
	public static void printLogW(String TAG, String info) {
		if (DEBUG && (info != null)) {
			Log.w(TAG, info);
		}
	}

	/**
	 * 以Error模式打印LOG
	 * 
	 * @param TAG
	 * @param info
	 */
	public static void printLogE(String TAG, String info) {
		if (DEBUG && (info != null)) {
			Log.e(TAG, info);
		}
	}
	
	/**
	 * 弹出Toast提醒
	 * 
	 * @param context
	 * @param info
	 */
	public static void toastShow(Context context, String info) {
		if (DEBUG && (context != null) && (info != null)) {
			Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 弹出Toast提醒
	 * 
	 * @param context
	 * @param rid
	 */
	public static void toastShow(Context context, int rid) {
		// Returns before resolving the resource id, so getString is never called when debugging is
		// off or context is null.
		if (!DEBUG || (context == null)) {
			return;
		}
		String info = context.getString(rid);
		if (info != null) {
			Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
		}
	}
}
