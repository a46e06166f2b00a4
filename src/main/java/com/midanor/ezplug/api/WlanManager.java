package com.midanor.ezplug.api;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.List;

/**
 * This class is to wrap the class of WifiManager.
 */
public class WlanManager {
	private WifiManager wifiManager;
	
	public WlanManager(WifiManager wifiManager) {
		this.wifiManager = wifiManager;
	}
	
	/**
	 * Enable the particular wlan network which the SSID is provided by parameter.
	 *
	 * @param wlanSSID the SSID of the wireless network
	 * @return whether it is successful or not
	 */
	public boolean enableNetwork(String wlanSSID) {
		// Builds an open network entry with no key management.
		WifiConfiguration config = new WifiConfiguration();
		config.allowedAuthAlgorithms.clear();
		config.allowedGroupCiphers.clear();
		config.allowedKeyManagement.clear();
		config.allowedPairwiseCiphers.clear();
		config.allowedProtocols.clear();

		// Android expects quoted strings for an ASCII SSID and WEP key, hence the added quotes.
		config.wepKeys[0] = "\"" + "\""; // null passwd

		config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE); // nopass
		config.wepTxKeyIndex = 0; // first set null

		config.SSID = "\"" + wlanSSID + "\"";
		
		
		List<WifiConfiguration> listDevice = wifiManager.getConfiguredNetworks();
		// Removes saved entries with the same SSID so addNetwork does not duplicate them. It also
		// disables every saved network so the phone does not rejoin the home router.
		for (WifiConfiguration configSel : listDevice) {
			if (configSel.SSID.equals("\"" + wlanSSID + "\"")) {
				wifiManager.removeNetwork(configSel.networkId);
			}
			
			wifiManager.disableNetwork(configSel.networkId);
		}
		
		// addNetwork returns -1 on failure. enableNetwork then fails and false is returned.
		int wifiId = wifiManager.addNetwork(config);
		wifiManager.disconnect();
		boolean enabled = wifiManager.enableNetwork(wifiId, true);
		return enabled;
	}
	
	/**
	 * Enable the wireless network which the SSID is provided by parameter config.
	 *
	 * @param config wireless configuration
	 * @return whether it is successful or not
	 */
	public boolean enableExistedNetwork(WifiConfiguration config) {
		// config must be non-null. Disabling all others leaves only this network to connect to.
		List<WifiConfiguration> listDevice = wifiManager.getConfiguredNetworks();
		for (WifiConfiguration configSel : listDevice) {
			wifiManager.disableNetwork(configSel.networkId);
		}
		
		wifiManager.disconnect();
		boolean enabled = wifiManager.enableNetwork(config.networkId, true);
		return enabled;
	}
	
	/**
	 * Returns null when not connected (network id -1) or when the current network has no saved
	 * entry.
	 */
	public WifiConfiguration getActiveConfiguration() {
		WifiInfo info = wifiManager.getConnectionInfo();
		int hotspotNetworkId = info.getNetworkId();
		if (hotspotNetworkId != -1) {
			List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
			for (WifiConfiguration config : configs) {
				if (config.networkId == hotspotNetworkId) {
					return config;
				}
			}
		}
		return null;
	}
	
	/**
	 * Determine whether the current android phone has already connected to the network which the SSID is provided by parameter.
	 *
	 * @param SSID the SSID of the wireless network
	 * @return whether it is connected to the network or not
	 */
	public boolean isConnected(String SSID) {
		// Polls up to 20 times, with an extra 5 s wait on the first pass and 1.5 s between passes.
		// Worst case is about 5 + 20 × 1.5 = 35 s. On success it waits another 3 s before
		// returning.
		for (int i = 0; i < 20; i++) {
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			String sSid = wifiInfo.getSSID();
			System.out.println("<<<<<<   设备连接网络   = " + SSID + "  ");
			System.out.println("<<<<<<   移动端连接网络   = " + sSid + "  ");
			if (i == 0) {
				try {
					Thread.currentThread().sleep(5000);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
			}
			if (wifiInfo != null) {
				int ipNum = wifiInfo.getIpAddress();
				System.out.println("<<<<<< int ipNum = " + ipNum);
				// Connected means an address on the network with that SSID, which Android may quote.
				if ((ipNum > 10 || ipNum < -10) && (SSID.equals(sSid) || ("\"" + SSID + "\"").equals(sSid))) {
					String ip = (ipNum & 0xFF) + "." +
						((ipNum >> 8) & 0xFF) + "." +
						((ipNum >> 16) & 0xFF) + "." +
						(ipNum >> 24 & 0xFF);
					System.out.println("<<<<<< String ip = " + ip);
					try {
						Thread.currentThread().sleep(3000);
					} catch (InterruptedException e) {
						System.out.println("<<<<<< InterruptedException = " + e);
						e.printStackTrace();
					}
					return true;
				}
			}
			try {
				Thread.currentThread().sleep(1500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	/**
	 * Create a multicast lock
	 *
	 * @param tag multicast name
	 * @return WifiManager.MulticastLock
	 */
	public WifiManager.MulticastLock createMulticastLock(String tag) {
		return wifiManager.createMulticastLock(tag);
	}
	
	/**
	 * if the device has opened the wlan
	 *
	 * @return if the device has opened the wlan
	 */
	public boolean isWifiEnabled() {
		return wifiManager.isWifiEnabled();
	}
	
	/**
	 * open or close the wlan
	 *
	 * @param enabled open(true) / close(false)
	 * @return true for success, otherwise false
	 */
	public boolean setWifiEnabled(boolean enabled) {
		return wifiManager.setWifiEnabled(enabled);
	}
	

	public WifiInfo getConnectionInfo() {
		return wifiManager.getConnectionInfo();
	}
	
	
	
	public boolean reconnect() {
		return wifiManager.reconnect();
	}
	
}
