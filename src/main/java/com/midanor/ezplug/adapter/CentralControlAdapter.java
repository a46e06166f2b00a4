/*
 * Binds a list of devices into list rows, each with an avatar, a name, a power icon and on, off
 * and delete controls. getView copies the row's device fields into final locals, and the click
 * listeners use those copies. The on and off controls send a control command on a background
 * thread, and the shared clickable flag ignores further taps until that thread has slept. Delete
 * asks for confirmation, calls the delete service off the UI thread, and reports to the supplied
 * Handler. Tapping the power icon or the avatar opens another screen and finishes the current
 * activity.
 */
package com.midanor.ezplug.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.midanor.ezplug.R;
import com.midanor.ezplug.api.AppShell;
import com.midanor.ezplug.constants.GlobalValues;
import com.midanor.ezplug.ui.InformationActivity;
import com.midanor.ezplug.ui.MainSensorActivity;
import com.midanor.ezplug.ui.utils.CommonUtils;
import com.midanor.ezplug.ui.view.RoundImageDrawable;
import com.midanor.gillii.protocol.terminal.object.Power;
import com.midanor.gillii.protocol.terminal.object.device.CentralControlDevice;
import com.midanor.gillii.protocol.terminal.object.device.Device;

import java.util.ArrayList;
import java.util.List;

public class CentralControlAdapter extends BaseAdapter implements OnClickListener {
	private Activity activity;
	private List<Device> deviceList;
	/**
	 * These three dialog views are reassigned on every delete tap, so they always point at the
	 * most recently opened dialog.
	 */
	private Button cancelBtn;
	private Button okBtn;
	private TextView delete_hint;
	/**
	 * This Handler gets message 3 with the delete result, and its looper also runs the posted list
	 * removal.
	 */
	private Handler handler;

	public CentralControlAdapter(Activity activity, List<Device> deviceList, Handler handler) {
		this.activity = activity;
		this.deviceList = deviceList;
		this.handler = handler;
	}

