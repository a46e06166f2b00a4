/*
 * Shows warning messages as rows of text and timestamp. The integer warningMsg picks each row's
 * fixed Chinese text and its color: codes 1 to 4 use red #FF0000 and code 5 uses grey #9e9a9a.
 */
package com.midanor.ezplug.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midanor.ezplug.R;
import com.midanor.gillii.protocol.terminal.object.CentralControlDeviceWarningMessage;

import java.util.List;

public class MessageAdapter extends BaseAdapter implements OnClickListener {
	private Context context;
	private List<CentralControlDeviceWarningMessage> warningMessageList;
	/**
	 * Set during each bind before it is written to the row.
	 */
	private String sMessage;

	public MessageAdapter(Context context, List<CentralControlDeviceWarningMessage> warningMessageList) {
		this.context = context;
		this.warningMessageList = warningMessageList;
	}

	/**
	 * With no list, getCount returns 0 until setList is called.
	 */
	public MessageAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return warningMessageList != null ? warningMessageList.size() : 0;

	}

	/**
	 * This replaces the reference only; the caller must notify the list view.
	 */
	public void setList(List<CentralControlDeviceWarningMessage> warningMessageList) {
		this.warningMessageList = warningMessageList;
	}

	@Override
	public Object getItem(int position) {
		return warningMessageList.get(position);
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
			convertView = LayoutInflater.from(context).inflate(R.layout.message_item_layout, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The views are looked up on every bind, so recycled views are refilled correctly.
		holder.message_meter = (TextView) convertView.findViewById(R.id.message_meter);
		holder.timer_meter = (TextView) convertView.findViewById(R.id.timer_meter);
		String timestamp = warningMessageList.get(position).timestamp;
		int warningMsg = warningMessageList.get(position).warningMsg;
		// The code is matched exactly against 1 to 5. For example, warningMsg 5 gives grey text,
		// while 1 gives red text.
		if (warningMsg == 1) {
			sMessage = "单个土壤湿度值过低 ";
			holder.message_meter.setTextColor(Color.parseColor("#FF0000"));
		} else if (warningMsg == 2) {
			sMessage = "平均土壤湿度值过低";
			holder.message_meter.setTextColor(Color.parseColor("#FF0000"));
		} else if (warningMsg == 3) {
			sMessage = "液位偏低 ";
			holder.message_meter.setTextColor(Color.parseColor("#FF0000"));
		} else if (warningMsg == 4) {
			holder.message_meter.setTextColor(Color.parseColor("#FF0000"));
			sMessage = "液位过高";
		} else if (warningMsg == 5) {
			sMessage = "设备掉线";
			holder.message_meter.setTextColor(Color.parseColor("#9e9a9a"));
		}
		// The timestamp string is shown as received, with no formatting.
		holder.timer_meter.setText(timestamp);
		holder.message_meter.setText(sMessage);
		return convertView;
	}

	public class ViewHolder {
		RelativeLayout message_list;
		TextView message_meter;
		TextView message_delete;
		TextView timer_meter;
	}

	@Override
	public void onClick(View v) {
	}
}
