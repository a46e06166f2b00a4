/*
 * Lists the timer tasks for one device and switch way, each showing its time, an on or off icon
 * and a schedule label. Long-pressing a row asks for confirmation, then calls deleteTimer off the
 * UI thread. On success the task is removed through the Handler, and message 3 carries the result.
 */
package com.midanor.ezplug.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midanor.ezplug.R;
import com.midanor.ezplug.api.AppShell;
import com.midanor.gillii.protocol.terminal.object.CentralControlDeviceTimerTask;

import java.util.List;

public class TimerAdapter extends BaseAdapter {
	/**
	 * deviceId and switcherWay are fixed at construction and identify which timers a delete
	 * targets.
	 */
	private String deviceId;
	private int switcherWay;
	private List<CentralControlDeviceTimerTask> timerInfoList;
	private Context context;
	/**
	 * These are scratch fields for zero-padding, overwritten on each bind.
	 */
	private String minute;
	private String hour;
	private Handler handler;

	public TimerAdapter(Context context, String deviceId, int switcherWay, Handler handler) {
		this.context = context;
		this.deviceId = deviceId;
		this.switcherWay = switcherWay;
		this.handler = handler;
	}

	/**
	 * This only swaps the reference, so the caller must call notifyDataSetChanged.
	 */
	public void setList(List<CentralControlDeviceTimerTask> timerInfoList) {
		this.timerInfoList = timerInfoList;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows.
		return timerInfoList != null ? timerInfoList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return timerInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.add_timer_item, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.timerTime = (TextView) convertView.findViewById(R.id.times);
		String timer = timerInfoList.get(position).timer;
		// A null timer clears the text. Otherwise the string is split at its first colon and each
		// side is left-padded to two characters, so "7:5" becomes "07:05" and "12:30" stays as it
		// is. A colon must be present, because with none indexOf returns -1 and substring(0, -1)
		// throws.
		if (timer == null) {
			holder.timerTime.setText(null);
		} else {
			String bTimer = timer.substring(0, timer.indexOf(":"));
			String hTimer = timer.substring(timer.indexOf(":") + 1, timer.length());
			if (hTimer.length() < 2) {
				minute = "0" + hTimer;
			} else {
				minute = hTimer;
			}
			if (bTimer.length() < 2) {
				hour = "0" + bTimer;
			} else {
				hour = bTimer;
			}
			timer = hour + ":" + minute;
			holder.timerTime.setText(timer);
		}
		holder.status = (ImageView) convertView.findViewById(R.id.status);
		boolean on = timerInfoList.get(position).on;
		// The row's on flag picks the on_blue or off_blue icon.
		if (on) {
			holder.status.setImageResource(R.drawable.on_blue);
		} else {
			holder.status.setImageResource(R.drawable.off_blue);
		}

		holder.weeks = (TextView) convertView.findViewById(R.id.weeks);
		final int schedule = timerInfoList.get(position).schedule;
		// Schedule 0 shows every_day, and 1 to 7 show week1 to week7.
		if (schedule == 0) {
			holder.weeks.setText(R.string.every_day);
		} else if (schedule == 1) {
			holder.weeks.setText(R.string.week1);
		} else if (schedule == 2) {
			holder.weeks.setText(R.string.week2);
		} else if (schedule == 3) {
			holder.weeks.setText(R.string.week3);
		} else if (schedule == 4) {
			holder.weeks.setText(R.string.week4);
		} else if (schedule == 5) {
			holder.weeks.setText(R.string.week5);
		} else if (schedule == 6) {
			holder.weeks.setText(R.string.week6);
		} else if (schedule == 7) {
			holder.weeks.setText(R.string.week7);
		}
		holder.rel = (RelativeLayout) convertView.findViewById(R.id.rel);
		holder.rel.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				final AlertDialog dialog = new AlertDialog.Builder(context).create();
				dialog.setTitle("删除定时");
				dialog.setMessage("确定要删除吗");
				// setButton and setButton2 are the deprecated positive and negative button
				// setters, which the SuppressWarnings on getView covers.
				dialog.setButton("删除", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						// The task is read by position when the user confirms. Later it is removed
						// by object reference, so the removal targets this task even if indexes
						// have shifted.
						final CentralControlDeviceTimerTask task = timerInfoList.get(position);
						final String timer = task.timer;
						dialog.dismiss();
						new Thread() {
							public void run() {
								// The timer is identified by device, way, schedule and time. It is
								// removed, on the UI thread, only on success. Message 3 carries the
								// Boolean result either way.
								boolean result = AppShell.create().deleteTimer(deviceId, switcherWay, schedule, timer);
				            	if(result){
				            		TimerAdapter.this.handler.post(new Runnable() {
				            			public void run() {
				            				timerInfoList.remove(task);
				            			}
				            		});
				            	}
			            		Message msg = TimerAdapter.this.handler.obtainMessage(3,result);
								TimerAdapter.this.handler.sendMessage(msg);
							};
						}.start();
					}
				});  
				dialog.setButton2("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						dialog.dismiss();
					}
				});
				// The dialog is shown only after both buttons are attached.
				dialog.show();
				return false;
			}
		});
		return convertView;
	}

	/**
	 * Holds the row views; getView reassigns every field on each bind.
	 */
	public class ViewHolder {
		TextView timerTime;
		ImageView status;
		TextView weeks;
		RelativeLayout rel;
	}

}
