/*
 * Covers MainActivity's history and settings tabs and the screens they open. That includes history
 * text for a chosen date, the sound setting, the language, version, help, about and logout
 * entries, a lever drawn under the finger, and a password change followed by a fresh login.
 * @Before logs in with MAC1 and saves the email and password, which ChangePassword checks the old
 * password against: "wrong" is refused and "pw" accepted. Tests that change process-wide state,
 * such as the music preference and the app language, set it back before they end.
 */
package com.midanor.ezplug;

import static com.midanor.ezplug.Screens.await;
import static com.midanor.ezplug.Screens.started;
import static com.midanor.ezplug.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.midanor.ezplug.api.AppAdmission;
import com.midanor.ezplug.constants.MyMessage;
import com.midanor.ezplug.net.AppStatus;
import com.midanor.ezplug.test.ControlLeverActivity;
import com.midanor.ezplug.ui.ChangePassword;
import com.midanor.ezplug.ui.LanguageActivity;
import com.midanor.ezplug.ui.LoginActivity;
import com.midanor.ezplug.ui.MainActivity;
import com.midanor.ezplug.ui.VersionCodeActivity;
import com.midanor.ezplug.ui.WebViewActivity;
import com.midanor.gillii.protocol.terminal.object.other.CentralControlDeviceSensorValue;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;


/** The history and settings tabs, and the screens settings open. */
@RunWith(RobolectricTestRunner.class)
public class HistoryAndSettingsTest extends StandInServer {


	@Before
	public void loggedIn() throws Exception {
		loggedInWithController("set@example.com", "MAC1");
		// what LoginActivity keeps after a login
		Screens.prefs().edit().putString("email", "set@example.com").putString("password", "pw").commit();
	}

