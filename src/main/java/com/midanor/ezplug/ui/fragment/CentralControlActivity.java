/*
 * Fragment that lists central control devices in a pull-to-refresh list and keeps the list in step
 * with broadcasts. On setup it registers a receiver and binds an adapter to a local list. It then
 * loads devices on a background thread and refreshes again on each pull. Device data lives in
 * GlobalValues.deviceList. addList copies that list's items into the adapter's list on the UI
 * thread. Outcomes reach the UI through handler messages: 1 ends a load, 2 redraws after a
 * broadcast, 3 reports a delete.
 */
package com.midanor.ezplug.ui.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.midanor.ezplug.R;
import com.midanor.ezplug.adapter.CentralControlAdapter;
import com.midanor.ezplug.api.AppShell;
import com.midanor.ezplug.constants.DeBugInfo;
import com.midanor.ezplug.constants.GlobalValues;
import com.midanor.ezplug.ui.ConfigActivity;
import com.midanor.ezplug.ui.view.MyListView;
import com.midanor.gillii.protocol.terminal.object.device.CentralControlDevice;
import com.midanor.gillii.protocol.terminal.object.device.Device;

import java.util.ArrayList;
import java.util.List;

public class CentralControlActivity extends BaseFragment implements View.OnClickListener {

	private ImageView add;
	/**
	 * The adapter's backing list. It is refilled only by addList and edited in place by the
	 * receiver, both on the UI thread.
	 */
	private List<Device> deviceList;
	private CentralControlAdapter centralcontrolAdapter;
	private MyListView plugListView;
	/**
	 * Registered in onActivityCreated and unregistered in onDestroy.
	 */
	private MyBroadCastReceiver receiver;
	private AlertDialog dialog;
	/**
	 * 处理设备列表的handler
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// The adapter is given this handler. Message 3 expects msg.obj to be a non-null
			// Boolean; a null would throw when unboxed.
			switch (msg.what) {
			case 1:
				String result = (String) msg.obj;
				// Null means a failed fetch, or no network in onRefresh. The startup path without
				// a "result" extra sends "a", so it never reaches this toast.
				if (result == null) {
					DeBugInfo.toastShow(getActivity(), R.string.fail_to_get_device_list);
				} else {
					centralcontrolAdapter.notifyDataSetChanged();
				}
				// The refresh header stays visible about 1.5 seconds before onRefreshComplete
				// runs, on the UI thread.
				handler.postDelayed(new Runnable() {
					public void run() {
						plugListView.onRefreshComplete();
					}
				}, 1500);
				break;
			case 2:
				centralcontrolAdapter.notifyDataSetChanged();
				break;
			case 3:
				boolean delete = (Boolean) msg.obj;
				if (delete) {
					centralcontrolAdapter.notifyDataSetChanged();
				} else {
					DeBugInfo.toastShow(getActivity(), R.string.Fail_to_delete_device);
				}
				break;
			default:
				break;
			}

		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.device_layout, container, false);
		return layout;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Views are looked up in the host activity's hierarchy, not in the layout this fragment
		// inflates.
		add = (ImageView) getActivity().findViewById(R.id.add_central);
		add.setOnClickListener(this);
		
		receiver = new MyBroadCastReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.CC_BROADCAST");
		getActivity().registerReceiver(receiver, filter);

		plugListView = (MyListView) getActivity().findViewById(R.id.socket_list);
	
		deviceList = new ArrayList<Device>();
		// Passing the handler lets the adapter send messages back to this fragment.
		centralcontrolAdapter = new CentralControlAdapter(getActivity(), deviceList, handler);
		plugListView.setadapter(centralcontrolAdapter);
		// The load runs off the UI thread. List changes are posted as refill, and the outcome
		// follows as message 1.
		new Thread() {
			public void run() {
				String result = getActivity().getIntent().getStringExtra("result");
				// With no "result" extra, no fetch happens: the list is filled from whatever
				// GlobalValues.deviceList already holds.
				if (result == null) {
					result = "a";
					handler.post(refill);
				} else {
					// Before fetching, this remembers the ids of devices whose place is non-null,
					// so their "warn" mark can be reapplied afterwards. Example: A has place
					// "warn" and B has null, so warnId is [A]. After a successful fetch, the entry
					// with id A gets place "warn" and B is untouched.
					List<String> warnId = new ArrayList<String>();
					int size = GlobalValues.deviceList.size();
					for (int i = 0; i < size; i++) {
						String place = GlobalValues.deviceList.get(i).place;
						if (place != null) {
							warnId.add(GlobalValues.deviceList.get(i).id);
						}
					}
					result = AppShell.create().getAllDevice();
					// Only the literal "success" triggers the re-marking and refill. Any other
					// non-null string still reaches message 1 and counts as not failed there.
					if (result != null && result.equals("success")) {
						size = warnId.size();
						int listSize = GlobalValues.deviceList.size();
						for (int i = 0; i < size; i++) {
							String warn = warnId.get(i);
							for (int j = 0; j < listSize; j++) {
								if (warn.equals(GlobalValues.deviceList.get(j).id)) {
									GlobalValues.deviceList.get(j).place = "warn";
									break;
								}
							}
						}
						handler.post(refill);
					}
				}
				Message msg = Message.obtain(handler, 1, result);
				handler.sendMessage(msg);
			}
		}.start();
		plugListView.setonRefreshListener(new MyListView.OnRefreshListener() {

			public void onRefresh() {
				new Thread() {
					public void run() {
						String result = null;
						// Offline, result stays null, so the handler toasts the failure and still
						// ends the refresh.
						if (GlobalValues.network) {
							result = AppShell.create().getAllDevice();
							if (result != null && result.equals("success")) {
								handler.post(refill);
							}
						}
						Message msg = Message.obtain(handler, 1, result);
						handler.sendMessage(msg);
					}
				}.start();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// This overrides BaseFragment.onClick without calling it, so the fast-double-click check
		// does not run here.
		switch (v.getId()) {
		case R.id.add_central:
			Intent intent1 = new Intent(getActivity(), ConfigActivity.class);
			startActivity(intent1);
			// Finishing the host activity takes it off the back stack, so backing out of
			// ConfigActivity does not return to it.
			getActivity().finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Runs addList on the UI thread, where the list view and the receiver read the adapter's list;
	 * posted before message 1, it runs first.
	 */
	private final Runnable refill = new Runnable() {
		public void run() {
			addList();
		}
	};

