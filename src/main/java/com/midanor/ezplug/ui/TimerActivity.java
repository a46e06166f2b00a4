/*
 * Loads the timers of one output on a worker thread and shows them through TimerAdapter. Every
 * server reply comes back through one handler, keyed by msg.what, so the list always changes on
 * the main thread. A timer is added through a dialog built once in onCreate, whose wheels give the
 * hour, minute and schedule. A successful add reloads the whole list rather than inserting
 * locally. The add dialog opens only when the intent marked the controller online, and that flag
 * is read once at start.
 */
package com.midanor.ezplug.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.midanor.ezplug.R;
import com.midanor.ezplug.adapter.TimerAdapter;
import com.midanor.ezplug.api.AppShell;
import com.midanor.ezplug.constants.DeBugInfo;
import com.midanor.ezplug.ui.view.WheelAdapter;
import com.midanor.ezplug.ui.view.WheelView;
import com.midanor.gillii.protocol.terminal.object.CentralControlDeviceTimerTask;

import java.util.List;

/**
 * The timers of one output of a controller ("deviceId", "way"): lists them, adds one picked with
 * the hour, minute and weekday wheels; a long press on a row deletes it (TimerAdapter).
 */
public class TimerActivity extends BaseActivity {

	private String deviceId;
	private int way;
	private boolean online;
	private TimerAdapter adapter;
	private Dialog addDialog;
	private WheelView hourPick, minutePick, weekPick;
	private CompoundButton on;

	/** 1: the queried list, 2: an add result, 3: a delete result from TimerAdapter. */
	private final Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// A null list means the query failed; any list that arrives replaces the adapter's
				// list.
				if (msg.obj == null) {
					DeBugInfo.toastShow(TimerActivity.this, R.string.fail_to_query_timer);
				} else {
					adapter.setList((List<CentralControlDeviceTimerTask>) msg.obj);
					adapter.notifyDataSetChanged();
				}
				break;
			case 2:
				// addTimer answers with text: "Yes" means success, "mac not onLine!" is the
				// offline reply, and anything else, null included, is a plain failure.
				if ("Yes".equals(msg.obj)) {
					loadTimers();
				} else if ("mac not onLine!".equals(msg.obj)) {
					DeBugInfo.toastShow(TimerActivity.this, R.string.device_not_online);
				} else {
					DeBugInfo.toastShow(TimerActivity.this, R.string.fail_to_add_timer);
				}
				break;
			case 3:
				// Only the rows are redrawn; the list is not fetched again after a delete.
				if ((Boolean) msg.obj) {
					adapter.notifyDataSetChanged();
				} else {
					DeBugInfo.toastShow(TimerActivity.this, R.string.fail_to_delete_timer);
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.timer_activity);
		deviceId = getIntent().getStringExtra("deviceId");
		way = getIntent().getIntExtra("way", 1);
		online = getIntent().getBooleanExtra("online", false);

		// The adapter gets this handler so that its delete results arrive as message 3.
		adapter = new TimerAdapter(this, deviceId, way, handler);
		((ListView) findViewById(R.id.timer_list)).setAdapter(adapter);
		findViewById(R.id.timer_back).setOnClickListener(this);
		findViewById(R.id.add_timer).setOnClickListener(this);

		// The dialog is built once, so the wheels keep their last positions between openings.
		addDialog = new Dialog(this, R.style.CustomDialog);
		addDialog.setContentView(R.layout.timer_dialog_layout);
		hourPick = (WheelView) addDialog.findViewById(R.id.hour_pick);
		// The items run from 00 to 23, and cyclic scrolling wraps 23 back to 00.
		hourPick.setAdapter(new NumberAdapter(24));
		hourPick.setCyclic(true);
		minutePick = (WheelView) addDialog.findViewById(R.id.minute_pick);
		minutePick.setAdapter(new NumberAdapter(60));
		minutePick.setCyclic(true);
		weekPick = (WheelView) addDialog.findViewById(R.id.week_pick);
		weekPick.setAdapter(new WeekAdapter());
		on = (CompoundButton) addDialog.findViewById(R.id.radio);
		addDialog.findViewById(R.id.ok).setOnClickListener(this);
		addDialog.findViewById(R.id.cancel).setOnClickListener(this);

		// Called last, so the adapter already exists when message 1 arrives.
		loadTimers();
	}

	private void loadTimers() {
		new Thread() {
			public void run() {
				List<CentralControlDeviceTimerTask> list = AppShell.create().queryTimer(deviceId, way);
				handler.sendMessage(handler.obtainMessage(1, list));
			}
		}.start();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.timer_back:
			finish();
			break;
		case R.id.add_timer:
			if (online) {
				addDialog.show();
			} else {
				DeBugInfo.toastShow(this, R.string.device_not_online);
			}
			break;
		case R.id.ok:
			addDialog.dismiss();
			// The on/off choice goes both into the task and into the call. The wheel index equals
			// the number, and the time has no padding: hour 7, minute 5 gives "7:5".
			final boolean isOn = on.isChecked();
			// schedule 0 is every day, 1-7 a weekday, as TimerAdapter shows them
			final CentralControlDeviceTimerTask task = new CentralControlDeviceTimerTask(way,
					weekPick.getCurrentItem(), hourPick.getCurrentItem() + ":" + minutePick.getCurrentItem(), isOn);
			new Thread() {
				public void run() {
					String result = AppShell.create().addTimer(task, deviceId, isOn, way);
					handler.sendMessage(handler.obtainMessage(2, result));
				}
			}.start();
			break;
		case R.id.cancel:
			addDialog.dismiss();
			break;
		}
	}

	/**
	 * Items 0 to count-1, padded to two digits: 7 shows as "07" and 42 as "42"; a maximum length
	 * of 2 fits every value below 100.
	 */
	private static class NumberAdapter implements WheelAdapter {
		private final int count;

		NumberAdapter(int count) {
			this.count = count;
		}

		public int getItemsCount() {
			return count;
		}

		public String getItem(int index) {
			return index < 10 ? "0" + index : String.valueOf(index);
		}

		public int getMaximumLength() {
			return 2;
		}
	}

	/**
	 * An inner class, not static, because getItem needs the activity's getString. Its 8 items put
	 * every day at index 0 and the weekdays at 1 to 7.
	 */
	private class WeekAdapter implements WheelAdapter {
		private final int[] days = { R.string.every_day, R.string.week1, R.string.week2, R.string.week3,
				R.string.week4, R.string.week5, R.string.week6, R.string.week7 };

		public int getItemsCount() {
			return days.length;
		}

		public String getItem(int index) {
			return getString(days[index]);
		}

		public int getMaximumLength() {
			return 8;
		}
	}
}
