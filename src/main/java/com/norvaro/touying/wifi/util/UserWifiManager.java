/*
 * Wraps the system WifiManager, obtained from the application context. IsConfiguration reads the
 * saved-network list that getConfiguration caches, so getConfiguration must run first; otherwise
 * the list is null and the loop fails. AddWifiConfig builds a WPA-PSK entry only for an SSID in
 * the scan results, and ConnectWifi enables a network id and reconnects.
 */
package com.norvaro.touying.wifi.util;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.List;

/**
 * Wifi 操作：打开、扫描、读取已保存的网络、添加并连接网络。
 */
public class UserWifiManager {

	private WifiManager wifiManager;
	private WifiInfo wifiInfo;
	private List<WifiConfiguration> wifiConfigList;

	public UserWifiManager(Context context) {
		wifiManager = (WifiManager) context.getApplicationContext().getSystemService(
				Context.WIFI_SERVICE);
	}

	/** 打开Wifi */
	public void WifiOpen() {
		if (!wifiManager.isWifiEnabled()) {
			wifiManager.setWifiEnabled(true);
		}
	}

	public void WifiStartScan() {
		wifiManager.startScan();
	}

	/** Wifi 状态，3 为已打开 */
	public int WifiCheckState() {
		return wifiManager.getWifiState();
	}

	public List<ScanResult> getScanResults() {
		return wifiManager.getScanResults();
	}

	/** 读取已保存的网络 */
	public void getConfiguration() {
		wifiConfigList = wifiManager.getConfiguredNetworks();
	}

	public WifiInfo getConnectedInfo() {
		wifiInfo = wifiManager.getConnectionInfo();
		return wifiInfo;
	}

	public int getConnectedIPAddr() {
		// getConnectedInfo refreshes wifiInfo as a side effect, and that is the object read next.
		// 0 stands for no connection info.
		return getConnectedInfo() == null ? 0 : wifiInfo.getIpAddress();
	}

	public String getConnectedSSID() {
		return getConnectedInfo() == null ? null : wifiInfo.getSSID();
	}

	/**
	 * @return 已保存网络的 id，没有则为 -1
	 */
	public int IsConfiguration(String SSID) {
		// Saved SSIDs are normally held in double quotes, as AddWifiConfig writes them, so the
		// caller must pass the quoted form to get a match.
		for (WifiConfiguration config : wifiConfigList) {
			if (SSID.equals(config.SSID)) {
				return config.networkId;
			}
		}
		return -1;
	}

	/**
	 * 为扫描到的网络添加 WPA-PSK 配置。
	 * @return 新网络的 id，SSID 不在扫描结果中或添加失败时为 -1
	 */
	public int AddWifiConfig(List<ScanResult> wifiList, String ssid, String pwd) {
		for (ScanResult result : wifiList) {
			// Scan results hold the bare SSID, so ssid is compared unquoted here. Quotes are added
			// only for the config: Home becomes "Home".
			if (result.SSID.equals(ssid)) {
				WifiConfiguration config = new WifiConfiguration();
				config.SSID = "\"" + ssid + "\"";
				config.preSharedKey = "\"" + pwd + "\"";
				config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
				config.status = WifiConfiguration.Status.ENABLED;
				// addNetwork returns -1 when the system refuses the config, which the caller can't
				// tell apart from an SSID missing from the scan.
				return wifiManager.addNetwork(config);
			}
		}
		return -1;
	}

	/** 连接指定网络 */
	public boolean ConnectWifi(int netId, Context context) {
		// If enableNetwork fails, && skips reconnect. Passing true to enableNetwork also disables
		// the other saved networks.
		return wifiManager.enableNetwork(netId, true) && wifiManager.reconnect();
	}
}
