/*
 * Walks the phone through adding a device. It checks that the phone is on the home router,
 * switches to the device's own open network and sends the router credentials over UDP. It then
 * switches back and registers the device with the cloud account. Progress goes to the caller's
 * Handler as messages 1000, 1002 and 1003, and the method returns a localized status string rather
 * than throwing. The device MAC and type come from static fields that DeviceProxy.sendInitCommand
 * sets, so registration must follow that call.
 */
package com.midanor.ezplug.api;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Handler;

import com.midanor.ezplug.R;
import com.midanor.ezplug.constants.Constants;
import com.midanor.ezplug.net.AppStatus;

import java.io.IOException;

public class ConfigureDevice {
	private final AppShell appShell = AppShell.create();
	private WlanManager wlanManager;
	Context context;
	private boolean isResultSuccess;

	public ConfigureDevice(Context context) {
		WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		wlanManager = new WlanManager(wm);
		this.context = context;
	}
	
	public String config(String homeRouterSSID, String homeRouterPassword, String deviceName, String deviceMac, Handler mHandler) {
		String result;
		try {
		
		// Configure Home Router at first
		if(!wlanManager.isWifiEnabled()){
			wlanManager.setWifiEnabled(true);
		}
		System.out.println("<<<<<< String homeRouterSSID =  " + homeRouterSSID);
		// isConnected polls for up to about 35 seconds (a 5 s wait, then twenty 1.5 s pauses), so
		// config blocks the calling thread.
		if (!wlanManager.isConnected(homeRouterSSID)) {
			return context.getString(R.string.fail_to_connect_home_router);
		}
		// Config Device
		WifiConfiguration homeRouterWifiConfiguration = wlanManager.getActiveConfiguration();
		wlanManager.enableNetwork(Constants.DEVICE_SSID);
		boolean deviceNetworkEnabled = wlanManager.isConnected(Constants.DEVICE_SSID);
		System.out.println("<<<<<<<<<<<<<连接设备>>>>>>>>>>>> " + deviceNetworkEnabled);
		
		if (!deviceNetworkEnabled) {
			wlanManager.enableExistedNetwork(homeRouterWifiConfiguration);
			return context.getString(R.string.fail_to_connect_device);
		} else {
			mHandler.sendEmptyMessage(1000);
		}
		
		// Config Master Device
		WifiManager.MulticastLock lock = wlanManager.createMulticastLock("multicast.test0");
		try {
			// The lock is held during the exchange and is released in finally even if
			// sendInitCommand throws.
			lock.acquire();
			isResultSuccess = false;
			try {
				DeviceProxy deviceProxy = new DeviceProxy();
				isResultSuccess = deviceProxy.sendInitCommand(homeRouterSSID, homeRouterPassword);
			
			} catch (IOException exp) {
				exp.printStackTrace();
			}
		} finally {
			lock.release();
		}
		
		if (isResultSuccess) {
			mHandler.sendEmptyMessage(1002);
		}
		
		// Home Router
		wlanManager.enableExistedNetwork(homeRouterWifiConfiguration);
		wlanManager.reconnect();
		boolean homeNetworkEnabled = wlanManager.isConnected(homeRouterSSID);
		if(!isResultSuccess){
			result = context.getString(R.string.fail_to_receive_from_device);
		}else if(!homeNetworkEnabled){
			result = context.getString(R.string.fail_to_connect_home_router);
		}else{
			AppAdmission.create().login(AppStatus.instance().getUserName(), AppStatus.instance().getPassword());
			
			mHandler.sendEmptyMessage(1003);

			String name = deviceName;
			// deviceMac is the hex text of the six reply bytes, and "60" is put in front of it to
			// form the id sent to addMasterDevice.
			String mac = "60" + DeviceProxy.deviceMac;
			boolean addResult = true;
			try {
				int majorType = DeviceProxy.majorType;
				System.out.println("<<<<<<<<<<<<<int majorType>>>>>>>>>>>>" + majorType);
				addResult = appShell.addMasterDevice("pass", mac, name, "place", majorType);
			} catch (Exception exp) {
				exp.printStackTrace();
				return context.getString(R.string.fail_to_add_master_device);
			}
			
			if (!addResult) {
				return context.getString(R.string.fail_to_add_master_device);
			} else {
				result = context.getString(R.string.success_to_config_device);
			}
		}
		} catch (Exception e) {
			e.printStackTrace();
			return context.getString(R.string.fail_to_add_master_device);
		}
		return result;
	}

}
