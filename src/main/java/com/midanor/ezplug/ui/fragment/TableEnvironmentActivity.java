/*
 * Shows indoor readings taken from shared global values, plus a line of advice derived from them.
 * While the fragment is resumed, a background thread posts message 1 to a handler every three
 * seconds. The handler copies the current temperature, humidity and a gas figure into text views.
 * It rebuilds advice only for readings that changed and redraws the advice text only when
 * something did. onPause stops the loop, onResume starts a fresh thread, and the poller field
 * ensures only the newest thread keeps running.
 */
package com.midanor.ezplug.ui.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.midanor.ezplug.R;
import com.midanor.ezplug.constants.GlobalValues;

public class TableEnvironmentActivity extends BaseFragment {
	private static final String NORMAL = "-- 室内环境舒适，祝您生活愉快！"; // 室内空气良好
	private static final String TEMPERATURE_LOW = "-- 室内温度较低，多穿衣服，保暖防寒！";
	private static final String TEMPERATURE_HIGH = "-- 室内温度过高，注意防暑！";
	private static final String HUMIDITY_LOW = "-- 空气干燥，多吃水果，多喝水！";
	private static final String HUMIDITY_HIGH = "-- 空气潮湿，适当开窗通风！";
	private TextView temperatureNumber, humidityNumber, pmNumber, gasNumber;
	/**
	 * Two slots: index 0 holds temperature advice and index 1 humidity advice; an empty slot means
	 * no advice for that reading.
	 */
	private StringBuffer[] buffer;
	private volatile boolean startLoop = true;
	// The poller onResume started last; an older one ends at its next check.
	private volatile Thread poller;
	private TextView illustrateText;
	/**
	 * Raised when either reading differs from the last one shown; starting true makes the first
	 * tick write the advice line even when both readings are 0, which shows NORMAL.
	 */
	private boolean change;
	/**
	 * Last values displayed, compared against the globals on each tick.
	 */
	private int temperature, humidity;
	private ScrollView view;
	private Drawable background;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View environmentLayout = inflater.inflate(
				R.layout.main_environment_layout, container, false);
		return environmentLayout;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		view = (ScrollView) getActivity().findViewById(R.id.rel_background);
		background = getActivity().getResources().getDrawable(
				R.drawable.environment_background);
		view.setBackgroundDrawable(background);

		change = true;
		buffer = new StringBuffer[] { new StringBuffer(), new StringBuffer() };
		temperatureNumber = (TextView) getActivity().findViewById(
				R.id.temperature_number);
		humidityNumber = (TextView) getActivity().findViewById(
				R.id.humidity_number);
		pmNumber = (TextView) getActivity().findViewById(R.id.pm_number);
		gasNumber = (TextView) getActivity().findViewById(
				R.id.harmful_gas_number);
		illustrateText = (TextView) getActivity().findViewById(
				R.id.illustrate_text);
	}

	@Override
	public void onPause() {
		super.onPause();
		startLoop = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		startLoop = true;
		// Resetting to 0 forces a redraw on the first tick after resume whenever the global is
		// nonzero; a global of 0 matches and leaves the old text.
		temperature = 0;
		humidity = 0;
		// Each resume starts a new thread; the earlier one ends once it wakes and sees it was
		// replaced or startLoop false.
		poller = new Thread(environment);
		poller.start();
	}

	Runnable environment = new Runnable() {

		@Override
		public void run() {
			while (startLoop && Thread.currentThread() == poller) {
				try {
					// The message is sent before sleeping, so the first update comes at once.
					handler.sendEmptyMessage(1);// 发送信息
					Thread.sleep(3000);// 休眠3秒
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};
	/**
	 * A Handler built without a looper binds to the thread that constructs the fragment, so
	 * handleMessage runs there and can update views.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				// Index 1 is read only when the list holds at least two entries; otherwise the gas
				// text keeps its previous value.
				if (GlobalValues.soilMoistureList.size() > 1) {
					gasNumber.setText(GlobalValues.soilMoistureList.get(1)
							+ "ug/m³");

				}

				if (temperature != GlobalValues.indoorTemperature) {
					change = true;
					buffer[0].setLength(0);
					temperature = GlobalValues.indoorTemperature;
					// A reading of 0 shows a bare "0" with no unit and leaves buffer[0] empty.
					if (temperature == 0) {
						temperatureNumber.setText("0");
					} else {
						temperatureNumber.setText(temperature + "℃");
						// For example, 15 shows "15℃" and adds TEMPERATURE_LOW; 18 through 30
						// inclusive add no advice.
						if (temperature < 18) {
							buffer[0].append(TEMPERATURE_LOW);
						} else if (temperature > 30) {
							buffer[0].append(TEMPERATURE_HIGH);
						}
					}
				}

				if (humidity != GlobalValues.indoorHumidity) {
					change = true;
					buffer[1].setLength(0);
					humidity = GlobalValues.indoorHumidity;
					if (humidity == 0) {
						humidityNumber.setText("0");
					} else {
						humidityNumber.setText(humidity + "%");
						// For example, 85 adds HUMIDITY_HIGH; 40 through 70 inclusive add no
						// advice.
						if (humidity < 40) {
							buffer[1].append(HUMIDITY_LOW);
						} else if (humidity > 70) {
							buffer[1].append(HUMIDITY_HIGH);
						}
					}
				}
				if (change) {
					// With 15℃ and 50%, buffer[1] is empty, so only buffer[0] is shown; when both
					// are set they are joined in a new buffer so buffer[0] itself is not changed.
					if (buffer[0].length() == 0 && buffer[1].length() == 0) {
						illustrateText.setText(NORMAL);
					} else if (buffer[0].length() == 0) {
						illustrateText.setText(buffer[1]);
					} else if (buffer[1].length() == 0) {
						illustrateText.setText(buffer[0]);
					} else {
						illustrateText
								.setText(new StringBuffer(buffer[0]).append('\n').append(buffer[1]));
					}
					change = false;
				}

			}
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops the reference to the background drawable once the fragment is destroyed.
		background = null;
	}
}
