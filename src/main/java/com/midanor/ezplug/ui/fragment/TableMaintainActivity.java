/*
 * Shows and edits the settings of one central control device, whose id comes from
 * GlobalValues.deviceId: two output switches, a soil moisture threshold, a data reporting interval
 * and an alarm toggle. onActivityCreated wires the views and registers a broadcast receiver. It
 * then starts a background thread that reads the cached switch and online state from
 * GlobalValues.deviceList and, if the network checks pass, fetches the device strategy through
 * AppShell. Each network call runs on its own thread and reports to the handler with message codes
 * 0 to 4, and the handler updates the views and the confirmed values. Switch taps only send a
 * command; the switch state changes when a matching broadcast arrives.
 */
package com.midanor.ezplug.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.midanor.ezplug.R;
import com.midanor.ezplug.api.AppShell;
import com.midanor.ezplug.constants.GlobalValues;
import com.midanor.ezplug.ui.TimerActivity;
import com.midanor.ezplug.ui.utils.NetworkDetector;
import com.midanor.ezplug.ui.view.MyProgressDialog;
import com.midanor.gillii.protocol.terminal.object.Power;
import com.midanor.gillii.protocol.terminal.object.device.CentralControlDevice;
import com.midanor.gillii.protocol.terminal.object.device.DeviceTypeConst;

import java.util.ArrayList;
import java.util.List;

public class TableMaintainActivity extends BaseFragment implements View.OnClickListener {
	private Drawable pumpOn, pumpOff, lightOn, lightOff;
	private Drawable background;
	private Button[] button;
	/**
	 * Index 0 holds output way 1 (the pump) and index 1 holds way 2 (the light); it is filled from
	 * the cached device list and from broadcasts, and read by setIcon and onClick.
	 */
	private Boolean[] on;
	private String deviceId;
	private Button alarm;
	private boolean online;
	private RelativeLayout pump, light;
	private TextView soil, watering_time;
	private SeekBar soil_seekBar, watering_seekBar;
	/**
	 * soil_values is a percent (the server value divided by 100) and watering_values is seek bar
	 * steps of 5 seconds; both keep the last confirmed value, so a failed update can roll the seek
	 * bar back.
	 */
	private int soil_values = 0, watering_values = 0;
	/**
	 * Nonzero means the alarm is on; it only flips between 0 and 118 after SetupLiquidLevel
	 * succeeds.
	 */
	private int level = 0;

	private MyBroadCastReceiver receiver;
	private MyProgressDialog progressDialog;
	private ScrollView view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View strategyLayout = inflater.inflate(
				R.layout.main_maintain_layout, container, false);
		return strategyLayout;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		view = (ScrollView) getActivity().findViewById(R.id.scr_background);
		 background = getActivity().getResources().getDrawable(
		 R.drawable.maintain_background);
		 view.setBackgroundDrawable(background);
		pumpOn = getActivity().getResources().getDrawable(
				R.drawable.switch_pump_on);
		pumpOff = getActivity().getResources().getDrawable(
				R.drawable.switch_pump_off);
		lightOn = getActivity().getResources().getDrawable(
				R.drawable.switch_light_on);
		lightOff = getActivity().getResources().getDrawable(
				R.drawable.switch_light_off);
		deviceId = GlobalValues.deviceId;

		progressDialog = MyProgressDialog.createDialog(getActivity());
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		// The dialog stays up until handler case 0 dismisses it, or until a no-network or time-out
		// message dismisses it after 2000 ms.
		progressDialog.show();

		on = new Boolean[] { false, false };
		button = new Button[] {
				(Button) getActivity().findViewById(R.id.switch_btn_1),
				(Button) getActivity().findViewById(R.id.switch_btn_2) };

		receiver = new MyBroadCastReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.MY_BROADCAST");
		// Unregistered in onDestroy, so the two calls must stay paired.
		getActivity().registerReceiver(receiver, filter);

		alarm = (Button) getActivity().findViewById(R.id.alarm);
		pump = (RelativeLayout) getActivity().findViewById(R.id.pump_timer_rel);
		light = (RelativeLayout) getActivity()
				.findViewById(R.id.light_timer_rel);

