/*
 * Fragment that shows, for one chosen device and date, either its sensor readings or its warning
 * messages, selected by two toggles. The device spinner is filled from GlobalValues.deviceList
 * names, with idList kept index-aligned. A startup thread sets the date to today, and a
 * date-picker dialog changes it. A query runs on a background thread that calls AppShell and sends
 * message 1 for readings or 2 for warnings. The handler turns each result into text in the history
 * view. The fields his, date, month, day, position and deviceId are shared between clicks, worker
 * threads and the handler.
 */
package com.midanor.ezplug.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.midanor.ezplug.R;
import com.midanor.ezplug.api.AppShell;
import com.midanor.ezplug.constants.GlobalValues;
import com.midanor.ezplug.ui.view.MyProgressDialog;
import com.midanor.gillii.protocol.terminal.object.CentralControlDeviceWarningMessage;
import com.midanor.gillii.protocol.terminal.object.device.CentralControlDevice;
import com.midanor.gillii.protocol.terminal.object.other.CentralControlDeviceSensorValue;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 历史数据页面
 */
public class HistoryActivity extends BaseFragment implements View.OnClickListener {

	/**
	 * Shown at each query and dismissed by the handler when message 1 or 2 arrives.
	 */
	private MyProgressDialog progressDialog;
	private TextView mDate, history, query, humidity, warn;

	private List<CentralControlDevice> deviceList;
	private List<String> idList;
	private List<String> nameList;
	private String deviceId;
	private Spinner chooseDevice;

	private int month;
	private int day;
	/**
	 * Index of the queried device in nameList and idList. It is set by the query click and read by
	 * the handler for the header name.
	 */
	private int position;
	/**
	 * False selects sensor history (message 1); true selects warnings (message 2).
	 */
	private boolean his = false;
	/**
	 * Query date as built by getDate. It stays empty until the startup thread or the date dialog
	 * sets it.
	 */
	private String date = "";
	/**
	 * Labels and units joined into each formatted record.
	 */
	private static final String tem = "温度 :";
	private static final String humUnit = "％，";
	private static final String temUnit = "℃， ";
	private static final String hum = "湿度 :";
	private static final String lev = "液位 :";
	private static final String time = "时间 :";
	private static final String soilHum = "土壤湿度 :";

	/**
	 * Liquid-level text for the record being formatted.
	 */
	private String level;

	/**
	 * Rebuilt for each sensor or warning response.
	 */
	private StringBuffer sensorValuesString;
	private StringBuffer warnString;
	private String sMessage;
	private String timestamp;

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				sensorValuesString = new StringBuffer();
				// The header is the name at position, which is the device that was queried.
				sensorValuesString.append(nameList.get(position));

