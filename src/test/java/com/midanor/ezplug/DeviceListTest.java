/*
 * Exercises MainActivity's device list against the `server` inherited from StandInServer: loading,
 * pull-to-refresh and its failure toast, switching outputs, deleting after a dialog, the screens a
 * row opens, broadcasts that change a row, and DeviceAdapter's view recycling. @Before logs in
 * with controller MAC1 and empties GlobalValues.deviceList, the static list the screen fills and
 * the tests read. openList waits until the ListView has one child more than the expected rows,
 * because the pull-to-refresh header is its first child.
 */
package com.midanor.ezplug;

import static com.midanor.ezplug.Screens.await;
import static com.midanor.ezplug.Screens.started;
import static com.midanor.ezplug.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.midanor.ezplug.adapter.DeviceAdapter;
import com.midanor.ezplug.api.AppShell;
import com.midanor.ezplug.constants.GlobalValues;
import com.midanor.ezplug.ui.ConfigActivity;
import com.midanor.ezplug.ui.InformationActivity;
import com.midanor.ezplug.ui.MainActivity;
import com.midanor.ezplug.ui.MainSensorActivity;
import com.midanor.gillii.protocol.terminal.object.Power;
import com.midanor.gillii.protocol.terminal.object.device.CentralControlDevice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** The device list tab: load, refresh, switch, delete, and the screens its rows open. */
@RunWith(RobolectricTestRunner.class)
public class DeviceListTest extends StandInServer {


	@Before
	public void loggedInWithAController() throws Exception {
		loggedInWithController("list@example.com", "MAC1");
		// The list is static, so entries left by earlier tests are removed before this screen
		// fills it.
		GlobalValues.deviceList.clear();
	}

	/** MainActivity as the login opens it, once its list shows rows. */
	private MainActivity openList(final int rows) throws Exception {
		final MainActivity main = Robolectric.buildActivity(MainActivity.class,
				new Intent().putExtra("result", "result")).setup().get();
		await(new Callable<Boolean>() {
			public Boolean call() {
				// For example, one controller means two children: the header and its row.
				return list(main).getChildCount() == rows + 1;
			}
		});
		return main;
	}

	private static ListView list(MainActivity main) {
		return (ListView) main.findViewById(R.id.socket_list);
	}

	/** The first controller's row (the list's first child is its pull-to-refresh header). */
	private static View row(MainActivity main) {
		return list(main).getChildAt(1);
	}

	private static String rowName(MainActivity main) {
		return ((TextView) row(main).findViewById(R.id.tv_name_meter)).getText().toString();
	}

	@Test
	public void loadsAndPullToRefreshReloads() throws Exception {
		final MainActivity main = openList(1);
		assertEquals("Garden", rowName(main));

		// Changed on the server only; the row keeps "Garden" until the reload.
		server.controller("MAC1").name = "Greenhouse";
		pull(list(main));
		await(new Callable<Boolean>() {
			public Boolean call() {
				return "Greenhouse".equals(rowName(main));
			}
		});

		// the header hides once the refresh completes
		await(new Callable<Boolean>() {
			public Boolean call() {
				// A negative top padding means the header has been pushed back above the list.
				return list(main).getChildAt(0).getPaddingTop() < 0;
			}
		});
		// with the server gone, a reload fails and says so
		server.stop();
		try {
			pull(list(main));
			await(new Callable<Boolean>() {
				public Boolean call() {
					return main.getString(R.string.fail_to_get_device_list).equals(ShadowToast.getTextOfLatestToast());
				}
			});
			// A failed reload keeps the rows already shown.
			assertEquals("Greenhouse", rowName(main));
		} finally {
			// Restarted even if an assertion fails, so the server is back for what follows.
			startServer();
		}
	}

