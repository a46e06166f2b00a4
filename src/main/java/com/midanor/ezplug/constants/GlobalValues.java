package com.midanor.ezplug.constants;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.midanor.gillii.protocol.terminal.object.CentralControlDeviceTimerTask;
import com.midanor.gillii.protocol.terminal.object.device.CentralControlDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * State shared by the screens, the service and the network side.
 */
public class GlobalValues {

	/** The user's controllers, as the last device list and later pushes left them. */
	public static List<CentralControlDevice> deviceList = new ArrayList<CentralControlDevice>();

	/**
	 * Lock for deviceList. It orders only the code that takes it.
	 */
	public static final ReentrantReadWriteLock deviceListReadWriteLock = new ReentrantReadWriteLock();

	/** The timers of the output last queried. */
	public static List<CentralControlDeviceTimerTask> timerInfoList = new ArrayList<CentralControlDeviceTimerTask>();

	/** The latest readings of the controller on the dashboard. */
	public static List<Integer> soilMoistureList = new ArrayList<Integer>();
	public static int liquidHeight;
	public static int indoorTemperature;
	public static int indoorHumidity;

	/** The controller whose dashboard is open. */
	public static String deviceId;

	/** A network is up on the phone. */
	public static boolean network = true;
	/** The cloud server could be reached. */
	public static boolean internet = true;
	/** The user logged out, so a dropped socket is not rebuilt. */
	public static boolean socketClose = false;

	/** Joins the saved Wi-Fi entries in one preference; also used as the split pattern. */
	public static final String separator = ",";

	/**
	 * Dismisses the dialog after the delay, without blocking the caller.
	 */
	public static void dialogDismiss(final Dialog dialog, long ms) {
		// Posting to the main looper runs the dismiss on the UI thread whichever thread calls
		// this. The dialog may be gone by then, hence the check.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			public void run() {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		}, ms);
	}

	public static Bitmap readBitMap(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 takes two bytes a pixel instead of four and drops alpha, so a 1000x1000 image
		// needs about 2 MB instead of 4 MB.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		return BitmapFactory.decodeStream(context.getResources().openRawResource(resId), null, opt);
	}

	public static String getString(Context context, int resId) {
		return context.getString(resId);
	}
}
