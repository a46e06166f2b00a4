/*
 * Opens MainSensorActivity for controller MAC1 on top of the login, readings and warning prepared
 * in @Before. It then clicks and touches views and polls with Screens.await until texts,
 * backgrounds or the server's controller state change. The sensor tab shows first, and clicking
 * R.id.strategy or R.id.environment switches to the maintain or environment tab. The dashboard and
 * its tabs poll from background threads, so @After closes the open activity, and one test counts
 * those threads by class after a quick pause and resume. Timers are added through AppShell and
 * then listed, added and deleted through TimerActivity and its dialogs.
 */
package com.midanor.ezplug;

import static com.midanor.ezplug.Screens.await;
import static com.midanor.ezplug.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.midanor.ezplug.api.AppShell;
import com.midanor.ezplug.ui.MainSensorActivity;
import com.midanor.ezplug.ui.TimerActivity;
import com.midanor.ezplug.ui.fragment.TableEnvironmentActivity;
import com.midanor.ezplug.ui.fragment.TableSensorActivity;
import com.midanor.ezplug.ui.view.WheelView;
import com.midanor.gillii.protocol.terminal.object.CentralControlDeviceTimerTask;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;


/** A controller's dashboard: its sensor, maintain and environment tabs, and its timers. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest extends StandInServer {


	private ActivityController<MainSensorActivity> open;

	/** The dashboard as the device list opens it. */
	private MainSensorActivity openDashboard() {
		// The "id" extra selects which controller the dashboard shows, the same way the device
		// list passes it.
		open = Robolectric.buildActivity(MainSensorActivity.class, new Intent().putExtra("id", "MAC1")).setup();
		return open.get();
	}

	/** Closed again, so its polling stops. */
	@After
	public void closeDashboard() {
		if (open != null) {
			open.pause().stop().destroy();
		}
	}

	@Before
	public void controllerWithReadings() throws Exception {
		loggedInWithController("dash@example.com", "MAC1");
		// Soil-moisture threshold 3000, which the maintain tab shows as 30%; the seek bar test
		// below relies on the same factor of 100.
		assertTrue(AppShell.create().SetupSoilMoisture("MAC1", "soilHumidity", 3000, 0));
		// Readings in hundredths: 1500 appears as 15℃ and 3500 as 35% on the environment tab, and
		// 4200 as 42 on the sensor tab. 118 is the liquid level the alarm sends back to the
		// server.
		server.setReadings("MAC1", 1500, 3500, 118, Arrays.asList(4200));
		// Dated today so the sensor tab treats it as the day's warning.
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		server.pushWarning("MAC1", 1, today + " 08:30:00");
	}

	private static String text(MainSensorActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static Callable<Boolean> shows(final MainSensorActivity activity, final int id, final String part) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return text(activity, id).contains(part);
			}
		};
	}

	/**
	 * A down followed 10 ms later by an up at the same point: a tap at the given fraction of the
	 * width, centred vertically.
	 */
	private static void touch(View view, float fraction) {
		long now = SystemClock.uptimeMillis();
		float x = view.getWidth() * fraction, y = view.getHeight() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void threeTabsShowAndSetTheController() throws Exception {
		final MainSensorActivity dashboard = openDashboard();
		assertEquals("Garden", text(dashboard, R.id.device_name));
		// sensor tab: the polled soil humidity and the day's warning
		await(shows(dashboard, R.id.soil_text, "42"));
		await(shows(dashboard, R.id.soil_alarm, "浇水后土壤湿度没有达到预期值"));
		await(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(dashboard.findViewById(R.id.water_level).getBackground()).getCreatedFromResId() == R.drawable.low_level;
			}
		});

		// maintain tab: the strategies from GetAllStrategy, the switches, the alarm and a strategy change
		dashboard.findViewById(R.id.strategy).performClick();
		await(shows(dashboard, R.id.soil_values, "30%"));
		dashboard.findViewById(R.id.switch_btn_1).performClick();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return server.controller("MAC1").power.get(0).getOn();
			}
		});
		// The alarm click sends the liquid level 118 from the readings to the server as its lowest
		// level.
		dashboard.findViewById(R.id.alarm).performClick();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return server.controller("MAC1").lowestLiquidLevel == 118;
			}
		});
		// A tap at 60% of the width must move the progress above the 30 set earlier. The server
		// then holds progress times 100, for example 60 becomes 6000.
		touch(dashboard.findViewById(R.id.soil_seekBar), 0.6f);
		final int soil = ((SeekBar) dashboard.findViewById(R.id.soil_seekBar)).getProgress();
		assertTrue(soil > 30);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return server.controller("MAC1").lowestSoilMoisture == soil * 100;
			}
		});

		// environment tab: temperature, humidity and the hint for them
		dashboard.findViewById(R.id.environment).performClick();
		await(shows(dashboard, R.id.temperature_number, "15℃"));
		await(shows(dashboard, R.id.humidity_number, "35%"));
		await(shows(dashboard, R.id.illustrate_text, "保暖防寒"));
	}

	@Test
	public void pausedAndResumedAtOnceKeepsOnePollerEach() throws Exception {
		java.util.Set<Thread> before = Screens.threads();
		// Opening the environment tab starts the third poller, so all three kinds of poller are
		// running.
		openDashboard().findViewById(R.id.environment).performClick();
		ShadowLooper.idleMainLooper();
		// Pause and resume run back to back, so every poller is replaced before the old one wakes.
		open.pause().resume();
		// the first pollers sleep one second (the screen's), 1.6 (the sensor tab's) and three (the
		// environment tab's), and see they were replaced
		Thread.sleep(3500);
		// Screens.running compares against the thread set taken before the dashboard opened,
		// counted per screen class.
		assertEquals(1, Screens.running(before, MainSensorActivity.class));
		assertEquals(1, Screens.running(before, TableSensorActivity.class));
		assertEquals(1, Screens.running(before, TableEnvironmentActivity.class));
	}

	@Test
	public void pushedSwitchStateRedrawsTheMaintainTab() throws Exception {
		final MainSensorActivity dashboard = openDashboard();
		dashboard.findViewById(R.id.strategy).performClick();
		await(shows(dashboard, R.id.soil_values, "30%"));
		// MY_BROADCAST with message "online" and online false marks the controller offline on this
		// screen.
		dashboard.sendBroadcast(new Intent("android.intent.action.MY_BROADCAST").putExtra("id", "MAC1")
				.putExtra("message", "online").putExtra("online", false));
		await(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(dashboard.findViewById(R.id.switch_btn_1).getBackground()).getCreatedFromResId() == R.drawable.pump_off_line;
			}
		});
		// offline, a switch sends nothing
		dashboard.findViewById(R.id.switch_btn_2).performClick();
		// Leaves time for a command to reach the server if one were sent; way two must still be
		// off.
		Thread.sleep(300);
		assertTrue(!server.controller("MAC1").power.get(1).getOn());
	}

	@Test
	public void timersListAddAndDelete() throws Exception {
		// AppShell answers "Yes" when the server accepts the timer; this gives the list one row
		// before TimerActivity opens.
		assertEquals("Yes", AppShell.create().addTimer(new CentralControlDeviceTimerTask(1, 0, "6:30", true), "MAC1", true, 1));
		MainSensorActivity dashboard = openDashboard();
		dashboard.findViewById(R.id.strategy).performClick();
		await(shows(dashboard, R.id.soil_values, "30%"));
		dashboard.findViewById(R.id.pump_timer_rel).performClick();
		// Screens.started returns the intent of the activity the click launched.
		Intent toTimers = started(dashboard);
		assertEquals(TimerActivity.class.getName(), toTimers.getComponent().getClassName());

		TimerActivity timers = Robolectric.buildActivity(TimerActivity.class, toTimers).setup().get();
		final ListView list = (ListView) timers.findViewById(R.id.timer_list);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return list.getChildCount() == 1;
			}
		});
		// The timer stored as "6:30" is shown zero-padded as "06:30".
		assertEquals("06:30", ((TextView) list.getChildAt(0).findViewById(R.id.times)).getText().toString());

		timers.findViewById(R.id.add_timer).performClick();
		android.app.Dialog add = ShadowDialog.getLatestDialog();
		((WheelView) add.findViewById(R.id.hour_pick)).setCurrentItem(21);
		((WheelView) add.findViewById(R.id.minute_pick)).setCurrentItem(5);
		((WheelView) add.findViewById(R.id.week_pick)).setCurrentItem(3);
		// Wheels at hour 21, minute 5 and week 3 reach the server as the timer "21:5", unpadded,
		// with schedule 3, as the asserts below check.
		add.findViewById(R.id.ok).performClick();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return list.getChildCount() == 2;
			}
		});
		CentralControlDeviceTimerTask added = server.timers("MAC1").get(1);
		assertEquals("21:5", added.timer);
		assertEquals(3, added.schedule);

		// A long click on the first row, the 06:30 timer, asks before deleting; after confirming,
		// only the 21:5 timer is left.
		list.getChildAt(0).findViewById(R.id.rel).performLongClick();
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return list.getChildCount() == 1;
			}
		});
		assertEquals(1, server.timers("MAC1").size());
		assertEquals("21:5", server.timers("MAC1").get(0).timer);
	}
}
