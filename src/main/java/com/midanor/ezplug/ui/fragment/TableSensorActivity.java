/*
 * Shows the device's soil humidity, tank water level and a soil alarm message. onActivityCreated
 * finds the views. onResume starts a polling thread that sleeps and then posts message 0x123, so
 * the handler copies humidity and level from GlobalValues into the views on its own thread. When
 * the shared static run flag is true, the poller clears it and starts soilListRunnable, which
 * queries warnings, builds the alarm text and posts it as message 2. onPause and onDestroy set
 * stopRequested so the loop ends at its next check.
 */
package com.midanor.ezplug.ui.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.midanor.ezplug.R;
import com.midanor.ezplug.api.AppShell;
import com.midanor.ezplug.constants.GlobalValues;
import com.midanor.ezplug.ui.view.PointView;
import com.midanor.gillii.protocol.terminal.object.CentralControlDeviceWarningMessage;

import java.util.Calendar;
import java.util.List;

/* 传感器的监测数据 */
public class TableSensorActivity extends BaseFragment implements
		View.OnClickListener {
	/**
	 * Set true in onActivityCreated and cleared by the poller just before it starts
	 * soilListRunnable, so each true setting triggers one alarm query.
	 */
	public static boolean run;
	private ScrollView view;
	private ImageView level;								//液位
	private PointView point;								//圆形进度条
	private TextView soilText;								//土壤信息
	private TextView soilAlarm;								//显示土壤的重要消息
	private Drawable background;
	private int levelReceive;
	/**
	 * Zero means no reading yet; soilListRunnable skips the low-humidity advice while it is zero.
	 */
	private int soilHumidity;								//实时的土壤湿度
	private String deviceId = GlobalValues.deviceId;
	/**
	 * Written by getDate as a side effect and read by soilListRunnable to print the warning's
	 * date.
	 */
	private int month;
	private int day;
	
	/**
	 * Volatile so the polling thread sees writes made by the lifecycle methods on the main thread.
	 */
	private volatile boolean stopRequested ;
	// The poller onResume started last; an older one ends at its next check.
	private volatile Thread poller;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View sensorLayout = inflater.inflate(R.layout.main_sensor_layout,
				container, false);
		return sensorLayout;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		view = (ScrollView) getActivity().findViewById(R.id.rel_background);
		// 设置背景图片
		background = getActivity().getResources().getDrawable(R.drawable.plant_background);
		view.setBackgroundDrawable(background);
		run = true;
		levelReceive = 0;
		soilHumidity = 0;
		// 初始化界面内容
		level = (ImageView) getActivity().findViewById(R.id.water_level);
		soilAlarm = (TextView) getActivity().findViewById(R.id.soil_alarm);
		soilText = (TextView) getActivity().findViewById(R.id.soil_text);
		point = (PointView) getActivity().findViewById(R.id.soil_humidity);
	}

	@Override
	public void onPause(){
		super.onPause();
		stopRequested = true;
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		stopRequested=true;
		background=null;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		stopRequested = false;
		// The first three rounds sleep 1.6 s and later ones 5 s, so messages go out at about 1.6,
		// 3.2, 4.8, 9.8, 14.8 s and so on.
		poller = new Thread() {
			public void run() {
				int times = 1;
				// The identity check is needed because onResume resets stopRequested to false,
				// which alone would let a thread from an earlier resume keep running.
				while (!stopRequested && poller == this) {
					if (times < 4) {
						times++;
						try {
							// An interrupt only prints the trace; the loop still sends the message
							// and continues.
							sleep(1600);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					} else {
						try {
							sleep(5000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					handler.sendEmptyMessage(0x123);
					if (run) {
						run = false;
						new Thread(soilListRunnable).start();
					}
				}
			}
		};
		poller.start();
	}

	/**
	 * Message 0x123 refreshes humidity and water level from GlobalValues; message 2 shows the alarm
	 * text built by soilListRunnable.
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// the polling thread's last message can land after the tab was replaced
			if (getActivity() == null) {
				return;
			}
			if (msg.what == 0x123) {
				// Only the first list entry is used, and the view is redrawn only when it differs,
				// so point.start does not replay for an unchanged value.
				if (GlobalValues.soilMoistureList.size() != 0 && soilHumidity != GlobalValues.soilMoistureList.get(0)) {
					soilHumidity = GlobalValues.soilMoistureList.get(0);
					soilText.setText(GlobalValues.getString(getActivity(), R.string.soil_humidity)
									+ " " + soilHumidity);
					point.start(soilHumidity);
				}
				// Returning here is safe only because the message-2 branch below is tested
				// separately and never applies when what is 0x123.
				if (levelReceive == GlobalValues.liquidHeight) {
					return;
				}

				levelReceive = GlobalValues.liquidHeight;
				// Only heights 75 and 25 change the image; any other height is recorded but leaves
				// the previous image showing.
				if (levelReceive == 75) {

					level.setBackgroundResource(R.drawable.normal_level);
				} else if (levelReceive == 25) {

					level.setBackgroundResource(R.drawable.low_level);
				}
			}
			if (msg.what == 2) {
				// A null object means the warning query returned null, so the default healthy text
				// is shown.
				StringBuffer alarm = (StringBuffer) msg.obj;
				if (alarm != null) {
					soilAlarm.setText(alarm);
				} else
					soilAlarm.setText("-- 你的植物正在健康成长！");
			}
		}
	};
	// 土壤报警
	private Runnable soilListRunnable = new Runnable() {

		@Override
		public void run() {
			// getDate runs first here and also fills month and day for the text built below.
			List<CentralControlDeviceWarningMessage> warnMsgList = AppShell
					.create().GetWarningMsg(deviceId, getDate(), 30); // 土壤报警

			int size = 0;

			StringBuffer time = null;
			if (warnMsgList != null) {
				size = warnMsgList.size();
				time = new StringBuffer();

				if (GlobalValues.liquidHeight == 25) {
					time.append("-- 水箱液位偏低，请及时补水！").append('\n');
				}
				// Stops at the first entry whose warningMsg is 1, so at most one watering warning
				// is added.
				for (int i = 0; i < size; i++) {

					if (warnMsgList.get(i).warningMsg == 1) {
						time.append("-- ").append(month).append("月").append(day)
								.append("日 ")
								.append(warnMsgList.get(i).timestamp.substring(11, 16))
								.append("  浇水后土壤湿度没有达到预期值，请检查设备是否都正常。");
						break;
					}
				}
				// Length below 20 stands for no warning line: the low-level line alone is 17
				// characters, so the humidity advice is still added after it, while a watering
				// warning line exceeds 20 and suppresses it.
				if (time.length() < 20) {
					if (soilHumidity != 0 && soilHumidity < 45) {
						time.append("-- 土壤湿度值偏低，快给它浇点水吧！");
					} else
						time.append("-- 你的植物正在健康成长！");
				}
			}
			// time is null when the query returned null.
			Message msg = handler.obtainMessage(2, time);
			handler.sendMessage(msg);
		}
	};

	/**
	 * Builds a zero-padded yyyy-MM-dd string, adding one to the zero-based Calendar month; on 5
	 * March it returns year + "-03-05" and sets month 3, day 5.
	 */
	private String getDate() {
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH) + 1;
		day = calendar.get(Calendar.DAY_OF_MONTH);
		String mon;
		String da;
		if (month < 10)
			mon = "0" + month;
		else
			mon = String.valueOf(month);

		if (day < 10)
			da = "0" + day;
		else
			da = String.valueOf(day);

		String date = year + "-" + mon + "-" + da;
		return date;
	}

	/**
	 * Compares at most the first 8 entries, or fewer if list2 is shorter; returns that count at
	 * the first mismatch and 0 when all match, so list1 needs at least that many elements.
	 */
	private int compare(int[] list1, List<Integer> list2) {
		int size = 8;							//定义数组的长度
		if(list2.size()<8)
			size = list2.size();
		for (int i = 0; i < size; i++) {
			if (list1[i] != list2.get(i)) {
				return size;
			}
		}
		return 0;
	}

}
