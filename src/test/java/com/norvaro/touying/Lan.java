package com.norvaro.touying;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.norvaro.touying.activity.DeviceActivity2;
import com.norvaro.touying.activity.GifActivity;
import com.norvaro.touying.constant.Constant;
import com.norvaro.touying.dlna.service.RenderingService;
import com.norvaro.touying.fragment.MainFragmentActivity;
import com.norvaro.touying.sqlhelp.SqliteManager;
import com.norvaro.touying.wifi.util.ApplicationHelp;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * Plays Android's part for the tests: the Wi-Fi radio, binding RenderingService, and time passing
 * on the main looper while jUPnP threads answer. The stand-in TVs and media server run outside,
 * started by lan.sh.
 */
public final class Lan {

	public static final String SERVER = "媒体服务器";
	public static final String TV1 = "客厅电视";
	public static final String TV2 = "卧室电视";

	private static ServiceController<RenderingService> rendering;

	/** Clears the app's static state, as a new process would have it. */
	public static void reset() {
		Constant.TABID = 0;
		Constant.WIFINAME = null;
		Constant.WIFIIP = 0;
		Constant.RENDERNAME.clear();
		Constant.DEVICENAME = null;
		Constant.DEVICE_INDEX = -1;
		Constant.C_UPNP_SERVICE = null;
		Constant.C_URL = null;
		Constant.isSinger = false;
		Constant.TRANSPORTSTATE = "";
		ApplicationHelp.C_URLS_index = 0;
		SqliteManager.sqliteManager = null;
		DeviceActivity2.Instance = null;
		GifActivity.instance = null;
		MainFragmentActivity.Instance = null;
	}

	public static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	public static WifiManager wifiManager() {
		return (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
	}

	/** The networks around; the first is the one the radio is joined to, if connected. */
	public static void wifi(boolean connected, String... ssids) throws Exception {
		List<ScanResult> results = new ArrayList<ScanResult>();
		for (String ssid : ssids) {
			ScanResult result = new ScanResult();
			result.SSID = ssid;
			result.capabilities = "[WPA2-PSK-CCMP][ESS]";
			results.add(result);
		}
		shadowOf(wifiManager()).setScanResults(results);
		wifiManager().setWifiEnabled(true);
		if (connected) {
			join(ssids[0]);
		}
	}

	/** The radio has joined ssid and got an address. */
	public static void join(String ssid) throws Exception {
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID(ssid);
		shadowOf(info).setInetAddress(InetAddress.getByName("10.99.0.1"));
		shadowOf(wifiManager()).setConnectionInfo(info);
	}

	/** Lets bindService reach a real RenderingService, one per test. */
	public static void bindRenderingService() {
		rendering = Robolectric.buildService(RenderingService.class).create();
		shadowOf(RuntimeEnvironment.getApplication())
				.setComponentNameAndServiceForBindService(
						new ComponentName(app(), RenderingService.class),
						rendering.get().onBind(new Intent()));
		assertTrue(rendering.get().onBind(new Intent()) != null);
	}

	public static void stopRenderingService() {
		if (rendering != null) {
			rendering.destroy();
			rendering = null;
		}
	}

	/** Idles the main looper until the condition holds, for at most the given seconds. */
	public static void waitUntil(String what, int seconds, BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("timed out waiting for " + what);
	}

	/** Idles the main looper for the given milliseconds of real time. */
	public static void idleFor(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
	}
}
