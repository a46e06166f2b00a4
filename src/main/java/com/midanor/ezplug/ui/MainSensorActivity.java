/*
 * Shows sensor, maintenance and environment tabs for the device whose id arrives in the "id"
 * extra, and while resumed polls that device's readings into shared GlobalValues fields. On create
 * it stores the id in GlobalValues.deviceId, zeroes the reading globals, and takes the name and
 * online flag from GlobalValues.deviceList to set the title and offline banner. When both network
 * checks pass, the poller queries AppShell, converts and range-checks the reply, and backs off
 * from 1 s to 9 s between polls. Offline, it zeroes the globals and waits 9 s. The static notice
 * flag makes the poller refresh online and post message 1 so the handler redraws the banner.
 */
package com.midanor.ezplug.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midanor.ezplug.R;
import com.midanor.ezplug.api.AppShell;
import com.midanor.ezplug.constants.CollectorActivity;
import com.midanor.ezplug.constants.GlobalValues;
import com.midanor.ezplug.ui.fragment.TableEnvironmentActivity;
import com.midanor.ezplug.ui.fragment.TableMaintainActivity;
import com.midanor.ezplug.ui.fragment.TableSensorActivity;
import com.midanor.ezplug.ui.utils.NetworkDetector;
import com.midanor.gillii.protocol.terminal.object.device.CentralControlDevice;

public class MainSensorActivity extends FragmentActivity implements View.OnClickListener{
	
	private TableSensorActivity mTableSensorActivity;
	private TableMaintainActivity mTableMaintainActivity;
	private TableEnvironmentActivity mTableEnvironmentActivity;
	private Fragment[] fragments;
	private int selectorIndex;
	/**
	 * Static, so the last tapped tab value outlives this instance; onClick writes it and compares
	 * it with selectorIndex.
	 */
	public static int index;
	private RadioButton[] foots;
	private ImageView sensor_top_back;
	private FragmentTransaction ftSensor;
	private String deviceId;
	
	private volatile boolean startLoop = true;
	// The poller onResume started last; an older one ends at its next check.
	private volatile Thread poller;
	private CentralControlDevice ds = null;
	private AppShell appShell = null;
	private NetworkDetector network;
	private boolean online;
	private RelativeLayout noticeRel;
	private TextView onlineNotice;