				@SuppressWarnings("unchecked")
				List<CentralControlDeviceSensorValue> sensorValues = (List<CentralControlDeviceSensorValue>) msg.obj;
				GlobalValues.dialogDismiss(progressDialog, 100);
				if (sensorValues != null && sensorValues.size() > 0) {
					int valuesSize = sensorValues.size();
					List<String> soilList = new ArrayList<String>();
					for (int i = 0; i < valuesSize; i++) {
						CentralControlDeviceSensorValue sensorValue = sensorValues.get(i);
						// Integer division drops the fraction: 2375 becomes 23, and -250 becomes
						// -2, truncating toward zero.
						int temperature = sensorValue.indoorTemperature / 100;
						int humidityValue = sensorValue.indoorHumidity / 100;
						int liquidHeight = sensorValue.liquidHeight;
						// Only 119 and 118 have labels; every other value shows as no data.
						if (liquidHeight == 119) {
							level = "正常，";
						} else if (liquidHeight == 118) {
							level = "偏低，";
						} else {
							level = "无数据，";
						}
						// The list is reused across records, so it is cleared first. Appending it
						// uses List.toString: raw soil values 4512 and 3099 give "[45%, 30%]".
						soilList.clear();
						int soilSize = sensorValue.soilMoistureList.size();
						for (int j = 0; j < soilSize; j++) {
							int soilValue = sensorValue.soilMoistureList.get(j) / 100;
							soilList.add(soilValue + "%");
						}
						String sensorTime = sensorValue.timestamp;
						sensorValuesString.append('\n').append(time).append(sensorTime).append('\n').append(tem)
								.append(temperature).append(temUnit).append(hum).append(humidityValue).append(humUnit)
								.append('\n').append(lev).append(level).append(soilHum).append(soilList).append("。")
								.append('\n');
					}
					history.setText(sensorValuesString);
				} else {
					// For a null or empty result, month and day come from the last date set, not
					// from the reply.
					history.setText(month + "月" + day + "日" + " 没有采集到数据？");
				}
			} else if (msg.what == 2) {
				@SuppressWarnings("unchecked")
				List<CentralControlDeviceWarningMessage> warningMessageList = (List<CentralControlDeviceWarningMessage>) msg.obj;
				GlobalValues.dialogDismiss(progressDialog, 100);
				if (warningMessageList != null && warningMessageList.size() > 0) {
					warnString = new StringBuffer();
					int warnSize = warningMessageList.size();
					for (int i = 0; i < warnSize; i++) {
						timestamp = warningMessageList.get(i).timestamp;
						int warningMsg = warningMessageList.get(i).warningMsg;
						// A code other than 1 to 5 shows as its number; code 5 is skipped.
						if (warningMsg == 1) {
							sMessage = "单个土壤湿度值过低 ";
						} else if (warningMsg == 2) {
							sMessage = "平均土壤湿度值过低";
						} else if (warningMsg == 3) {
							sMessage = "液位偏低 ";
						} else if (warningMsg == 4) {
							sMessage = "液位过高";
						} else if (warningMsg == 5) {
							continue;
						} else {
							sMessage = String.valueOf(warningMsg);
						}
						warnString.append('\n').append(time).append(timestamp).append('\n').append("消息 :")
								.append(sMessage).append('\n');
					}
					// When every warning had code 5, the buffer stays empty. The same all-normal
					// text is shown as for an empty list.
					if (warnString.length() < 1) {
						history.setText(month + "月" + day + "日" + " 一切正常哦!");
					} else {
						history.setText(warnString);
					}
				} else {
					history.setText(month + "月" + day + "日" + " 一切正常哦!");
				}

			} else if (msg.what == 3) {
				// Message 3 comes from the startup thread once today's date is ready.
				if (date != null) {
					mDate.setText(date);
				}
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.history_layout, container, false);
		return layout;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Views are looked up in the host activity, not in the inflated layout.
		chooseDevice = (Spinner) getActivity().findViewById(R.id.choose_device);
		mDate = (TextView) getActivity().findViewById(R.id.choose_date);
		humidity = (TextView) getActivity().findViewById(R.id.humidity);
		warn = (TextView) getActivity().findViewById(R.id.warn);
		query = (TextView) getActivity().findViewById(R.id.query_history);
		history = (TextView) getActivity().findViewById(R.id.history_text);
		history.setMovementMethod(ScrollingMovementMethod.getInstance());
		mDate.setOnClickListener(this);
		query.setOnClickListener(this);
		humidity.setOnClickListener(this);
		warn.setOnClickListener(this);
		// Sensor mode starts selected, matching his = false.
		humidity.setSelected(true);
		progressDialog = MyProgressDialog.createDialog(getActivity());
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		deviceList = new ArrayList<CentralControlDevice>();
		// The field now holds the global list itself, not a copy. idList and nameList are
		// snapshots taken once, here.
		deviceList = GlobalValues.deviceList;
		idList = new ArrayList<String>();
		nameList = new ArrayList<String>();
		int size = deviceList.size();
		for (int i = 0; i < size; i++) {
			String id = deviceList.get(i).id;
			String name = deviceList.get(i).name;
			idList.add(id);
			nameList.add(name);
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_checked_text, nameList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
		chooseDevice.setAdapter(adapter);
		chooseDevice.setSelection(0, true);

		// Computes today's date off the UI thread, then lets message 3 show it on the UI thread.
		new Thread() {
			public void run() {
				Calendar calendar = Calendar.getInstance();
				int year = calendar.get(Calendar.YEAR);
				// Calendar.MONTH counts from 0, so January's 0 becomes 1.
				month = calendar.get(Calendar.MONTH) + 1;
				day = calendar.get(Calendar.DAY_OF_MONTH);
				date = getDate(year, month, day);
				handler.sendEmptyMessage(3);
			}
		}.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.humidity:
			his = false;
			humidity.setSelected(true);
			warn.setSelected(false);
			// Switching mode reruns the query at once with the new flag.
			query.performClick();
			break;
		case R.id.warn:
			his = true;
			warn.setSelected(true);
			humidity.setSelected(false);
			query.performClick();
			break;
		case R.id.choose_date:
			// The history is hidden while the date dialog is open; the dialog's dismiss listener
			// shows it again.
			history.setVisibility(View.INVISIBLE);
			showSettingLayout();
			break;
		case R.id.query_history:
			history.setScrollY(0);
			// With no devices, a query does nothing and shows no progress dialog.
			if (deviceList != null && deviceList.size() > 0) {
				progressDialog.show();
				String name = chooseDevice.getSelectedItem().toString();
				int listSize = nameList.size();
				// The loop keeps the last match, so duplicate names map to the last index. With
				// names ["A","B","A"], choosing either "A" gives position 2.
				for (int k = 0; k < listSize; k++) {
					if (nameList.get(k).equals(name)) {
						position = k;
					}
				}
				deviceId = idList.get(position);
				history.setText("");
				new Thread() {
					public void run() {
						// his is read when the thread runs, so a mode change before then affects
						// this query.
						if (!his) {
							List<CentralControlDeviceSensorValue> sensorValues = AppShell.create()
									.QuerySensorValueHistory(date, deviceId);
							Message msg = Message.obtain(handler, 1, sensorValues);
							msg.what = 1;
							msg.obj = sensorValues;
							msg.setTarget(handler);
							handler.sendMessage(msg);
						} else {
							List<CentralControlDeviceWarningMessage> warningMessageList = AppShell.create()
									.GetWarningMsg(deviceId, date, 100);
							Message msg = Message.obtain(handler, 2, warningMessageList);
							handler.sendMessage(msg);
						}
					}
				}.start();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 日期选择器弹出框的样式以及监听事件
	 */
	private void showSettingLayout() {
		final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
		// However the dialog closes, with a button, the back key or a touch outside, the history
		// shows again.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface closed) {
				history.setVisibility(View.VISIBLE);
			}
		});
		dialog.show();
		// setContentView comes after show() because showing an AlertDialog the first time installs
		// its own content, which would replace a view set earlier. The findViewById calls
		// therefore follow it.
		dialog.setContentView(R.layout.date_dialog);
		final DatePicker datePicker = (DatePicker) dialog.findViewById(R.id.date);
		// Hides the calendar, leaving only the picker's spinners.
		datePicker.setCalendarViewShown(false);
		Button cancel = (Button) dialog.findViewById(R.id.cancel);
		Button ok = (Button) dialog.findViewById(R.id.ok);
		ok.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View arg0) {
				int year = datePicker.getYear();
				// DatePicker months also count from 0, hence the +1.
				month = datePicker.getMonth() + 1;
				day = datePicker.getDayOfMonth();
				// Only the shown date changes here; no query runs until the next query or mode
				// click.
				date = getDate(year, month, day);
				mDate.setText(date);
				history.setVisibility(View.VISIBLE);
				dialog.dismiss();
			}
		});
		cancel.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View arg0) {
				history.setVisibility(View.VISIBLE);
				dialog.dismiss();
			}
		});
	}

	/**
	 * 将选择的时间以合适的格式显示出来
	 */
	private String getDate(int year, int month, int day) {
		String mon = null;
		String da = null;
		// Month and day are padded to two digits, so 3 and 12 become "03" and "12".
		if (month < 10) {
			mon = "0" + month;
		} else {
			mon = String.valueOf(month);
		}
		if (day < 10) {
			da = "0" + day;
		} else {
			da = String.valueOf(day);
		}
		// The year is used as given, unpadded.
		String date = year + "-" + mon + "-" + da;
		return date;
	}

}