		soil = (TextView) getActivity().findViewById(R.id.soil_values);
		watering_time = (TextView) getActivity().findViewById(R.id.time_values);

		soil_seekBar = (SeekBar) getActivity().findViewById(R.id.soil_seekBar);
		watering_seekBar = (SeekBar) getActivity().findViewById(
				R.id.watering_seekBar);

		alarm.setOnClickListener(this);
		pump.setOnClickListener(this);
		light.setOnClickListener(this);

		button[0].setOnClickListener(this);
		button[1].setOnClickListener(this);

		soil_seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Progress is a percent and is sent multiplied by 100, e.g. 35 becomes 3500, which
				// case 0 divides back to 35.
				final int soil = seekBar.getProgress();

				progressDialog.show();
				new Thread() {
					@Override
					public void run() {
						boolean result = AppShell.create()
								.SetupSoilMoisture(deviceId, "soilHumidity",
										soil * 100, 0);
						Message msg = Message.obtain(handler, 1,
								Boolean.valueOf(result));
						handler.sendMessage(msg);
					}
				}.start();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				soil.setText(progress + "%");
			}
		});

		watering_seekBar
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
						// Each seek bar step is 5 seconds: progress 12 sends 60.
						final int time = (seekBar.getProgress()) * 5;
						progressDialog.show();
						new Thread() {
							@Override
							public void run() {
								boolean result = AppShell.create()
										.SetupDataReportingTimeInterval(
												deviceId, time);
								Message msg = Message.obtain(handler, 2,
										Boolean.valueOf(result));
								handler.sendMessage(msg);
							}
						}.start();
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						watering_time.setText(progress * 5 + "S");
					}
				});

		new Thread() {
			@Override
			public void run() {
				// Stops at the first device with a matching id; if none matches, online and both
				// switches stay false, so setIcon shows the offline icons.
				for (int i = 0, size = GlobalValues.deviceList.size(); i < size; i++) {
					if (deviceId.equals(GlobalValues.deviceList.get(i).id)) {
						online = GlobalValues.deviceList.get(i).onLine;
						// The switch states are copied only when the device reports exactly two
						// power entries; otherwise the false defaults remain.
						if (GlobalValues.deviceList.get(i).power.size() == 2) {
							on[0] = GlobalValues.deviceList.get(i).power.get(0)
									.getOn();
							on[1] = GlobalValues.deviceList.get(i).power.get(1)
									.getOn();
						}
						break;
					}
				}

				NetworkDetector network = new NetworkDetector(getActivity());
				boolean bl = network.checkNetwork();
				CentralControlDevice deviceSta = null;
				// The dialog is changed on the main thread, through the handler.
				if (!bl) {
					handler.post(new Runnable() {
						public void run() {
							progressDialog.setMessage(getActivity().getString(
									R.string.no_internet));
							GlobalValues.dialogDismiss(progressDialog, 2000);
						}
					});
				} else {
					// When GlobalValues.internet is false, no request is made and deviceSta stays
					// null.
					if (!GlobalValues.internet) {
						handler.post(new Runnable() {
							public void run() {
								progressDialog.setMessage(getActivity().getString(
										R.string.time_out));
								GlobalValues.dialogDismiss(progressDialog, 2000);
							}
						});
					} else {
						deviceSta = AppShell.create().GetAllStrategy(deviceId);
					}
				}
				// Message 0 is sent on every path, so case 0 always runs and calls setIcon; obj is
				// null when the network check failed or the fetch returned null.
				Message msg = Message.obtain(handler, 0, deviceSta);
				handler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the fragment. Codes: 0
	 * strategy loaded, 1 soil result, 2 interval result, 3 alarm result, 4 redraw switches.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				CentralControlDevice deviceSta = (CentralControlDevice) msg.obj;
				if (deviceSta != null) {
					GlobalValues.dialogDismiss(progressDialog, 100);
					// Integer division: lowestSoilMoisture 3500 gives 35; interval 62 gives 12
					// steps, shown as 60S.
					soil_values = deviceSta.lowestSoilMoisture / 100;
					watering_values = deviceSta.interval / 5;
					level = deviceSta.lowestLiquidLevel;

					soil_seekBar.setProgress(soil_values);
					soil.setText(soil_values + "%");
					watering_seekBar.setProgress(watering_values);
					watering_time.setText(watering_values * 5 + "S");

					// The alarm shows on for any nonzero lowest liquid level.
					if (level != 0) {
						alarm.setBackgroundResource(R.drawable.switch_button_on);
					} else {
						alarm.setBackgroundResource(R.drawable.switch_button_off);
					}
				} else {
					// With no strategy the alarm is shown off, but level is left as it was.
					alarm.setBackgroundResource(R.drawable.switch_button_off);
					// A detached fragment has no activity to load the string from, so the message
					// is skipped.
					if (getActivity() == null
							|| progressDialog == null) {
						break;
					}
					progressDialog.setMessage(getActivity().getString(
							R.string.time_out));
					GlobalValues.dialogDismiss(progressDialog, 2000);
				}
				setIcon();
				break;

			case 1:
				boolean soilResult = (Boolean) msg.obj;
				if (soilResult) {
					// On success the new progress becomes the confirmed value used for later
					// rollbacks.
					soil_values = soil_seekBar.getProgress();
					progressDialog.dismiss();
				} else {
					// On failure the seek bar and its "%" label are restored.
					soil_seekBar.setProgress(soil_values);
					soil.setText(soil_values + "%");
					if (getActivity() == null
							|| progressDialog == null) {
						break;
					}
					progressDialog.setMessage(getActivity().getString(
							R.string.issued_failed));
					GlobalValues.dialogDismiss(progressDialog, 2000);
				}
				break;

			case 2:
				boolean waterResult = (Boolean) msg.obj;
				if (waterResult) {
					watering_values = watering_seekBar.getProgress();
					progressDialog.dismiss();
				} else {
					// Restores the interval seek bar and its "S" label to the last confirmed
					// value.
					watering_seekBar.setProgress(watering_values);
					watering_time.setText(watering_values * 5 + "S");
					if (getActivity() == null
							|| progressDialog == null) {
						break;
					}
					progressDialog.setMessage(getActivity().getString(
							R.string.issued_failed));
					GlobalValues.dialogDismiss(progressDialog, 2000);
				}
				break;

			case 3:
				boolean levelResult = (Boolean) msg.obj;
				// The current level picks the new state; on failure level is unchanged, so the
				// next tap asks for the same target again.
				if (levelResult && level == 0) {
					level = 118;
					alarm.setBackgroundResource(R.drawable.switch_button_on);
					progressDialog.dismiss();
				} else if (levelResult && level != 0) {
					level = 0;
					alarm.setBackgroundResource(R.drawable.switch_button_off);
					progressDialog.dismiss();
				} else {
					if (getActivity() == null
							|| progressDialog == null) {
						break;
					}
					progressDialog.setMessage(getActivity().getString(
							R.string.issued_failed));

					// The dialog is shown again so the failure text is visible before the timed
					// dismiss.
					progressDialog.show();
					GlobalValues.dialogDismiss(progressDialog, 2000);
				}
				break;

			case 4:
				// Sent by the receiver after it updates on or online.
				setIcon();
				break;

			default:
				break;
			}
		};
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.switch_btn_1:
			// When online, the command asks for the inverse of the cached state; on[0] itself
			// changes only when a broadcast confirms it, and the result of controlDevice is not
			// checked.
			if (online) {
				List<Power> power = new ArrayList<Power>();
				// Way number 1 maps to on[0]; the receiver uses the same mapping with way - 1.
				power.add(new Power(1, !on[0]));
				final CentralControlDevice ccd = new CentralControlDevice(DeviceTypeConst.TYPE_CENTRAL_CTRL_DEV,
						DeviceTypeConst.TYPE_CENTRAL_CTRL_DEV, deviceId, deviceId, online, power);
				new Thread() {
					public void run() {
						AppShell.create().controlDevice(ccd);
					};
				}.start();
			} else {
				Toast.makeText(getActivity(), R.string.no_internet,
						Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.switch_btn_2:
			if (online) {
				List<Power> power = new ArrayList<Power>();
				power.add(new Power(2, !on[1]));
				final CentralControlDevice ccd = new CentralControlDevice(DeviceTypeConst.TYPE_CENTRAL_CTRL_DEV,
						DeviceTypeConst.TYPE_CENTRAL_CTRL_DEV, deviceId, deviceId, online, power);
				new Thread() {
					public void run() {
						AppShell.create().controlDevice(ccd);
					};
				}.start();
			} else {
				Toast.makeText(getActivity(), R.string.no_internet,
						Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.pump_timer_rel:
			Intent pumpIntent = new Intent(getActivity(), TimerActivity.class);
			pumpIntent.putExtra("deviceId", deviceId);
			// Way 1 and way 2 match the Power way numbers used for the pump and light switches.
			pumpIntent.putExtra("way", 1);
			pumpIntent.putExtra("online", online);
			startActivity(pumpIntent);
			break;

		case R.id.light_timer_rel:
			Intent lightIntent = new Intent(getActivity(), TimerActivity.class);
			lightIntent.putExtra("deviceId", deviceId);
			lightIntent.putExtra("way", 2);
			lightIntent.putExtra("online", online);
			startActivity(lightIntent);
			break;

		case R.id.alarm:
			progressDialog.show();
			final int i;
			// The target is 0 when the alarm is currently on and 118 when it is off; case 3
			// applies the same flip after success.
			if (level != 0) {
				i = 0;
			} else {
				i = 118;
			}
			new Thread() {
				@Override
				public void run() {
					boolean result = AppShell.create().SetupLiquidLevel(
							deviceId, 114, i);
					Message msg = Message.obtain(handler, 3,
							Boolean.valueOf(result));
					handler.sendMessage(msg);
				}
			}.start();
			break;
		}

	}

	/**
	 * When online, the icons follow the switch states; when offline, both buttons show offline
	 * icons whatever the switch states are.
	 */
	private void setIcon() {
		if (online) {
			if (on[0]) {
				button[0].setBackgroundDrawable(pumpOn);
			} else {
				button[0].setBackgroundDrawable(pumpOff);
			}
			if (on[1]) {
				button[1].setBackgroundDrawable(lightOn);
			} else {
				button[1].setBackgroundDrawable(lightOff);
			}
		} else {
			button[0].setBackgroundResource(R.drawable.pump_off_line);
			button[1].setBackgroundResource(R.drawable.light_off_line);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(receiver);
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// Clears the drawable references once the view is gone.
		pumpOn = null;
		pumpOff = null;
		lightOn = null;
		lightOff = null;
		background = null;
	}

	/**
	 * Handles only broadcasts whose id matches deviceId and which carry both the id and message
	 * extras.
	 */
	class MyBroadCastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			final String id = intent.getStringExtra("id");
			final String message = intent.getStringExtra("message");
			if (id == null || message == null) {
				return;
			}
			if (id.equals(deviceId)) {
				if (message.equals("singleControl")) {
					int way = intent.getIntExtra("way", 0);
					// Ways outside 1 to 2 (the length of on) are dropped without a redraw.
					if (way < 1 || way > TableMaintainActivity.this.on.length) {
						return;
					} else {
						boolean on = intent.getBooleanExtra("on", false);
						TableMaintainActivity.this.on[way - 1] = on;
					}
				} else if (message.equals("groupControl")) {
					// A group command sets both switches to the same value.
					boolean on = intent.getBooleanExtra("on", false);
					TableMaintainActivity.this.on[0] = on;
					TableMaintainActivity.this.on[1] = on;
				} else if (message.equals("online")) {
					online = intent.getBooleanExtra("online", false);
				}
				// Any broadcast with a matching id that gets this far triggers a redraw, including
				// one with an unknown message.
				handler.sendEmptyMessage(4);
			}
		}
	}
}