	/**
	 * When true, the poller clears it, re-reads online from deviceList and posts message 1 to
	 * redraw the banner.
	 */
	public static boolean notice=false;
	private TextView deviceName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sensor_main_layout);
		CollectorActivity.addList(this);
		deviceId = getIntent().getStringExtra("id");
		GlobalValues.deviceId = deviceId;

		initViews();
		setListeners();

		// Zeroes readings left over from an earlier device before the first poll fills them.
		clearGlobalValues();

		String name = getName();
		if(name!=null){
			deviceName.setText(name);
		}
		setNoticeView();
	}

	private void initViews() {
		
		sensor_top_back = (ImageView) findViewById(R.id.sensor_top_back);
		deviceName = (TextView) findViewById(R.id.device_name);

		onlineNotice =(TextView) findViewById(R.id.online_notice);
		noticeRel = (RelativeLayout) findViewById(R.id.notice_rel);

		appShell = AppShell.create();
		network = new NetworkDetector(MainSensorActivity.this);


		//初始化子界面三个fragment
		mTableSensorActivity=new TableSensorActivity();
		mTableMaintainActivity=new TableMaintainActivity();
		mTableEnvironmentActivity=new TableEnvironmentActivity();
		fragments=new Fragment[]{mTableSensorActivity,mTableMaintainActivity,mTableEnvironmentActivity,};
		//准备三个Radiobutton
		foots=new RadioButton[3];
		foots[0]=(RadioButton) findViewById(R.id.sensor);
		foots[1]=(RadioButton) findViewById(R.id.strategy);
		foots[2]=(RadioButton) findViewById(R.id.environment);
		foots[0].setChecked(true);
		selectorIndex=0;
		//主界面使用自带碎片管理器
		ftSensor = getSupportFragmentManager().beginTransaction();
		ftSensor.replace(R.id.fragment_sensor, mTableSensorActivity).show(mTableSensorActivity).commit();
	}

	private void setListeners() {
		foots[0].setOnClickListener(this);
		foots[1].setOnClickListener(this);
		foots[2].setOnClickListener(this);
		sensor_top_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int ids=v.getId();
		switch (ids) {
		// FLAG_ACTIVITY_CLEAR_TOP brings the existing MainActivity forward and clears activities
		// above it; the hardware back key takes the same path in onKeyDown.
		case R.id.sensor_top_back:
			Intent intent=new Intent(MainSensorActivity.this, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;

		case R.id.sensor:
			index = 0;
			break;
		case R.id.strategy:
			index = 1;
			break;
		case R.id.environment:
			index = 2;
			break;
		}

		// Same hide/show switch as MainActivity, except the new fragment is added to
		// fragment_sensor and marked with setChecked.
		if(selectorIndex!=index){
			ftSensor = getSupportFragmentManager().beginTransaction();
			ftSensor.hide(fragments[selectorIndex]);
			if(!fragments[index].isAdded()){
				ftSensor.add(R.id.fragment_sensor, fragments[index]);
			}
			ftSensor.show(fragments[index]).commit();
			foots[index].setChecked(true);
			selectorIndex=index;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean ret = true;
		if(keyCode==KeyEvent.KEYCODE_BACK){

			Intent intent=new Intent(MainSensorActivity.this, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
	public void onPause() {
		super.onPause();
		// The poller exits at its next loop check, which can be up to nine seconds away while it
		// sleeps.
		startLoop = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		startLoop=true;
		poller = new Thread(runnable);
		poller.start();
	}

	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// Back-off counter: after the first three online polls it sleeps 1 s, 2 s and 3 s,
			// then 9 s each time; only a new poller from onResume starts it at 1 again.
			int times = 1;
			while(startLoop && Thread.currentThread() == poller){
				boolean net = network.checkNetwork();
				// Both this detector's check and the shared internet flag must be true; otherwise
				// the offline branch below runs.
				if(net==true && GlobalValues.internet){
					if(notice){
						notice=false;
						getOnline();
						handler.sendEmptyMessage(1);
					}
					try {
						// An exception is treated like a null reply: the globals keep their
						// previous values.
						ds = appShell.QueryContralCtrlDevSensorValue(deviceId);
					} catch (Exception e) {
						e.printStackTrace();
						ds = null;
					}
					if(ds!=null){
						// a reply for another device is dropped and queried again at once
						if(!ds.id.equalsIgnoreCase(deviceId)){
							continue;
						}

						// The list is rebuilt from each reply; a raw 10000 becomes 0, and the rest
						// are divided by 100 with integer division, so 4567 becomes 45.
						GlobalValues.soilMoistureList.clear();
						for(int i:ds.soilMoistureList){
							if(i==10000){
								i=0;
							}
							GlobalValues.soilMoistureList.add(i/100);
						}
						
						// Only raw 100 to 5000 is accepted, giving 1 to 50; for example 2350
						// becomes 23, and anything outside keeps the previous value.
						if(ds.indoorTemperature<=5000&&ds.indoorTemperature>=100) {
							GlobalValues.indoorTemperature = ds.indoorTemperature/100;
						}
						// Only raw 100 to 10000 is accepted, giving 1 to 100; anything outside
						// keeps the previous value.
						if(ds.indoorHumidity<=10000&&ds.indoorHumidity>=100) {
							GlobalValues.indoorHumidity = ds.indoorHumidity/100;
						}
						// Only codes 119 and 118 are mapped, to 75 and 25; any other code leaves
						// the previous value.
						if(ds.liquidHeight==119) 
							GlobalValues.liquidHeight = 75;
						else if(ds.liquidHeight==118) 
							GlobalValues.liquidHeight = 25;
					}
					try {
						if(times<4){
							Thread.sleep(times*1000);
							times++;
						}else{
							Thread.sleep(9000);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else{
					// Offline, readings are zeroed rather than left stale, and the next check
					// comes after 9 s.
					clearGlobalValues();
					try {
						Thread.sleep(9000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		};
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		ds = null;
		network = null;
		appShell = null;
		// Drops any banner message the poller posted, so handleMessage does not run after destroy.
		handler.removeCallbacksAndMessages(null);
		clearGlobalValues();
	}

	private void clearGlobalValues(){
		GlobalValues.soilMoistureList.clear();
		GlobalValues.indoorTemperature  = 0;
		GlobalValues.indoorHumidity  = 0;
		GlobalValues.liquidHeight = 0;
	}

	/**
	 * Besides returning the name, records the device's online flag and sets place to null on that
	 * shared entry; returns null if the id is not listed, leaving the layout's text.
	 */
	private String getName(){
		int size = GlobalValues.deviceList.size(); 
		for(int i=0;i<size;i++){
			if(GlobalValues.deviceList.get(i).id.equals(deviceId)){
				String name = GlobalValues.deviceList.get(i).name;
				online = GlobalValues.deviceList.get(i).onLine;
				GlobalValues.deviceList.get(i).place = null;
				return name;
			}
		}
		return null;
	}

	/**
	 * The banner is visible exactly when the device is not online.
	 */
	private void setNoticeView(){
		if(online){
			noticeRel.setVisibility(View.GONE);
		}else{
			noticeRel.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Unlike getName it scans the whole list, so the last entry with this id decides online.
	 */
	private void getOnline(){
		int size = GlobalValues.deviceList.size(); 
		for(int i=0;i<size;i++){
			if(GlobalValues.deviceList.get(i).id.equals(deviceId)){
				online = GlobalValues.deviceList.get(i).onLine;
			}
		}
	}

	/**
	 * Created on the main thread, so setNoticeView runs there when the poller posts message 1.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				setNoticeView();
				break;
			}
		}
	};

}
