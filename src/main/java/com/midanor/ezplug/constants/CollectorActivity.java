package com.midanor.ezplug.constants;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open activities that registered themselves, newest last.
 */
public class CollectorActivity {

	private static final List<Activity> activities = new ArrayList<Activity>();

	public static synchronized void addList(Activity activity) {
		activities.add(activity);
	}

	public static synchronized void finishAll() {
		for (Activity activity : activities) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activities.clear();
	}

	/**
	 * The newest activity still open, or null when none is.
	 */
	public static synchronized Activity topActivity() {
		// Walks newest first, so removing index i leaves the lower indices still to visit
		// unchanged. Closing entries are pruned on the way to the first open one.
		for (int i = activities.size() - 1; i >= 0; i--) {
			if (activities.get(i).isFinishing() || activities.get(i).isDestroyed()) {
				activities.remove(i);
			} else {
				return activities.get(i);
			}
		}
		return null;
	}
}