	private static void pull(ListView list) {
		long now = SystemClock.uptimeMillis();
		// Down near the top at y=10, a move to y=600 and an up there: a 590-pixel downward drag
		// that the list treats as a pull.
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 100, 600, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 100, 600, 0));
	}

	@Test
	public void switchesOutputsAndDeletesAfterAsking() throws Exception {
		MainActivity main = openList(1);
		// The row's on button switches both ways on; the test waits for power 0 and power 1 to be
		// on at the server.
		row(main).findViewById(R.id.tv_on_meter).performClick();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return server.controller("MAC1").power.get(0).getOn() && server.controller("MAC1").power.get(1).getOn();
			}
		});

		row(main).findViewById(R.id.tv_delete_meter).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals(main.getString(R.string.delete_tishi), ((TextView) ask.findViewById(R.id.delete_hint)).getText().toString());
		ask.findViewById(R.id.delete_ok).performClick();
		final ListView list = list(main);
		await(new Callable<Boolean>() {
			public Boolean call() {
				// A count of 1 matches what openList expects for zero rows, leaving only the
				// header.
				return list.getAdapter().getCount() == 1;
			}
		});
		// A fresh fetch succeeds and leaves the static list empty, so the controller is gone on
		// the server too.
		assertEquals("success", AppShell.create().getAllDevice());
		assertTrue(GlobalValues.deviceList.isEmpty());
	}

	@Test
	public void rowOpensDashboardInformationAndAdd() throws Exception {
		MainActivity main = openList(1);
		row(main).findViewById(R.id.btn_power_meter).performClick();
		Intent dashboard = started(main);
		assertEquals(MainSensorActivity.class.getName(), dashboard.getComponent().getClassName());
		assertEquals("MAC1", dashboard.getStringExtra("id"));

		main = openList(1);
		row(main).findViewById(R.id.iv_head_meter).performClick();
		Intent information = started(main);
		assertEquals(InformationActivity.class.getName(), information.getComponent().getClassName());
		final InformationActivity info = Robolectric.buildActivity(InformationActivity.class, information).setup().get();
		assertEquals("Garden", ((TextView) info.findViewById(R.id.edit_name)).getText().toString());
		// With an empty name the save is refused and the screen stays open.
		type(info, R.id.edit_name, "");
		info.findViewById(R.id.edit_save).performClick();
		assertFalse(info.isFinishing());
		type(info, R.id.edit_name, "Orchard");
		type(info, R.id.edit_Description, "apples");
		info.findViewById(R.id.edit_save).performClick();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return info.isFinishing();
			}
		});
		assertEquals("Orchard", server.controller("MAC1").name);
		assertEquals("apples", server.controller("MAC1").description);

		main = openList(1);
		main.findViewById(R.id.add_central).performClick();
		assertEquals(ConfigActivity.class.getName(), started(main).getComponent().getClassName());
	}

	@Test
	public void pausedAndResumedAtOnceKeepsOneNetworkWatcher() throws Exception {
		Set<Thread> before = Screens.threads();
		// No "result" extra and no wait for rows: only the network watcher thread matters here.
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		main.pause().resume();
		// the first watcher sleeps five seconds, then sees it was replaced
		Thread.sleep(5500);
		assertEquals(1, Screens.running(before, MainActivity.class));
		main.pause().stop().destroy();
	}

	/**
	 * A controller row for MAC1 with a single output numbered way, plus the given online and on
	 * states.
	 */
	private static CentralControlDevice way(int way, boolean onLine, boolean on) {
		return new CentralControlDevice(1, 96, "MAC1", null, onLine, new ArrayList<Power>(Arrays.asList(new Power(way, on))));
	}

	@Test
	public void wayRowsShowTheirOwnSwitchWhenRecycled() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		DeviceAdapter adapter = new DeviceAdapter(activity, activity);
		// Two rows that differ in both their online and on states, so a leftover drawable would
		// show.
		adapter.setList(Arrays.asList(way(1, true, true), way(2, false, false)));
		ListView parent = new ListView(activity);
		View row = adapter.getView(0, null, parent);
		ImageButton onOff = (ImageButton) row.findViewById(R.id.ib_switch);
		assertEquals(R.drawable.on_line, shadowOf(onOff.getDrawable()).getCreatedFromResId());
		// Passing the first row back as convertView returns the same view. Its switch must then
		// show row two's off_line drawable, not the on_line left from row one.
		assertEquals(row, adapter.getView(1, row, parent));
		assertEquals(R.drawable.off_line, shadowOf(onOff.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void onlineAndWarningBroadcastsUpdateTheRow() throws Exception {
		final MainActivity main = openList(1);
		// MainActivity listens on CC_BROADCAST, a different action from the dashboard's
		// MY_BROADCAST; online false marks the row offline.
		main.sendBroadcast(new Intent("android.intent.action.CC_BROADCAST").putExtra("message", "online")
				.putExtra("id", "MAC1").putExtra("online", false));
		await(new Callable<Boolean>() {
			public Boolean call() {
				return !GlobalValues.deviceList.get(0).onLine;
			}
		});
		// A "warn" message sets the controller's place field to "warn".
		main.sendBroadcast(new Intent("android.intent.action.CC_BROADCAST").putExtra("message", "warn").putExtra("id", "MAC1"));
		await(new Callable<Boolean>() {
			public Boolean call() {
				return "warn".equals(GlobalValues.deviceList.get(0).place);
			}
		});
	}
}
