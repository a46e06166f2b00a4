package com.midanor.ezplug;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.midanor.ezplug.api.AppAdmission;
import com.midanor.ezplug.constants.GlobalValues;
import com.midanor.ezplug.ui.LoginActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** Helpers for driving the app's screens while its worker threads talk to the stand-in. */
public class Screens {

	/** Runs the main looper, its clock moving with real time, until the condition holds, for up to a minute. */
	public static <T> T await(Callable<T> condition) throws Exception {
		// Each of the 1200 rounds sleeps 50 ms and moves the looper clock 50 ms, so the wait lasts
		// about a minute and delays posted on the main thread keep pace with real time.
		for (int i = 0; i < 1200; i++) {
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			T value = condition.call();
			// Null and Boolean.FALSE both mean "not yet". Any other value ends the wait and is
			// returned, even an empty string or zero.
			if (value != null && !Boolean.FALSE.equals(value)) {
				return value;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("timed out");
	}

	/** The next activity the screen starts, once it has started one. */
	public static Intent started(final Activity activity) throws Exception {
		return await(new Callable<Intent>() {
			public Intent call() {
				return shadowOf(activity).getNextStartedActivity();
			}
		});
	}

	/** The text of the app's progress dialog that shows last. */
	public static String dialogMessage() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		TextView message = (TextView) dialog.findViewById(R.id.id_tv_loadingmsg);
		return message.getText().toString();
	}

	public static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	/** Logged out, with no session open, as the app starts. */
	public static void loggedOut() throws Exception {
		// socketClose stays true through the logout and the 300 ms pause for the app's threads. It
		// is cleared before the next test logs in.
		GlobalValues.socketClose = true;
		AppAdmission.create().logOut();
		Thread.sleep(300);
		GlobalValues.socketClose = false;
		GlobalValues.internet = true;
		// These fields are static and outlive a test, so a previous test's devices or
		// wrong-password flag would otherwise carry over.
		GlobalValues.deviceList.clear();
		LoginActivity.passErr = false;
	}

	/** What any thread left uncaught while the steps ran. */
	public static List<Throwable> crashes(Callable<?> steps) throws Exception {
		final List<Throwable> crashes = new ArrayList<Throwable>();
		// The old handler is put back in finally, even when the steps throw. In that case the
		// crashes caught so far are not returned.
		Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			public void uncaughtException(Thread thread, Throwable e) {
				crashes.add(e);
			}
		});
		try {
			steps.call();
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(old);
		}
		return crashes;
	}

	/** The threads alive now, to tell apart those a screen starts later. */
	public static Set<Thread> threads() {
		// A copy is taken so that threads started later do not appear in the set.
		return new HashSet<Thread>(Thread.getAllStackTraces().keySet());
	}

	/** How many threads, started since {@code before}, run the code of the screen's inner classes. */
	public static int running(Set<Thread> before, Class<?> screen) {
		int n = 0;
		for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
			if (before.contains(thread.getKey())) {
				continue;
			}
			for (StackTraceElement frame : thread.getValue()) {
				// Only classes named with the screen's name plus "$" match, so a thread running
				// the screen class itself is not counted. The break counts each thread once.
				if (frame.getClassName().startsWith(screen.getName() + "$")) {
					n++;
					break;
				}
			}
		}
		return n;
	}

	/** The "user" preferences, where LoginActivity keeps the account and SettingActivity the sound. */
	public static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE);
	}
}
