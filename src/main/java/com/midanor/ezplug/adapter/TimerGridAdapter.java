/*
 * Binds a list of device timer tasks to grid rows. Each row shows the time as zero-padded HH:MM,
 * an on or off icon, and a day label taken from the schedule number. A long press opens a confirm
 * dialog. Confirming runs deleteTimer for this adapter's device and switch way on a new thread.
 * The handler then either shows a failure toast, or removes the task from the list and gets
 * message 2.
 */
package com.midanor.ezplug.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midanor.ezplug.R;
import com.midanor.ezplug.api.AppShell;
import com.midanor.ezplug.constants.DeBugInfo;
import com.midanor.gillii.protocol.terminal.object.CentralControlDeviceTimerTask;

import java.util.List;

/**
 * 
 * 类说明：   定时列表适配器
 *
 */
public class TimerGridAdapter extends BaseAdapter{
	
	private Context context;
	private List<CentralControlDeviceTimerTask> timerInfoList;
	private String deviceId;
	private int switcherWay;
	private Handler handler;
	/**
	 * Scratch fields shared by every getView call; they hold the padded hour and minute of the row
	 * being bound and are overwritten for each row.
	 */
	private String hour;
	private String minute;
	
	/**
	 * deviceId and switcherWay go unchanged into every deleteTimer call. handler receives the
	 * posted toast and removal work, plus message 2 after a successful delete.
	 */
	public TimerGridAdapter(Context context,String deviceId,int switcherWay,Handler handler) {
		this.context = context;
		this.deviceId = deviceId;
		this.switcherWay = switcherWay;
		this.handler = handler;
	}
	
	public void setList(List<CentralControlDeviceTimerTask> timerInfoList){
		// The reference itself is kept, so tasks removed after a delete also leave the caller's
		// list; a null list gives a count of zero.
		this.timerInfoList = timerInfoList;
	}
	
	@Override
	public int getCount() {
		return (timerInfoList != null) ? timerInfoList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return timerInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		final ViewHolder holder ;
		// Rows are inflated once and then recycled; the holder travels in the view's tag so a
		// recycled row reuses it.
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.add_timer_item,null);
			holder = new ViewHolder();
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		//时间
		holder.timerTime = (TextView) convertView.findViewById(R.id.times);
		String timer = timerInfoList.get(position).timer;
		if(timer == null){
			holder.timerTime.setText(null);
		}else{
			// The timer must contain a colon. Each side is left-padded to two digits, so "7:5"
			// gives hour "07" and minute "05" and is shown as "07:05", while "12:30" is shown
			// unchanged.
			String bTimer = timer.substring(0, timer.indexOf(":"));
			String hTimer = timer.substring(timer.indexOf(":")+1, timer.length());
			if(hTimer.length()<2){
				minute = "0"+hTimer;
			}else{
				minute = hTimer;
			}
			if(bTimer.length()<2){
				hour = "0"+bTimer;
			}else{
				hour = bTimer;
			}
			timer = hour+":"+minute;
			holder.timerTime.setText(timer);
		}
		//开关状态
		holder.status = (ImageView) convertView.findViewById(R.id.status);
		boolean on = timerInfoList.get(position).on;
		if(on){
			holder.status.setImageResource(R.drawable.on_blue);
		}else{
			holder.status.setImageResource(R.drawable.off_blue);
		}
		//星期几
		holder.weeks = (TextView) convertView.findViewById(R.id.weeks);
		// 0 is shown as every day and 1 to 7 as the matching weekday string; it is captured as
		// final because the delete request sends it along with the timer string.
		final int schedule = timerInfoList.get(position).schedule;
		if(schedule == 0){
			holder.weeks.setText(R.string.every_day);
		}else if(schedule == 1){
			holder.weeks.setText(R.string.week1);
		}else if(schedule == 2){
			holder.weeks.setText(R.string.week2);
		}else if(schedule ==3){
			holder.weeks.setText(R.string.week3);
		}else if(schedule ==4){
			holder.weeks.setText(R.string.week4);
		}else if(schedule ==5){
			holder.weeks.setText(R.string.week5);
		}else if(schedule ==6){
			holder.weeks.setText(R.string.week6);
		}else if(schedule ==7){
			holder.weeks.setText(R.string.week7);
		}
		//长按删除一组定时
		holder.rel = (RelativeLayout) convertView.findViewById(R.id.rel);
		holder.rel.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				AlertDialog dialog = new AlertDialog.Builder(context).create();
				dialog.setTitle("删除定时");
				dialog.setMessage("确定要删除吗");
				dialog.setButton("删除", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The timer is taken when the user confirms the delete, and that same
						// timer is removed.
						final CentralControlDeviceTimerTask task = timerInfoList.get(position);
						final String timer = task.timer;
						dialog.dismiss();
						// The delete request runs off the UI thread, after the dialog has already
						// been dismissed.
						new Thread(){
							public void run() {
								//删除定时
								boolean result = AppShell.create().deleteTimer(deviceId, switcherWay,schedule, timer);
								if(!result){
									// The toast and the removal below run on the UI thread.
									handler.post(new Runnable() {
										public void run() {
											DeBugInfo.toastShow(context, context.getResources().getString(R.string.fail_to_delete_timer));
										}
									});
								}else{
									//通知界面更新数据
									handler.post(new Runnable() {
										public void run() {
											// Removes the task object captured at confirm time
											// rather than an index.
											timerInfoList.remove(task);
										}
									});
									DeBugInfo.printLogE("删除定时", timerInfoList.toString());
									DeBugInfo.printLogE("删除定时位置", position+"");
									// Queued on the same handler after the removal runnable, so
									// when message 2 is handled the task is already gone from the
									// list.
									handler.sendEmptyMessage(2);
								}
							};
						}.start();

						
					}
				});
				dialog.setButton2("取消", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				dialog.show();
				return false;
			}
		});
		return convertView;
	}
	
	public  class ViewHolder{
		 TextView timerTime;
		 ImageView status;
		 TextView weeks;
		 RelativeLayout rel;
	}

}
