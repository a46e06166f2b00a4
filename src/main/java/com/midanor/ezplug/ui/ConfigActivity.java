/*
 * Lets the user name a plug, pick a Wi-Fi network from a list that keeps refreshing, and enter its
 * password, then hands these to ConfigureDevice on a worker thread. onCreate turns Wi-Fi on,
 * registers WifiReceiver for scan results and starts a runnable that requests a scan every three
 * seconds. Each scan result merges newly seen access points into the parallel lists data and
 * data2; data2 backs the spinner. Saving checks the form, records the network's BSSID and encoded
 * password in the "wifiinfo" preferences, and finds the plug's own access point by SSID. Progress
 * codes from the configuration thread reach mHandler, which updates the dialog and returns to
 * MainActivity on success.
 */
package com.midanor.ezplug.ui;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.midanor.ezplug.R;
import com.midanor.ezplug.api.ConfigureDevice;
import com.midanor.ezplug.constants.Constants;
import com.midanor.ezplug.constants.GlobalValues;
import com.midanor.ezplug.constants.WifiInfo;
import com.midanor.ezplug.constants.WifiManage;
import com.midanor.ezplug.ui.utils.Base64;
import com.midanor.ezplug.ui.utils.ClearEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ConfigActivity extends BaseActivity {

	public static final String SETTING_INFOS = "SETTING_Infos";
	public static final String PASS = "PASS";
	WifiManage wifiManage;
	private TextView tv_save;
	private ImageView btn_back;
	private ClearEditText et_plug_name;
	private ClearEditText et_password;
	private Spinner et_wifi;
	private String wifiName;
	WifiManager wm;
	List<ScanResult> wifiList;
	WifiReceiver wr;
	private String passWord;
	/**
	 * Holds the "wifiinfo" preferences. "selectPass" keeps the last typed password as plain text.
	 * "wifimacs" and "password" are separator-joined lists kept in step, so the nth encoded
	 * password belongs to the nth BSSID.
	 */
	private SharedPreferences sp;
	private String pass;
	private String group;
	public static boolean add;
	List<WifiInfo> infoList;
	private Handler mHandler;
 @Override
 protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	setContentView(R.layout.fragment_activity_configuration);
	// This is null when the caller sent no group; both back paths forward it only when it is
	// present.
	group = getIntent().getStringExtra("group");
	sp = getSharedPreferences("wifiinfo", Context.MODE_PRIVATE);
	// This must be read before initView, which prefills the password field with it.
	pass = sp.getString("selectPass", "");
	Log.i("selectPass", pass.length() > 0 ? "saved" : "none");
	infoList = new ArrayList<WifiInfo>();
	initView();
	
	//扫描WiFi
	wm = (WifiManager) getSystemService(WIFI_SERVICE);
	// Scanning needs Wi-Fi on, so Wi-Fi is switched on before the scan loop starts.
	if (!wm.isWifiEnabled()) {
		wm.setWifiEnabled(true);
	}
	wr = new WifiReceiver();
	IntentFilter filter = new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
	// Registered on the application context; onDestroy unregisters it.
	getApplicationContext().registerReceiver(wr, filter);
	
	sp.edit().putBoolean("ischeck", true).commit();
	Dialog = new ProgressDialog(this);
	
	// Starts the scan loop at once; results arrive later through wr.
	handler.post(runnable);
	
}
 class OnHierarchyChangeListenerImpl implements ViewGroup.OnHierarchyChangeListener{

	@Override
	public void onChildViewAdded(View parent, View child) {
		String[] wifimacs = sp.getString("wifimacs", "").split(GlobalValues.separator);
		String[] passwords = sp.getString("password", "").split(GlobalValues.separator);
		for (int i = 0; i < data.size(); i++) {
			boolean flag = false;
			for (int j = 0; j < wifimacs.length; j++) {
            	if (wifimacs[j].equals(data.get(i).get("BSSID"))) {
					flag = true;
					break;
				}
        	}
			if(flag) {				 
				return;
			}
		}
	}

	@Override
	public void onChildViewRemoved(View parent, View child) {
		onChildViewAdded(parent, child);
	}
	
}
 class OnItemSelectedListenerImpl implements AdapterView.OnItemSelectedListener{

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// position can index data directly because WifiReceiver adds to and reorders data and
		// data2, which the spinner shows, in the same order.
		String mac = data.get(position).get("BSSID");
		wifiName = data.get(position).get("SSID");
		et_wifi.setSelection(position);
		System.out.println("<<<<<<<wifi name>>>>>>>  " + wifiName);
		System.out.println("<<<<<<<   OnItemSelectedListener   position " + position);
		String[] wifimacs = sp.getString("wifimacs", "").split(GlobalValues.separator);
		boolean flag = false;// 表示该 mac 地址的 wifi 已有记录
		for (int j = 0; j < wifimacs.length; j++) {
        	if (wifimacs[j].equals(mac)) {
				flag = true;
				break;
			}
    	}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
}
 
 SimpleAdapter adapter;