	/**
	 * This only swaps the reference and does not notify the ListView, so the caller needs
	 * notifyDataSetChanged to redraw.
	 */
	public void setList(List<Device> deviceList) {
		this.deviceList = deviceList;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be attached before any list is set.
		return deviceList != null ? deviceList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Unlike getCount, this assumes a non-null list and a position in range.
		return deviceList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when rows are removed.
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.centralcontrol_item_layout, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// These lookups run on every bind, for new and recycled views alike, so the holder is
		// refilled each time.
		holder.rl_left = (RelativeLayout) convertView.findViewById(R.id.rl_left);
		holder.iv_head = (ImageView) convertView.findViewById(R.id.iv_head_meter);
		holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name_meter);
		holder.ib_power = (ImageButton) convertView.findViewById(R.id.btn_power_meter);
		holder.tv_delete = (TextView)convertView.findViewById(R.id.tv_delete_meter);
		holder.group_on = (TextView)convertView.findViewById(R.id.tv_on_meter);
		holder.group_off = (TextView)convertView.findViewById(R.id.tv_off_meter);
		// The avatar file name is the device id with "0" appended, so id "A1" reads <external
		// storage>/ezplug/A10.jpg. If no bitmap comes back, the bundled head_icon is used instead,
		// and both are drawn through RoundImageDrawable with 20.
		String picture = (deviceList.get(position).id + "0");
		Bitmap bitmap = CommonUtils.getBitmap(Environment.getExternalStorageDirectory() + "/ezplug/" + picture + ".jpg");
		if (bitmap != null) {
			holder.iv_head.setImageDrawable(new RoundImageDrawable(bitmap, 20));
		} else {
			bitmap = GlobalValues.readBitMap(activity, R.drawable.head_icon);
			holder.iv_head.setImageDrawable(new RoundImageDrawable(bitmap, 20));
		}
		// The left pane width is the int stored under "widthPixels" in the "user" preferences. If
		// nothing is stored, the default gives a width of 0.
		SharedPreferences sp = activity.getSharedPreferences("user", Context.MODE_PRIVATE);
		int widthPixels = sp.getInt("widthPixels", 0);
		LayoutParams layoutParams = new LayoutParams(widthPixels, LayoutParams.MATCH_PARENT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		holder.rl_left.setLayoutParams(layoutParams);
		
		// These are copied into finals so the anonymous listeners can capture them. Each listener
		// keeps the values from this bind.
		final String id = deviceList.get(position).id;
		final int type = deviceList.get(position).type;
		final String pid = deviceList.get(position).pid;
		final boolean onLine = deviceList.get(position).onLine;
		final int majorType = deviceList.get(position).majorType;
		final String name = deviceList.get(position).name;
		final String place =  deviceList.get(position).place;
		// Online rows show the message icon when place is "warn" and the selected icon otherwise.
		// Offline rows show power_off.
		if (onLine) {
			if(place!=null&&place.equals("warn")){
				holder.ib_power.setImageResource(R.drawable.footer_icon_power_message);
				}else{
				holder.ib_power.setImageResource(R.drawable.footer_icon_power_selected);}
			holder.ib_power.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The marker is cleared in GlobalValues.deviceList at this position, which
					// relies on that list's indexes matching this adapter's list.
					if(place!=null){
						GlobalValues.deviceList.get(position).place = null;
					}
					Intent intent = new Intent(activity, MainSensorActivity.class);
					intent.putExtra("id", id);
					activity.startActivity(intent);
					activity.finish();
				}
			});
		} else {
			holder.ib_power.setImageResource(R.drawable.power_off);
			holder.ib_power.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(place!=null){
						GlobalValues.deviceList.get(position).place = null;
					}
					// The offline branch shows a toast, then opens the same MainSensorActivity
					// screen as the online branch.
					Toast.makeText(activity, R.string.central_off_line, Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(activity, MainSensorActivity.class);
					intent.putExtra("id", id);
					activity.startActivity(intent);
					activity.finish();
				}
			});
		}
		holder.group_on.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// clickable is one field shared by every row and by both the on and off controls.
				// One tap anywhere blocks the rest until the worker resets it, 600 ms after
				// controlDevice returns here and 800 ms for off.
				if (!clickable) {
					clickable = true;
					// The command carries a single Power entry with index 0, set to true here and
					// to false in the off listener.
					final Power power = new Power(0, true);
					List<Power> powerList = new ArrayList<Power>();
					powerList.add(power);
					final CentralControlDevice ccd = new CentralControlDevice(type, majorType, id, pid, onLine, powerList);
					new Thread() {
						public void run() {
							AppShell.create().controlDevice(ccd);
							try {
								sleep(600);
							} catch (Exception e) {
								e.printStackTrace();
							}
							clickable = false;
						}
					}.start();
				}
			}
		});
		holder.group_off.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!clickable) {
					clickable = true;
					final Power power = new Power(0, false);
					List<Power> powerList = new ArrayList<Power>();
					powerList.add(power);
					final CentralControlDevice ccd = new CentralControlDevice(type, majorType, id, pid, onLine, powerList);
					new Thread() {
						public void run() {
							AppShell.create().controlDevice(ccd);
							try {
								sleep(800);
							} catch (Exception e) {
								e.printStackTrace();
							}
							clickable = false;
						}
					}.start();
				}
			}
		});
		holder.tv_delete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is shown before setContentView so the custom layout replaces the
				// alert's own content. The findViewById lookups that follow depend on that layout
				// already being set.
				AlertDialog dialog = new AlertDialog.Builder(activity).create();
				dialog.show();
				dialog.setContentView(R.layout.delete_dialog);
				delete_hint = (TextView) dialog.findViewById(R.id.delete_hint);
				delete_hint.setText(R.string.delete_tishi);
				cancelBtn = (Button) dialog.findViewById(R.id.delete_cancel);
				okBtn = (Button) dialog.findViewById(R.id.delete_ok);
				okBtn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
						new Thread() {
							public void run() {
								// Rows are removed by position from both GlobalValues.deviceList
								// and this list, on the UI thread and only after a successful
								// delete. Message 3 carries the Boolean result either way.
								boolean result = AppShell.create().deleteDevice(id);
				            	if(result){
				            		// The removal is posted before message 3 is sent on the same
				            		// handler, so it runs before the message is handled.
				            		CentralControlAdapter.this.handler.post(new Runnable() {
				            			public void run() {
				            				GlobalValues.deviceList.remove(position);
				            				deviceList.remove(position);
				            			}
				            		});
				            	}
			            		Message msg = CentralControlAdapter.this.handler.obtainMessage(3,result);
								CentralControlAdapter.this.handler.sendMessage(msg);
							};
						}.start();
					}
				});
				cancelBtn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
					}
				});

			}
		});
		holder.iv_head.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The description is read from the list at tap time, while the other extras use
				// the values captured at bind time.
				String description = deviceList.get(position).description;
				Intent intent = new Intent(activity, InformationActivity.class);
				// CLEAR_TOP is set and this activity then finishes, so the back stack does not
				// keep this list under the info screen.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("deviceId", id);
				intent.putExtra("online", onLine);
				intent.putExtra("description", description);
				intent.putExtra("name", name);
				activity.startActivity(intent);
				activity.finish();
			}

		});
		holder.tv_name.setText(deviceList.get(position).name);
		return convertView;
	}
	/**
	 * Caches a row's views in the view tag. getView reassigns every field on each bind.
	 */
	public class ViewHolder {
		RelativeLayout rl_left;
		ImageView iv_head;
		TextView tv_name;
		ImageButton ib_power; 
		TextView tv_delete;
		TextView group_on;
		TextView group_off;
	}

/**
 * Shared tap guard for all rows. It is set on the UI thread and cleared by the worker thread after
 * its sleep.
 */
private boolean clickable = false;

/**
 * Every listener in getView is an anonymous class, so this interface method has no work to do.
 */
@Override
public void onClick(View v) {
	
}
}
