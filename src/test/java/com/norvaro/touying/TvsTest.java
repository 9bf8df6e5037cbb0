package com.norvaro.touying;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norvaro.touying.constant.Constant;
import com.norvaro.touying.dlnaplayertest.R;
import com.norvaro.touying.dlna.service.RenderingService;
import com.norvaro.touying.entity.DeviceItem;
import com.norvaro.touying.fragment.DeviceFragment;
import com.norvaro.touying.fragment.MainFragmentActivity;
import com.norvaro.touying.fragment.RenderFragment;
import com.norvaro.touying.sqlhelp.SqliteManager;
import com.norvaro.touying.wifi.util.ApplicationHelp;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TvsTest {

	private MainFragmentActivity main;
	private ListView tvs;

	@Before
	public void setUp() throws Exception {
		Lan.setUp();
		main = Lan.startMain();
		tvs = (ListView) main.findViewById(R.id.list_render);
	}

	@After
	public void tearDown() {
		Lan.stopServices();
	}

	/**
	 * Casts the adapter's item at that position; the tests use positions 0 and 1, so both TVs must
	 * already be listed when setUp returns.
	 */
	private DeviceItem tv(int position) {
		return (DeviceItem) tvs.getAdapter().getItem(position);
	}

	@Test
	public void listsBothTvsThenShowsTheSuccessText() throws Exception {
		// Compared as sets, so the test passes whichever TV was found first.
		assertEquals(new HashSet<String>(Arrays.asList(Lan.TV1, Lan.TV2)),
				new HashSet<String>(Arrays.asList(tv(0).toString(), tv(1).toString())));
		TextView title = (TextView) main.findViewById(R.id.txt_icon);
		Lan.waitUntil("the success text", 10, () -> title.getText().toString().equals("搜索完成，请选择电视"));
	}

	@Test
	public void tappingATvChecksItAndTappingAgainUnchecksIt() throws Exception {
		Lan.click(tvs, 1);
		assertTrue(tv(1).getIsCheck());
		// A check puts the TV's device and its shown name into the two static lists, and
		// Constant.C_UPNP_SERVICE must be the very service object RenderFragment holds.
		assertEquals(Arrays.asList(tv(1).getDevice()), ApplicationHelp.C_DEVICES);
		assertEquals(Arrays.asList(tv(1).toString()), Constant.RENDERNAME);
		assertNotNull(Constant.C_UPNP_SERVICE);
		assertSame(RenderFragment.upnpService, Constant.C_UPNP_SERVICE);

		Lan.click(tvs, 1);
		assertTrue(!tv(1).getIsCheck());
		assertTrue(ApplicationHelp.C_DEVICES.isEmpty());
		assertTrue(Constant.RENDERNAME.isEmpty());

		// A new search empties the choice together with the rows.
		Lan.click(tvs, 0);
		main.findViewById(R.id.txt_refresh).performClick();
		assertTrue(ApplicationHelp.C_DEVICES.isEmpty());
		assertTrue(Constant.RENDERNAME.isEmpty());
	}

	/**
	 * Long-presses the row, fills the latest dialog's name field and presses its positive button;
	 * idling the main looper lets any work the button posted run before the caller asserts.
	 */
	private AlertDialog rename(int position, String name) {
		Lan.longClick(tvs, position);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.dialog_edit_project)).setText(name);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	@Test
	public void aLongPressAndANameRenamesATv() throws Exception {
		String udn = tv(0).getUdn().toString();
		rename(0, "书房电视");
		// The name is stored under the TV's UDN, so the query uses the UDN read before renaming.
		assertEquals("书房电视", SqliteManager.getInstance(main).queryUdnName(udn));
		assertEquals("书房电视", ((TextView) Lan.row(tvs, 0)).getText().toString());
		// The long press is not also a tap.
		assertTrue(!tv(0).getIsCheck() && ApplicationHelp.C_DEVICES.isEmpty());
		rename(0, "客房电视");
		assertEquals("客房电视", tv(0).toString());
		// A name whose characters are GB2312 bytes read as Latin-1 is shown decoded.
		rename(0, new String("书房".getBytes("GB2312"), "ISO-8859-1"));
		assertEquals("书房", tv(0).toString());

		String other = tv(1).getUdn().toString();
		// An empty name brings only the toast asking for a name; queryUdn for that TV's UDN is
		// still expected to return true afterwards.
		rename(1, "");
		assertEquals("请输入名字。。。", ShadowToast.getTextOfLatestToast());
		assertTrue(SqliteManager.getInstance(main).queryUdn(other));
	}

	@Test
	public void aScreenClosedBeforeTheServiceConnectsClosesCleanly() throws Exception {
		// A new process: no connection yet, and none arrives.
		RenderFragment.upnpService = null;
		DeviceFragment.upnpService = null;
		// Robolectric then refuses to bind RenderingService, so no connection callback runs and
		// destroy has to complete with both static services still null.
		shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
				new ComponentName(Lan.app(), RenderingService.class));
		Robolectric.buildActivity(MainFragmentActivity.class).setup().destroy();
		assertNull(RenderFragment.upnpService);
	}

	@Test
	public void theButtonNeedsACheckedTvThenShowsTheServers() throws Exception {
		// With nothing checked, the button only shows a toast and the pager stays on page 0; once
		// TV 0 is checked it moves to page 2, the media-server page.
		main.findViewById(R.id.btn_render).performClick();
		assertEquals("请选择至少一个设备", ShadowToast.getTextOfLatestToast());
		ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
		assertEquals(0, pager.getCurrentItem());

		Lan.click(tvs, 0);
		main.findViewById(R.id.btn_render).performClick();
		assertEquals(2, pager.getCurrentItem());
	}
}