ArrayList<HashMap<String, String>> data;

ArrayList<HashMap<String, String>> data2;  // 用于存储 wifi 名，在 spinner 控件显示

private void initView() {
	et_plug_name = (ClearEditText) findViewById(R.id.et_plug_name);
	et_wifi = (Spinner) findViewById(R.id.et_wifi);
	et_password = (ClearEditText) findViewById(R.id.et_wifi_password);
	tv_save = (TextView) findViewById(R.id.tv_save);
	tv_save.setOnClickListener(this);
	et_password.setText(pass);
	btn_back = (ImageView) findViewById(R.id.cfg_top_back);
	btn_back.setOnClickListener(this);
	
	data = new ArrayList<HashMap<String, String>>();
	data2 = new ArrayList<HashMap<String, String>>();
	
	// SpinnerAdapter 数据适配器，调用 wr.onReceive(); 方法刷新数据
	adapter = new SimpleAdapter(this, data2, R.layout.item_wifilist, new String[] { "SSID", },
			new int[] { R.id.tv_wifiname, });
	et_wifi.setAdapter(adapter);
	et_wifi.setOnItemSelectedListener(new OnItemSelectedListenerImpl());

	et_wifi.setOnHierarchyChangeListener(new OnHierarchyChangeListenerImpl());
}
@Override
public void onClick(View v) {
	super.onClick(v);
	switch (v.getId()) {
	case R.id.tv_save:
		// 存储信息
		final String deviceName = et_plug_name.getText().toString().trim();
		String deviceMac = "";
		String wifiPassword = et_password.getText().toString();
		
		// The typed password is remembered as selectPass before the form is checked, so it is kept
		// even when the form is rejected.
		sp.edit().putString("selectPass", wifiPassword).commit();
		// deviceName is trimmed, so a name of only spaces counts as missing and shows the toast.
		// An empty Wi-Fi password is accepted.
		// 进行 WiFi 配置。
		final int selectedWifiIdx = et_wifi.getSelectedItemPosition();
		// Until a scan fills the spinner no network is selected, which counts as incomplete too.
		if (deviceName != null && deviceName.length() > 0 && wifiPassword != null && selectedWifiIdx >= 0) {
			final String wifissid = data.get(selectedWifiIdx).get("SSID");
			
			final String wifimac = data.get(selectedWifiIdx).get("BSSID");
			// This loop does not break, so if several access points carry the plug's SSID, the
			// last one in data supplies deviceMac. With none, deviceMac stays empty and the
			// not-found message is shown.
			int idx = -1;
			for (int i = 0; i < data.size(); i++) {
				if (data.get(i).get("SSID").equals(Constants.DEVICE_SSID)) {
					idx = i;
				}
			}
			
			if (idx != -1) 
				deviceMac = data.get(idx).get("BSSID");
			final String finalDeviceMac = deviceMac;
			System.out.println("<<<<<<<<<<<finalDeviceMac>>>>>>>>>>>" + finalDeviceMac + " 。");
			sp.edit().putBoolean("ischeck", true).commit();
			String wifimacs = sp.getString("wifimacs", "");
			String password = sp.getString("password", "");
			
			// A BSSID not yet in the string is appended together with its Base64-encoded password.
			// A BSSID already present keeps its first stored password, even if a different one is
			// typed now.
			if (!wifimacs.contains(wifimac)) {
				// The first entry gets no leading separator; otherwise split would yield an empty
				// first element.
				if (wifimacs.equals("")) {
					wifimacs = wifimac;
					password = new String(Base64.encode(et_password.getText()
							.toString().getBytes()));
				} else {
					wifimacs = wifimacs + GlobalValues.separator + wifimac;
					password = password + GlobalValues.separator
							+ new String(Base64.encode(et_password.getText()
									.toString().getBytes()));
				}
				
				sp.edit().putString("wifimacs", wifimacs).commit();
				sp.edit().putString("password", password).commit();
			}
			// A new dialog is made on each tap. The timed dismiss threads and mHandler act on
			// whatever this field holds.
			progressDialog = new ProgressDialog(this);
			System.out.println("<<<<<<<<<<<deviceMac>>>>>>>>>>> " + deviceMac);
			if (deviceMac == null || deviceMac.equals("")) {
				progressDialog.setMessage(v.getContext().getString(R.string.cannot_find_the_plug_wifi));
				progressDialog.show();
				// Shows the message for four seconds, then dismisses it from a background thread.
				new Thread(new Runnable() {@Override
				public void run() {try {Thread.sleep(4000);} catch (InterruptedException e) {
						e.printStackTrace();}

					progressDialog.dismiss();
				}
		    }).start();
		  } else {
		    	if(deviceName == null || deviceName.equals("")){
		    		progressDialog.setMessage(v.getContext().getString(R.string.input_device_name));
					progressDialog.show();
					new Thread(new Runnable() {@Override
					public void run() {
							try {
								Thread.sleep(3000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							progressDialog.dismiss();
						}

					}).start();
		    	} else {
		    		
		    		progressDialog.setMessage("开始连接设备。。。");
		    		// Not cancelable, so the dialog stays up while config() runs and closes only
		    		// through the result handling in mHandler.
		    		progressDialog.setCancelable(false);
		    		progressDialog.show();
		    		
		    		// Created on the UI thread before the worker starts, so handleMessage runs on
		    		// that thread and config() already has a handler to post progress to.
		    		mHandler = new Handler() {
						
						@Override
						public void handleMessage(Message msg) {
							// Codes 1000 to 1003 are progress steps sent through mHandler during
							// config(). Code 0x123 carries its final result string.
							if(msg.what == 1000) {
				    			progressDialog.setMessage("成功连接设备，向设备发送配置信息。。。");
				    		} else if(msg.what == 1001) {
				    			progressDialog.setMessage(getString(R.string.fail_to_receive_from_device));
				    		} else if(msg.what == 1002) {
				    			progressDialog.setMessage("重新连接家庭路由器。。。");
				    		} else if(msg.what == 1003) {
				    			progressDialog.setMessage("连接服务器成功，通知服务器添加设备。。。");
				    		} else if (msg.what == 0x123){
				    			String ret = (String)msg.obj;
				    			progressDialog.setMessage(ret);
				    			// Success is recognized only when the returned string equals the
				    			// localized success text. Any other string stays on the dialog for
				    			// three seconds.
				    			if(ret.equals(getString(R.string.success_to_config_device))){
				    				if(progressDialog != null && progressDialog.isShowing())
				    					progressDialog.dismiss();
				    				Intent addPlugIntent = new Intent(ConfigActivity.this, MainActivity.class);
				    				addPlugIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); //关闭本Activity
									addPlugIntent.putExtra("result", "result");
									startActivity(addPlugIntent);
									ConfigActivity.this.finish();
				    			} else {
				    				dialogDismiss(3000);
				    			}
				    		
				    		}
						}
					};
		    		new Thread(new Runnable() {
						@Override
						public void run() {
                             ConfigureDevice configureDevice = new ConfigureDevice(ConfigActivity.this);
			    			 String ret = configureDevice.config(wifissid, wifiPassword, deviceName, finalDeviceMac, mHandler);
							
			    			// The final result is posted after config() returns, so it follows any
			    			// progress messages config() sent from this thread.
			    			Message msg = ConfigActivity.this.mHandler.obtainMessage(0x123, ret);
			    			ConfigActivity.this.mHandler.sendMessage(msg);
						}
						
					}).start();
		    	}
		    }
			
		}else {
			try {
				Toast.makeText(getApplicationContext(), R.string.incomplete_information, Toast.LENGTH_SHORT).show();
			}catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		break;
	
	case R.id.cfg_top_back:
		// Returns to MainActivity, clearing the activities above it, and passes group when present
		// plus a "result" extra. onKeyDown does the same for the back key.
		Intent intent = new Intent(this, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); //关闭本Activity
		if(group != null){
			intent.putExtra("group", group);
			
		}
		intent.putExtra("result", "result");
		startActivity(intent);
		this.finish();
		break;
	}
	
}
 
class WifiReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		wifiList = wm.getScanResults();
		for (int i = 0; i < wifiList.size(); i++) {
			HashMap<String, String> testMap = new HashMap<String, String>(3);
			testMap.put("SSID", wifiList.get(i).SSID);
			testMap.put("BSSID", wifiList.get(i).BSSID);
			// The level is stored as a float string: a level of -65 becomes "-65.0dbm". Only SSID
			// reaches the spinner, through data2.
			testMap.put("level", Float.parseFloat(wifiList.get(i).level + "") + "dbm");
			HashMap<String, String> testMap2 = new HashMap<String, String>(1);
			testMap2.put("SSID", wifiList.get(i).SSID);
			
			boolean flag = false;
			
			// 已在列表中的热点不重复添加
			for (int j = 0; j < data.size(); j++) {
				// Matching is by BSSID, so two access points with the same SSID each get an entry,
				// and the spinner can show that name twice.
				if(data.get(j).get("BSSID").equals(testMap.get("BSSID"))){
					// listmap中有此数据 
					flag = true;
					break;
				}
			}
			if(flag == false) {// 没有此数据 (目前没有考虑到删除的情况）
				data.add(testMap);
				data2.add(testMap2);
			}
		}
		
		// 没有扫描到任何热点时无需排序
		if (data.isEmpty()) {
			return;
		}
		
		// 在有新的热点时，置顶网关热点
		String[] wifimacs = sp.getString("wifimacs", "").split(GlobalValues.separator);
		String[] passwords = sp.getString("password", "").split(GlobalValues.separator);
		
		boolean flag = false;// 表示是否有配置过的网关 wifi
		int idx = 0;// idx 网关所在数组的位置
		// Finds the first entry in data whose BSSID was saved before. If none matches, idx stays 0
		// and the order is unchanged.
		for (int i = 0; i < data.size(); i++) {
			flag = false;
        	for (int j = 0; j < wifimacs.length; j++) {
            	if (wifimacs[j].equals(data.get(i).get("BSSID"))) {
					flag = true;
					idx = i;
					break;
				}
        	}
			if(flag == true) {
				break;
			}
		}
		// Moves the entry at idx to the front and keeps the rest in order. For example, with idx 2
		// the list A B C D becomes C A B D.
		HashMap<String, String> temp = data.get(idx);
		ArrayList<HashMap<String, String>> data1 = new ArrayList<HashMap<String, String>>();
		data1.add(temp);
		
		for(int i = 0 ; i < data.size() ; i ++){
			if(i != idx){
				data1.add(data.get(i));
			}
		}
		data.clear();
		for(int i = 0 ; i < data1.size() ; i ++){
			data.add(data1.get(i));
		}
		
		// The same move is applied to data2 with the same idx, so spinner positions keep matching
		// data.
		HashMap<String, String> temp2 = data2.get(idx);
		ArrayList<HashMap<String, String>> data3 = new ArrayList<HashMap<String, String>>();
		data3.add(temp2);
		
		for(int i = 0 ; i < data2.size() ; i ++){
			if(i != idx){
				data3.add(data2.get(i));
			}
		}
		data2.clear();
		for(int i = 0 ; i < data1.size() ; i ++){
			data2.add(data3.get(i));
		}
		adapter.notifyDataSetChanged();
	}
}
ProgressDialog progressDialog = null;
ProgressDialog Dialog = null;
private int index = 1;
Handler handler = new Handler();  
Runnable runnable = new Runnable() {  
   
    @Override
    public void run() {  
       
    	wm.startScan();
        // Reposts itself, so a new scan is requested every 3000 ms until onDestroy removes it.
        handler.postDelayed(this, 3000);  
    }  
}; 

@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
	boolean flag = false;
	// Returns true after navigating, so the back key is consumed and the default back handling
	// does not also run.
	if (KeyEvent.KEYCODE_BACK == keyCode) {
		Intent intent = new Intent(this, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); //关闭本Activity
		if(group != null){
			intent.putExtra("group", group);
			
		}
		intent.putExtra("result", "result");
		startActivity(intent);
		this.finish();
		flag = true;
	} else {
		flag = super.onKeyDown(keyCode, event);
	}
	return flag;
}

@Override
protected void onDestroy() {
	super.onDestroy();
	// Both must be undone here: the runnable reposts itself, and the receiver sits on the
	// application context, which outlives this activity.
	handler.removeCallbacks(runnable);
	getApplicationContext().unregisterReceiver(wr);
}

/**
 * Dismisses progressDialog from a new thread after time milliseconds. It reads the field only when
 * the delay ends.
 */
private void dialogDismiss(final int time) {
	
	if (progressDialog != null) {
		new Thread() {
			@Override
			public void run() {
				try {
					Thread.sleep(time);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				progressDialog.dismiss();
			}

		}.start();
	}
}

}