	/**
	 * 给列表添加数据
	 */
	public void addList() {
		// If the global list is null, the adapter's list is left as it was.
		if (GlobalValues.deviceList != null) {
			deviceList.clear();
			// The same device objects are added, not copies, so the receiver's edits to onLine and
			// place also show in GlobalValues.deviceList.
			for (CentralControlDevice device : GlobalValues.deviceList) {
				deviceList.add(device);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(receiver);
	}

	/**
	 * 监听广播, 判断设备是否在线以及接受到的警告信息
	 */
	class MyBroadCastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A broadcast missing either the "message" or the "id" extra is ignored.
			String message = intent.getStringExtra("message");
			String id = intent.getStringExtra("id");
			if (message == null || id == null) {
				return;
			} else {
				// The local list is refilled only when its size differs from the global list. That
				// lets a newly added device be found; a same-size list with different members is
				// not refilled.
				int size = GlobalValues.deviceList.size();
				if (size != deviceList.size()) {
					addList();
				}
				int index = -1;
				int listSize = deviceList.size();
				for (int i = 0; i < listSize; i++) {
					if (deviceList.get(i).id.equals(id)) {
						index = i;
						break;
					}
				}
				// An id not in the list changes nothing and sends no redraw.
				if (index < 0) {
					return;
				}
				// "online" copies the boolean extra, which defaults to false. "warn" sets place.
				// Any other message changes nothing but still triggers message 2.
				if (message.equals("online")) {
					boolean online = intent.getBooleanExtra("online", false);
					deviceList.get(index).onLine = online;
				} else if (message.equals("warn")) {
					deviceList.get(index).place = "warn";
				}
				handler.sendEmptyMessage(2);
			}
		}
	}

}
