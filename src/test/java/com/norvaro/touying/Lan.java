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
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.app.Service;

import com.norvaro.touying.activity.DeviceActivity2;
import com.norvaro.touying.activity.GifActivity;
import com.norvaro.touying.constant.Constant;
import com.norvaro.touying.activity.fragment.FileBrowse;
import com.norvaro.touying.dlna.service.RenderingService;
import com.norvaro.touying.dlnaplayertest.R;
import com.norvaro.touying.fragment.MainFragmentActivity;
import com.norvaro.touying.sqlhelp.SqliteManager;
import com.norvaro.touying.wifi.util.ApplicationHelp;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.jupnp.controlpoint.ActionCallback;
import org.jupnp.model.action.ActionInvocation;
import org.jupnp.model.meta.Device;
import org.jupnp.model.types.UDAServiceId;
import org.jupnp.model.types.UnsignedIntegerFourBytes;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowView;
import org.jupnp.support.model.item.Item;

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
	private static Map<Class<?>, ServiceController<? extends Service>> started = new HashMap<>();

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
		Constant.isSingleLoop = false;
		Constant.TRANSPORTSTATE = "";
		ApplicationHelp.C_URLS_index = 0;
		SqliteManager.sqliteManager = null;
		DeviceActivity2.Instance = null;
		GifActivity.instance = null;
		MainFragmentActivity.Instance = null;
		// View animations advance only when drawn, as on a device (GifActivity's loop never ends).
		ShadowView.setUseRealViewAnimations(true);
		// Each address holds four seconds of media.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4000, 0));
	}

	/** The main screen of the latest startMain. */
	public static MainFragmentActivity main;
	public static ActivityController<MainFragmentActivity> mainController;

	/** Starts the app on its main screen and waits until the networks, both TVs and the server are listed. */
	public static MainFragmentActivity startMain() throws InterruptedException {
		mainController = Robolectric.buildActivity(MainFragmentActivity.class).setup();
		main = mainController.get();
		ListView networks = (ListView) main.findViewById(R.id.main_list);
		ListView tvs = (ListView) main.findViewById(R.id.list_render);
		ListView servers = (ListView) main.findViewById(R.id.list_player);
		waitUntil("the networks, the stand-in TVs and server", 30, () -> networks.getAdapter().getCount() > 0
				&& tvs.getAdapter().getCount() == 2 && servers.getAdapter().getCount() == 1);
		return main;
	}

	/** Lays the list out and returns the row at position. */
	public static View row(AbsListView list, int position) {
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 4000);
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** A tap on the row at position. */
	public static void click(AbsListView list, int position) {
		list.performItemClick(row(list, position), position, position);
	}

	/** A long press on the row at position: the finger stays down past the long-press time, then lifts. */
	public static void longClick(AbsListView list, int position) {
		View row = row(list, position);
		float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() * 2L));
		list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * From the main screen through the server's tab, GifActivity and its tap to DeviceActivity2,
	 * with both TVs checked first if asked; returns once the server's files are shown.
	 */
	public static DeviceActivity2 openFiles(boolean checkTvs) throws InterruptedException {
		startMain();
		if (checkTvs) {
			click((ListView) main.findViewById(R.id.list_render), 0);
			click((ListView) main.findViewById(R.id.list_render), 1);
			// The stand-in TVs keep their state between tests: each test starts them stopped.
			for (Device tv : ApplicationHelp.C_DEVICES) {
				call(tv, "AVTransport", "Stop");
			}
		}
		click((ListView) main.findViewById(R.id.list_player), 0);
		GifActivity gif = Robolectric.buildActivity(GifActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		gif.findViewById(R.id.gif_linear).performClick();
		DeviceActivity2 activity = Robolectric.buildActivity(DeviceActivity2.class,
				shadowOf(gif).getNextStartedActivity()).setup().get();
		GridView grid = (GridView) activity.findViewById(R.id.gridview);
		waitUntil("the server's files", 20, () -> grid.getAdapter().getCount() == 4);
		return activity;
	}

	/** The file browser's grid position of the file whose address contains part. */
	public static int file(DeviceActivity2 activity, String part) {
		List<Item> files = get(get(activity, "fBrowseFragment"), "fileList");
		for (int i = 0; i < files.size(); i++) {
			if (files.get(i).getFirstResource().getValue().contains(part)) {
				return i;
			}
		}
		throw new AssertionError("no file " + part);
	}

	/** The address of the server's file whose address contains part. */
	public static String url(DeviceActivity2 activity, String part) {
		List<Item> files = get(get(activity, "fBrowseFragment"), "fileList");
		return files.get(file(activity, part)).getFirstResource().getValue();
	}

	/** Taps the server's file whose address contains part in the file browser. */
	public static void tapFile(DeviceActivity2 activity, String part) {
		click((GridView) activity.findViewById(R.id.gridview), file(activity, part));
	}

	/** Reads a private field. */
	@SuppressWarnings("unchecked")
	public static <T> T get(Object owner, String name) {
		try {
			Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return (T) field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** A fresh app with Wi-Fi joined to Home and RenderingService ready to bind. */
	public static void setUp() throws Exception {
		reset();
		wifi("Home", "Home");
		bindRenderingService();
	}

	public static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	public static WifiManager wifiManager() {
		return (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
	}

	/** The networks around, and the one the radio has joined (null: none). */
	public static void wifi(String joined, String... around) throws Exception {
		List<ScanResult> results = new ArrayList<ScanResult>();
		for (String ssid : around) {
			ScanResult result = new ScanResult();
			result.SSID = ssid;
			result.capabilities = "[WPA2-PSK-CCMP][ESS]";
			results.add(result);
		}
		shadowOf(wifiManager()).setScanResults(results);
		wifiManager().setWifiEnabled(true);
		if (joined != null) {
			join(joined);
		}
	}

	/**
	 * The radio has joined ssid and got an address. Set on the radio's own WifiInfo, not a new one:
	 * the app's reconnect, off the main thread, reads the radio's WifiInfo and stores it back, so a
	 * new one stored between that read and write was lost, and with it the address.
	 */
	public static void join(String ssid) throws Exception {
		WifiInfo info = wifiManager().getConnectionInfo();
		shadowOf(info).setSSID(ssid);
		shadowOf(info).setInetAddress(InetAddress.getByName("10.99.0.1"));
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

	/**
	 * Hands the intents the app passed to startService and stopService to real service instances,
	 * each created once, as Android does.
	 */
	public static void deliverServices() {
		Intent intent;
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			Class<?> type = classOf(intent);
			ServiceController<? extends Service> service = started.get(type);
			if (service == null) {
				service = Robolectric.buildService(type.asSubclass(Service.class), intent).create();
				started.put(type, service);
			}
			service.withIntent(intent).startCommand(0, 1);
		}
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService()) != null) {
			ServiceController<? extends Service> service = started.remove(classOf(intent));
			if (service != null) {
				service.destroy();
			}
		}
	}

	private static Class<?> classOf(Intent intent) {
		try {
			return Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	@SuppressWarnings("unchecked")
	public static <T extends Service> T service(Class<T> type) {
		return started.containsKey(type) ? (T) started.get(type).get() : null;
	}

	/** Ends the test's services and RenderingService, as the process dying would. */
	public static void stopServices() {
		for (ServiceController<? extends Service> service : started.values()) {
			service.destroy();
		}
		started.clear();
		stopRenderingService();
	}

	/** Sends one action to a TV or server and returns its output, as a control point would. */
	public static Map<String, String> call(Device device, String service, String action, String... inputs) {
		ActionInvocation invocation = new ActionInvocation(
				device.findService(new UDAServiceId(service)).getAction(action));
		invocation.setInput("InstanceID", new UnsignedIntegerFourBytes(0));
		for (int i = 0; i < inputs.length; i += 2) {
			invocation.setInput(inputs[i], inputs[i + 1]);
		}
		new ActionCallback.Default(invocation, Constant.C_UPNP_SERVICE.getControlPoint()).run();
		Map<String, String> output = new HashMap<>();
		invocation.getOutputMap().forEach((name, value) -> output.put(name.toString(), String.valueOf(value)));
		if (invocation.getFailure() != null) {
			throw new AssertionError(action + " failed: " + invocation.getFailure().getMessage());
		}
		return output;
	}

	/** A TV's transport state and media address, e.g. "PLAYING http://...". */
	public static String tv(Device device) {
		return call(device, "AVTransport", "GetTransportInfo").get("CurrentTransportState") + " "
				+ call(device, "AVTransport", "GetMediaInfo").get("CurrentURI");
	}

	/** A TV's volume. */
	public static String volume(Device device) {
		return call(device, "RenderingControl", "GetVolume", "Channel", "Master").get("CurrentVolume");
	}

	/** Idles the main looper until the condition holds, for at most the given seconds. */
	public static void waitUntil(String what, int seconds, BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			deliverServices();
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
			deliverServices();
			Thread.sleep(50);
		}
	}
}
