package com.norvaro.touying;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.norvaro.touying.constant.Constant;
import com.norvaro.touying.dlnaplayertest.R;
import com.norvaro.touying.fragment.MainFragmentActivity;
import com.norvaro.touying.fragment.WifiFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiManager;

@RunWith(RobolectricTestRunner.class)
public class WifiTest {

	@Before
	public void setUp() {
		Lan.reset();
		Lan.bindRenderingService();
	}

	@After
	public void tearDown() {
		Lan.stopServices();
	}

	/**
	 * Each adapter item is the row's text; a joined network is shown as its SSID followed by
	 * --(已连接).
	 */
	private static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			rows.add((String) list.getAdapter().getItem(i));
		}
		return rows;
	}

	/** The network list once the scan has been read. */
	private static ListView networks(MainFragmentActivity main) throws InterruptedException {
		ListView list = (ListView) main.findViewById(R.id.main_list);
		Lan.waitUntil("the networks", 10, () -> list.getAdapter().getCount() > 0);
		return list;
	}

	/**
	 * Page 0 is Wi-Fi, 1 the TVs and 2 the media servers, going by the page titles checked below.
	 */
	private static int tab(MainFragmentActivity main) {
		return ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem();
	}

	@Test
	public void firstLaunchShowsTheOverlayUntilTappedAndThreeTabs() throws Exception {
		Lan.wifi("Home", "Home");
		MainFragmentActivity first = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
		View overlay = first.findViewById(R.id.main_fragment_relative);
		assertEquals(View.VISIBLE, overlay.getVisibility());
		// The dismissal outlives the activity: a second screen built afterwards starts with the
		// overlay already gone.
		overlay.performClick();
		assertEquals(View.GONE, overlay.getVisibility());

		MainFragmentActivity next = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
		assertEquals(View.GONE, next.findViewById(R.id.main_fragment_relative).getVisibility());
		ViewPager pager = (ViewPager) next.findViewById(R.id.pager);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals("无线网络", pager.getAdapter().getPageTitle(0));
		assertEquals("电视", pager.getAdapter().getPageTitle(1));
		assertEquals("媒体服务器", pager.getAdapter().getPageTitle(2));
		assertEquals(0, pager.getCurrentItem());
		// Both screens have read their scan before the next test starts.
		networks(first);
		networks(next);
	}

	@Test
	public void listsTheNetworksWithTheConnectedOneFirst() throws Exception {
		// With Home both joined and scanned, the expected rows hold it once, first and marked,
		// followed by Cafe and Office in the order given.
		Lan.wifi("Home", "Cafe", "Home", "Office");
		// The radio is still coming up (at the latest in 10 s): the screen shows without waiting.
		ShadowWifiManager radio = shadowOf(Lan.wifiManager());
		radio.setWifiState(WifiManager.WIFI_STATE_ENABLING);
		radio.setWifiModifiable(false);
		// Enables the radio after 10000 ms unless interrupted; the empty catch lets an interrupted
		// thread end without touching the state.
		Thread later = new Thread(() -> {
			try {
				Thread.sleep(10000);
				radio.setWifiState(WifiManager.WIFI_STATE_ENABLED);
			} catch (InterruptedException e) {
			}
		});
		later.start();
		MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
		// Still ENABLING right after setup shows the screen came up without waiting for the radio.
		assertEquals(WifiManager.WIFI_STATE_ENABLING, Lan.wifiManager().getWifiState());
		later.interrupt();
		// With the waiting thread stopped, the radio is enabled here before the rows are awaited.
		radio.setWifiState(WifiManager.WIFI_STATE_ENABLED);
		List<String> expected = new ArrayList<String>();
		expected.add("Home--(已连接)");
		expected.add("Cafe");
		expected.add("Office");
		assertEquals(expected, rows(networks(main)));
		assertEquals("Home", Constant.WIFINAME);
		// WIFIIP holds the connection's integer address exactly as WifiManager reports it.
		assertEquals(Lan.wifiManager().getConnectionInfo().getIpAddress(), Constant.WIFIIP);
	}

	@Test
	public void tappingTheConnectedNetworkGoesToTheTvs() throws Exception {
		Lan.wifi("Home", "Cafe", "Home");
		MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
		Lan.click(networks(main), 0);
		assertEquals(1, tab(main));
	}

	@Test
	public void tappingASavedNetworkJoinsItThenShowsTheTvs() throws Exception {
		// No joined network here: Home exists only as a saved configuration, its SSID inside the
		// double quotes WifiConfiguration uses.
		Lan.wifi(null, "Cafe", "Home");
		WifiConfiguration saved = new WifiConfiguration();
		saved.SSID = "\"Home\"";
		int netId = Lan.wifiManager().addNetwork(saved);
		MainFragmentActivity main = Lan.startMain();
		ListView networks = (ListView) main.findViewById(R.id.main_list);
		// Home is not joined, so its row is the bare name.
		Lan.click(networks, rows(networks).indexOf("Home"));
		// getLastEnabledNetwork gives a pair whose first part is the network id, so the tap must
		// have enabled the saved Home entry; the page stays on 0 until the join.
		Lan.waitUntil("Home enabled", 10, () -> shadowOf(Lan.wifiManager()).getLastEnabledNetwork() != null
				&& shadowOf(Lan.wifiManager()).getLastEnabledNetwork().first == netId);
		assertEquals(0, tab(main));

		Lan.join("Home");
		Lan.waitUntil("the TVs tab", 20, () -> tab(main) == 1);
		assertEquals("Home", Constant.WIFINAME);
		Lan.waitUntil("Home first", 10, () -> rows(networks).get(0).equals("Home--(已连接)"));
		assertEquals(Lan.wifiManager().getConnectionInfo().getIpAddress(), Constant.WIFIIP);
	}

	@Test
	public void aNewNetworkAsksForItsPassword() throws Exception {
		Lan.wifi(null, "Cafe");
		MainFragmentActivity main = Lan.startMain();
		ListView networks = (ListView) main.findViewById(R.id.main_list);

		Lan.click(networks, 0);
		Lan.waitUntil("the password dialog", 10, () -> "Cafe".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Pressing OK with an empty field only brings the please-enter-password toast and saves no
		// configuration.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		assertTrue(Lan.wifiManager().getConfiguredNetworks().isEmpty());

		Lan.click(networks, 0);
		// The dismissed dialog stays the latest until the second tap opens another, so the wait
		// also requires a different instance.
		Lan.waitUntil("the password dialog again", 10, () -> ShadowAlertDialog.getLatestAlertDialog() != dialog
				&& "Cafe".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) again.findViewById(R.id.dialog_edit)).setText("secret");
		again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		List<WifiConfiguration> configured = Lan.wifiManager().getConfiguredNetworks();
		assertEquals(1, configured.size());
		// WifiConfiguration takes an ASCII SSID and passphrase inside double quotes, hence the
		// quoted expectations; the saved entry uses WPA-PSK and is the one the screen enabled.
		assertEquals("\"Cafe\"", configured.get(0).SSID);
		assertEquals("\"secret\"", configured.get(0).preSharedKey);
		assertTrue(configured.get(0).allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK));
		assertEquals(configured.get(0).networkId, (int) shadowOf(Lan.wifiManager()).getLastEnabledNetwork().first);

		Lan.join("Cafe");
		// The success toast marks the join being handled; by then the progress dialog must be
		// closed and the TVs page showing.
		Lan.waitUntil("连接成功！", 20, () -> ShadowToast.showedToast("连接成功！"));
		assertTrue(!WifiFragment.instance.progressDialog.isShowing());
		assertEquals(1, tab(main));
	}
}