	private static Callable<Boolean> shows(final TextView view, final String part) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return view.getText().toString().contains(part);
			}
		};
	}

	@Test
	public void historyOfAChosenControllerAndDate() throws Exception {
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// The history entry's soil reading of 4100 is shown as 41%.
		server.addHistory("MAC1", new CentralControlDeviceSensorValue(2300, 5000, 118, 1, Arrays.asList(4100), today + " 09:00:00"));
		// A type 3 warning dated today, which the warn view is expected to list.
		server.pushWarning("MAC1", 3, today + " 10:00:00");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.history).performClick();
		// Runs the work posted by the tab click so the history views exist.
		ShadowLooper.idleMainLooper();
		TextView history = (TextView) main.findViewById(R.id.history_text);
		main.findViewById(R.id.humidity).performClick();
		await(shows(history, "偏低，"));
		assertTrue(history.getText().toString().contains("41%"));
		main.findViewById(R.id.warn).performClick();
		await(shows(history, "液位偏低"));

		main.findViewById(R.id.choose_date).performClick();
		Dialog pick = ShadowDialog.getLatestDialog();
		((DatePicker) pick.findViewById(R.id.date)).updateDate(2020, 0, 2);
		pick.findViewById(R.id.ok).performClick();
		assertEquals("2020-01-02", ((TextView) main.findViewById(R.id.choose_date)).getText().toString());
		main.findViewById(R.id.humidity).performClick();
		// The server has no readings for that date.
		await(shows(history, "没有采集到数据"));

		// closed with the back key instead of a button, the history shows again
		main.findViewById(R.id.choose_date).performClick();
		// The history hides while the date dialog is open.
		assertEquals(View.INVISIBLE, history.getVisibility());
		// cancel() is what the back key does, so no button's click handler runs.
		ShadowDialog.getLatestDialog().cancel();
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, history.getVisibility());
	}

	@Test
	public void soundSettingIsKept() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.setting).performClick();
		ShadowLooper.idleMainLooper();
		main.findViewById(R.id.sound_button).performClick();
		// Read with a default of true, so false can only come from the click writing it.
		assertFalse(Screens.prefs().getBoolean("music", true));
		// Setting the singleton to true shows that a new MainActivity reloads the saved false
		// value.
		MyMessage.getInstance().setMusic(true);
		Robolectric.buildActivity(MainActivity.class).setup();
		assertFalse(MyMessage.getInstance().getMusic());
		// Put back so later tests start with sound on.
		Screens.prefs().edit().putBoolean("music", true).commit();
	}

	@Test
	public void settingsOpenTheirScreens() throws Exception {
		// "name" holds the latest version name the version screen shows.
		Screens.prefs().edit().putString("name", "4.0.2").commit();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.setting).performClick();
		ShadowLooper.idleMainLooper();
		main.findViewById(R.id.ctl_layout).performClick();
		assertEquals(LanguageActivity.class.getName(), started(main).getComponent().getClassName());
		main.findViewById(R.id.version_layout).performClick();
		Intent toVersion = started(main);
		VersionCodeActivity version = Robolectric.buildActivity(VersionCodeActivity.class, toVersion).setup().get();
		assertEquals("Current version: 4.0.1", ((TextView) version.findViewById(R.id.current_version)).getText().toString());
		assertEquals("Latest version: 4.0.2", ((TextView) version.findViewById(R.id.latest_version)).getText().toString());
		main.findViewById(R.id.atu_layout).performClick();
		Intent about = started(main);
		assertEquals(Intent.ACTION_VIEW, about.getAction());
		main.findViewById(R.id.hp_layout).performClick();
		// The help link must carry a classId parameter.
		assertTrue(started(main).getDataString().contains("classId"));

		WebViewActivity help = Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("director", "about")).setup().get();
		assertEquals("关于我们", ((TextView) help.findViewById(R.id.web_text)).getText().toString());

		main.findViewById(R.id.logout_btn).performClick();
		assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());
		// Logging out clears the login flag as well as opening LoginActivity.
		assertFalse(AppStatus.instance().getLogin());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void leverFollowsTheTouch() {
		ControlLeverActivity lever = Robolectric.buildActivity(ControlLeverActivity.class).setup().get();
		View view = lever.findViewById(R.id.lever);
		assertTrue(view.isShown());
		// AppStart.draw renders the activity to a bitmap; the window pixel at (200, 300) before
		// any touch is the background.
		int background = AppStart.draw(lever).getPixel(200, 300);
		int[] at = new int[2];
		view.getLocationInWindow(at);
		// Window coordinates are made local to the view by subtracting its location in the window.
		touch(view, MotionEvent.ACTION_DOWN, 200 - at[0], 300 - at[1]);
		assertNotEquals(background, AppStart.draw(lever).getPixel(200, 300));
		touch(view, MotionEvent.ACTION_MOVE, 100 - at[0], 500 - at[1]);
		Bitmap moved = AppStart.draw(lever);
		assertNotEquals(background, moved.getPixel(100, 500));
		// After the move the lever is drawn at the new point and the old point is background
		// again.
		assertEquals(background, moved.getPixel(200, 300));
		touch(view, MotionEvent.ACTION_UP, 100 - at[0], 500 - at[1]);
		// Once the finger lifts, the lever is no longer drawn.
		assertEquals(background, AppStart.draw(lever).getPixel(100, 500));
	}

	private static void touch(View view, int action, float x, float y) {
		// Down time, event time and meta state are all 0; only the action and the position matter.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	@Test
	public void languageSwitchesTheTexts() throws Exception {
		LanguageActivity language = Robolectric.buildActivity(LanguageActivity.class).setup().get();
		try {
			language.findViewById(R.id.language_tw).performClick();
			// Picking a language restarts into MainActivity, and the app's strings change at once.
			assertEquals(MainActivity.class.getName(), started(language).getComponent().getClassName());
			assertEquals("登錄", RuntimeEnvironment.getApplication().getString(R.string.login));
			language.findViewById(R.id.language_zh).performClick();
			assertEquals("登录", RuntimeEnvironment.getApplication().getString(R.string.login));
		} finally {
			// English is restored in finally, so later tests see English strings even if an assert
			// fails.
			language.findViewById(R.id.language_en).performClick();
		}
		assertEquals("Log in", RuntimeEnvironment.getApplication().getString(R.string.login));
		assertEquals(Locale.ENGLISH, RuntimeEnvironment.getApplication().getResources().getConfiguration().locale);
	}

	@Test
	public void changePasswordThenLogInWithIt() throws Exception {
		final ChangePassword change = Robolectric.buildActivity(ChangePassword.class).setup().get();
		type(change, R.id.cet_old_pawd, "wrong");
		type(change, R.id.cet_new_pawd, "pw2");
		type(change, R.id.cet_again_pawd, "pw2");
		change.findViewById(R.id.tv_save_change_password).performClick();
		// A wrong old password only shows a toast; the later check shows the server kept "pw"
		// until the retry.
		assertEquals(change.getString(R.string.old_password_not_corrected), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		type(change, R.id.cet_old_pawd, "pw");
		change.findViewById(R.id.tv_save_change_password).performClick();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return change.isFinishing();
			}
		});
		assertEquals("pw2", server.password("set@example.com"));
		// Both the server and the saved preference hold the new password.
		assertEquals("pw2", Screens.prefs().getString("password", null));
		// Logged out first, so the login below must succeed with the new password alone.
		Screens.loggedOut();
		assertTrue(AppAdmission.create().login("set@example.com", "pw2"));
	}
}
