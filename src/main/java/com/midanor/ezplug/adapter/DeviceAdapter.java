/*
 * Binds sub-devices into rows with a bordered avatar, a fixed name and a switch button. The switch
 * icon reflects online state and the on value of the device's first Power entry. Tapping the
 * switch while online sends a command built from the row's fields on a background thread, guarded
 * by the shared clickable flag. Tapping the avatar opens SubDeviceInfoActivity with way set to
 * position plus one.
 */
package com.midanor.ezplug.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.midanor.ezplug.R;
import com.midanor.ezplug.api.AppShell;
import com.midanor.ezplug.ui.SubDeviceInfoActivity;
import com.midanor.ezplug.ui.utils.CommonUtils;
import com.midanor.ezplug.ui.view.BorderImageView;
import com.midanor.gillii.protocol.terminal.object.Power;
import com.midanor.gillii.protocol.terminal.object.device.CentralControlDevice;

import java.util.ArrayList;
import java.util.List;

public class DeviceAdapter extends BaseAdapter implements OnClickListener {
	/**
	 * Used for inflation, preferences, toasts and starting the info screen.
	 */
	private Context context;
	/**
	 * Overwritten on each bind, so it only holds the file name of the most recently bound row.
	 */
	private String picture;
	private List<CentralControlDevice> subdeviceList;
	private Activity activity;

	public DeviceAdapter(Context context,Activity activity) {
		this.context = context;
		this.activity = activity;
	}

	/**
	 * This replaces the reference without notifying the list view.
	 */
	public void setList(List<CentralControlDevice> subdeviceList) {
		this.subdeviceList = subdeviceList;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows.
		return subdeviceList != null ? subdeviceList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return subdeviceList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Views are looked up when a row view is first inflated; a recycled view is bound again
		// below, so its image, switch icon and listeners belong to this position.
		if (convertView == null) {
			// The holder is filled and the border styling is applied only when a row view is first
			// inflated. A recycled view keeps its holder and border.
			convertView = LayoutInflater.from(context).inflate(R.layout.device_item_layout, null);
			holder = new ViewHolder();
			holder.rl_left = (RelativeLayout) convertView.findViewById(R.id.rl_left);
			holder.iv_head = (BorderImageView) convertView.findViewById(R.id.iv_head_meter);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name_meter);
			holder.iv_head.setColor(Color.rgb(0x63, 0xb3, 0x2e));
			holder.iv_head.setBorderWidth(2);
			holder.ib_switch = (ImageButton) convertView.findViewById(R.id.ib_switch);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The avatar file name is the id followed by position + 1, so id "B2" at position 0 reads
		// ezplug/B21.jpg. If no bitmap comes back, head_icon is used.
		picture = subdeviceList.get(position).id + (position + 1);
		Bitmap bitmap = CommonUtils.getBitmap(Environment.getExternalStorageDirectory() + "/ezplug/" + picture + ".jpg");
		if (bitmap != null) {
			holder.iv_head.setImageBitmap(bitmap);
		} else {
			holder.iv_head.setImageResource(R.drawable.head_icon);
		}
		SharedPreferences sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
		// The width comes from "widthPixels" in the "user" preferences and is 0 when the key is
		// absent.
		int widthPixels = sp.getInt("widthPixels", 0);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(widthPixels, LayoutParams.MATCH_PARENT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		holder.rl_left.setLayoutParams(layoutParams);
		
		final String id = subdeviceList.get(position).id;
		final int type = subdeviceList.get(position).type;
		final String pid = subdeviceList.get(position).pid;
		final int majorType = subdeviceList.get(position).majorType;
		final boolean onLine = subdeviceList.get(position).onLine;
		final boolean isPower = subdeviceList.get(position).isPower();
		// The device's power list must be non-null and non-empty, because get(0) throws otherwise.
		// Only the first entry decides the icon: on_line when online and on, turn_off when online
		// and off, and off_line when offline.
		List<Power> power = subdeviceList.get(position).power;
		Power powerObject = power.get(0);
		boolean on = powerObject.getOn();
		if (onLine) {
			if (on) {
				holder.ib_switch.setImageResource(R.drawable.on_line);
			} else {
				holder.ib_switch.setImageResource(R.drawable.turn_off);
			}
		} else {
			holder.ib_switch.setImageResource(R.drawable.off_line);
		}
		holder.ib_switch.setFocusable(true);
		final ViewHolder clickHolder = holder;
		holder.ib_switch.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// An offline tap resets the icon and shows a toast, and no command is sent.
				if (!onLine) {
					clickHolder.ib_switch.setImageResource(R.drawable.off_line);
					Toast.makeText(context, R.string.device_off_line, Toast.LENGTH_SHORT).show();
				}else{
					if (!clickable) {
						clickable = true;
						// The value sent is the inverse of isPower() as read at bind time: isPower
						// true sends false. The index is position + 1, so row 0 addresses 1.
						final Power power = new Power(position + 1, isPower ? false : true);
						List<Power> powerList = new ArrayList<Power>();
						powerList.add(power);
						final CentralControlDevice ccd = new CentralControlDevice(type, majorType, id, pid, onLine, powerList);
						new Thread() {
							public void run() {
								AppShell.create().controlDevice(ccd);
								try {
									sleep(700);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								// The flag clears 700 ms after controlDevice returns, and until
								// then taps on every row are ignored.
								clickable = false;
							}
						}.start();
					}
				}
			}
		});
		
		holder.iv_head.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The way passed to the info screen uses the same position + 1 numbering as the
				// switch command.
				int way = position + 1;
				Intent intent = new Intent(context, SubDeviceInfoActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("deviceId", id);
				intent.putExtra("way", way);
				context.startActivity(intent);
			}

		});
		// Only positions 0 and 1 get a fixed Chinese label here; other positions get no text set.
		if (position == 0) {
			holder.tv_name.setText("补水");
		} else if (position == 1) {
			holder.tv_name.setText("补光");
		}

		return convertView;
	}

	/**
	 * Holds the views found when the row was inflated and is reused through the view tag.
	 */
	public class ViewHolder {
		RelativeLayout rl_left;
		BorderImageView iv_head;
		TextView tv_name;
		ImageButton ib_power;  
		ImageButton ib_switch;
		TextView tv_timer;
		TextView tv_boost;
	}

	/**
	 * One guard shared by all rows' switch buttons.
	 */
	private boolean clickable = false;

	/**
	 * The row listeners are anonymous classes, so this interface method stays empty.
	 */
	@Override
	public void onClick(View v) {
		
	}
}
