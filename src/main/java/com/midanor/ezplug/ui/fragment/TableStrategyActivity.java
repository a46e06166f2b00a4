/*
 * Lets the user view and change a device's strategy: two soil humidity thresholds, a reporting
 * interval and a liquid level alarm switch. onActivityCreated checks the network and fetches the
 * whole strategy on a worker thread, posting it as message 0 so the handler fills the seek bars
 * and the switch. Releasing a seek bar or clicking the switch sends one setting on a new thread,
 * which stores the boolean outcome in a result field and posts a code (111, 112, 222 or 333). The
 * handler then either commits the control's value to the cached field or rolls the control back to
 * the cached value. A progress dialog stays up across each request and is dismissed or given an
 * error message by the handler.
 */
package com.midanor.ezplug.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.midanor.ezplug.R;
import com.midanor.ezplug.api.AppShell;
import com.midanor.ezplug.constants.GlobalValues;
import com.midanor.ezplug.ui.utils.NetworkDetector;
import com.midanor.ezplug.ui.view.MyProgressDialog;
import com.midanor.gillii.protocol.terminal.object.device.CentralControlDevice;

public class TableStrategyActivity extends BaseFragment implements
		View.OnClickListener {
	/**
	 * Written by the worker threads and read in the handler; each is reset to false after a
	 * success.
	 */
	private boolean result1, result2, result3, result4;
	/**
	 * soil_single, soil_average and watering hold the last confirmed values in seek bar units,
	 * used to roll back a failed request and as the unchanged half of each soil request.
	 */
	private int soil_single = 0;
	private int soil_average = 0;
	private int watering = 0;
	/**
	 * Non-zero means the alarm is on; the switch toggles it between 0 and 118.
	 */
	private int level = 0;
	private Button alarm;
	private SeekBar soil1_seekBar;
	private SeekBar soil2_seekBar;
	private SeekBar watering_seekBar;

	private TextView soil1;
	private TextView soil2;
	private TextView watering_time;

	private String deviceId;
	private MyProgressDialog progressDialog;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View strategyLayout = inflater.inflate(R.layout.main_strategy_activity,
				container, false);
		return strategyLayout;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		deviceId = GlobalValues.deviceId;
		progressDialog = MyProgressDialog.createDialog(getActivity());
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		// 初始化界面内容
		alarm = (Button) getActivity().findViewById(R.id.alarm);
		soil1 = (TextView) getActivity().findViewById(R.id.soil1);
		soil2 = (TextView) getActivity().findViewById(R.id.soil2);
		watering_time = (TextView) getActivity().findViewById(R.id.watering_time);
		soil1_seekBar = (SeekBar) getActivity().findViewById(R.id.soil1_seekBar);
		soil2_seekBar = (SeekBar) getActivity().findViewById(R.id.soil2_seekBar);
		watering_seekBar = (SeekBar) getActivity().findViewById(R.id.watering_seekBar);
		// Each soil request sends both thresholds, so the bars wait until both are fetched.
		soil1_seekBar.setEnabled(false);
		soil2_seekBar.setEnabled(false);
		alarm.setOnClickListener(this);
		// 为土壤湿度数据1设置监听器
		soil1_seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// The request carries both thresholds times 100: progress 40 with soil_average 55
				// sends 4000 and 5500.
				final int soil = seekBar.getProgress();
				progressDialog.show();
				new Thread() {
					public void run() {
						result1 = AppShell.create().SetupSoilMoisture(
								deviceId, "soilHumidity", soil * 100, soil_average * 100);
						handler.sendEmptyMessage(111);
					}
				}.start();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// The label follows the drag immediately; the cached value changes only after the
				// device confirms.
				soil1.setText("" + progress);

			}
		});
		// 为土壤湿度数据2设置监听器
		soil2_seekBar
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
						final int soil = seekBar.getProgress();
						progressDialog.show();
						new Thread() {
							public void run() {
								// Mirror of the first bar: the cached single threshold is sent
								// unchanged alongside this bar's new value.
								result2 = AppShell.create().SetupSoilMoisture(
										deviceId, "soilHumidity",
										soil_single * 100, soil * 100);
								handler.sendEmptyMessage(112);
							}
						}.start();
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onProgressChanged(SeekBar seekBar, int progress,
							boolean fromUser) {
						soil2.setText("" + progress);
					}
				});
		// 为浇水间隔设置监听器
		watering_seekBar
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
						// Each bar step is 5 units, so progress 6 sends 30, the same figure the
						// label shows.
						final int time = seekBar.getProgress() * 5;
						progressDialog.show();
						new Thread() {
							public void run() {
								result3 = AppShell.create()
										.SetupDataReportingTimeInterval(
												deviceId, time);
								handler.sendEmptyMessage(222);
							}
						}.start();

					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onProgressChanged(SeekBar seekBar, int progress,
							boolean fromUser) {
						watering_time.setText("" + progress*5);
					}
				});

		NetworkDetector network = new NetworkDetector(getActivity());
		boolean bl = network.checkNetwork();
		// With no network the soil bars stay disabled, since only a successful message 0 enables
		// them.
		if (!bl) {
			progressDialog.setMessage(getActivity().getString(R.string.no_internet));
			GlobalValues.dialogDismiss(progressDialog, 2000);
		} else {
			new Thread() {
				public void run() {
					CentralControlDevice deviceSta = AppShell.create().GetAllStrategy(deviceId);
					Message msg = new Message();
					msg.what = 0; // 消息标识
					msg.obj = deviceSta;
					msg.setTarget(handler);
					handler.sendMessage(msg);
				}
			}.start();
		}
	}

	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				CentralControlDevice deviceSta = (CentralControlDevice) msg.obj;
				if (deviceSta != null) {
					GlobalValues.dialogDismiss(progressDialog, 100);

					// Integer division converts device units to bar steps: lowestSoilMoisture 4500
					// gives 45 and interval 30 gives step 6; remainders are dropped.
					soil_single = deviceSta.lowestSoilMoisture / 100;
					soil_average = deviceSta.averageSoilMoisture / 100;
					watering = deviceSta.interval / 5;
					level = deviceSta.lowestLiquidLevel;

					soil1_seekBar.setProgress(soil_single);
					soil1.setText("" + soil_single);
					soil2_seekBar.setProgress(soil_average);
					soil2.setText("" + soil_average);
					soil1_seekBar.setEnabled(true);
					soil2_seekBar.setEnabled(true);
					watering_seekBar.setProgress(watering);
					watering_time.setText("" + watering*5);

					if (level != 0)
						alarm.setBackgroundResource(R.drawable.switch_button_on);
					else
						alarm.setBackgroundResource(R.drawable.switch_button_off);
				} else {
					// A null result means the fetch failed; the soil bars stay disabled and the
					// dialog shows the timeout text.
					alarm.setBackgroundResource(R.drawable.switch_button_off);
					if (getActivity() != null && progressDialog != null) {
						progressDialog.setMessage(getActivity().getString(R.string.time_out));
						GlobalValues.dialogDismiss(progressDialog, 2000);
					}
				}
			} else if (msg.what == 111) {
				// On success the bar's current position becomes the confirmed value; on failure
				// bar and label return to the last confirmed value.
				if (result1) {
					result1 = false;
					soil_single = soil1_seekBar.getProgress();
					progressDialog.dismiss();
				} else {
					soil1_seekBar.setProgress(soil_single);
					soil1.setText("" + soil_single);
					if (getActivity() != null && progressDialog != null) {
						progressDialog.setMessage(getActivity().getString(R.string.issued_failed));
						GlobalValues.dialogDismiss(progressDialog, 2000);
					}
				}
			} else if (msg.what == 112) {
				if (result2) {
					result2 = false;
					soil_average = soil2_seekBar.getProgress();
					progressDialog.dismiss();
				} else {
					soil2_seekBar.setProgress(soil_average);
					soil2.setText("" + soil_average);
					if (getActivity() != null && progressDialog != null) {
						progressDialog.setMessage(getActivity().getString(R.string.issued_failed));
						GlobalValues.dialogDismiss(progressDialog, 2000);
					}
				}
			} else if (msg.what == 222) {
				if (result3) {
					result3 = false;
					watering = watering_seekBar.getProgress();
					progressDialog.dismiss();
				} else {
					watering_seekBar.setProgress(watering);
					watering_time.setText("" + watering*5);
					if (getActivity() != null && progressDialog != null) {
						progressDialog.setMessage(getActivity().getString(R.string.issued_failed));
						GlobalValues.dialogDismiss(progressDialog, 2000);
					}
				}
			} else if (msg.what == 333) {
				// A success flips level to the value onClick sent, 118 when it was 0 and 0
				// otherwise; a failure leaves level and the switch image unchanged.
				if (result4 && level == 0) {
					result4 = false;
					level = 118;
					alarm.setBackgroundResource(R.drawable.switch_button_on);
					progressDialog.dismiss();
				} else if (result4 && level != 0) {
					result4 = false;
					level = 0;
					alarm.setBackgroundResource(R.drawable.switch_button_off);
					progressDialog.dismiss();
				} else {
					if (getActivity() != null && progressDialog != null) {
						progressDialog.setMessage(getActivity().getString(R.string.issued_failed));
						progressDialog.show();
						GlobalValues.dialogDismiss(progressDialog, 2000);
					}
				}
			}
		}

	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.alarm:
			// A new dialog replaces the field, so the handler's dismiss for code 333 acts on this
			// one.
			progressDialog = MyProgressDialog.createDialog(getActivity());
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
			// The target is the opposite of the current state: 118 turns the alarm on, 0 turns it
			// off.
			final int i = level == 0 ? 118 : 0;
			new Thread() {
				public void run() {
					result4 = AppShell.create().SetupLiquidLevel(deviceId, 114, i);
					handler.sendEmptyMessage(333);
				}
			}.start();
			break;

		default:
			break;
		}
	}

}
