/*
 * Robolectric tests of the drawer screen, driven through the Lan helper. They cover the pages that
 * drawer rows open, tab switching and exit, volume keys, the play list, the older drawer screen
 * and the image viewer. Each test gets a new screen in setUp and stops services in tearDown. Much
 * of the work runs on the main looper or on other threads, so the tests idle the looper or poll
 * with waitUntil instead of asserting at once.
 */
package com.norvaro.touying;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norvaro.touying.activity.DeviceActivity;
import com.norvaro.touying.activity.DeviceActivity2;
import com.norvaro.touying.activity.GifActivity;
import com.norvaro.touying.activity.ImageActivity;
import com.norvaro.touying.constant.Constant;
import com.norvaro.touying.dlna.service.PlayerService;
import com.norvaro.touying.dlnaplayertest.R;
import com.norvaro.touying.wifi.util.ApplicationHelp;

import java.time.Duration;

import org.jupnp.model.meta.Device;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

	private DeviceActivity2 activity;
	private ListView drawer;

	@Before
	public void setUp() throws Exception {
		Lan.setUp();
		// The DeviceActivity2 returned here is the screen the tests drive, and its left_drawer
		// list takes every row click.
		activity = Lan.openFiles(true);
		drawer = (ListView) activity.findViewById(R.id.left_drawer);
	}

	@After
	public void tearDown() {
		Lan.stopServices();
	}

	private void row(int position) {
		Lan.click(drawer, position);
		// Row clicks post fragment changes to the main looper, and idling runs them so the
		// visibility checks see the result.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void shows(String title, String fragment) {
		assertEquals(title, activity.getTitle());
		Fragment page = Lan.get(activity, fragment);
		assertTrue(fragment, page.isVisible());
	}

	@Test
	public void rowsShowTheirPagesAndBackOpensTheDrawer() {
		row(0);
		// Drawer rows as these checks show: 0 is playing, 1 the play list, 2 browse, 6 subvention.
		// Each switch hides the page shown before.
		shows("正在播放", "fPlayingFragment");
		row(1);
		shows("播放列表", "fBFragment");
		assertFalse(((Fragment) Lan.get(activity, "fPlayingFragment")).isVisible());
		row(2);
		shows("浏览文件", "fBrowseFragment");
		row(6);
		shows("资助", "fSubventionFragment");
		// The subvention page's text must contain 投影, proving its layout was inflated.
		assertTrue(ShadowView.innerText(((Fragment) Lan.get(activity, "fSubventionFragment")).getView()).contains("投影"));

		DrawerLayout layout = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
		// Gives the layout a real 1080x1920 size so the drawer has a width to slide over.
		layout.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		layout.layout(0, 0, 1080, 1920);
		// Back must open the drawer rather than finish the screen.
		activity.onBackPressed();
		// 30 frames of 20 ms, 600 ms in all, let the drawer's slide finish; computeScroll advances
		// it each frame.
		for (int frame = 0; frame < 30; frame++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			layout.computeScroll();
		}
		assertTrue(layout.isDrawerOpen(Gravity.LEFT));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void switchRowsReturnToTheirTabAndExitFinishesEveryScreen() throws Exception {
		ViewPager pager = (ViewPager) Lan.main.findViewById(R.id.pager);
		// Rows 3, 4 and 5 map to tabs 0, 1 and 2. Each one sets Constant.TABID and finishes both
		// this screen and GifActivity, and the main pager must show that tab once the main screen
		// is paused and resumed.
		int[] tabs = { 0, 1, 2 };
		for (int tab : tabs) {
			// The first pass uses the screen from setUp. The click finishes it, so later passes
			// build a new one.
			DeviceActivity2 screen = tab == 0 ? activity : Robolectric.buildActivity(DeviceActivity2.class).setup().get();
			Lan.click((ListView) screen.findViewById(R.id.left_drawer), 3 + tab);
			assertEquals(tab, Constant.TABID);
			assertTrue(screen.isFinishing());
			assertTrue(GifActivity.instance.isFinishing());
			Lan.mainController.pause().resume();
			assertEquals(tab, pager.getCurrentItem());
		}

		DeviceActivity2 screen = Robolectric.buildActivity(DeviceActivity2.class).setup().get();
		// Row 7 exits by finishing both this screen and the main screen.
		Lan.click((ListView) screen.findViewById(R.id.left_drawer), 7);
		assertTrue(screen.isFinishing());
		assertTrue(Lan.main.isFinishing());
	}

	@Test
	public void aVolumeKeyChangesTheTvsVolume() throws Exception {
		Device tv = ApplicationHelp.C_DEVICES.get(0);
		String video = Lan.url(activity, "video-1");
		Lan.tapFile(activity, "video-1");
		// The TV must report PLAYING with this video's URL before its volume is read.
		Lan.waitUntil("the TV playing", 20, () -> Lan.tv(tv).equals("PLAYING " + video));
		int before = Integer.parseInt(Lan.volume(tv));
		// Waits until PlayerService's currentVolume matches the TV, so the key press starts from
		// the same value.
		Lan.waitUntil("the player knowing the volume", 10,
				() -> (int) Lan.get(Lan.service(PlayerService.class), "currentVolume") == before);
		// One volume-up press must raise both devices in C_DEVICES by exactly one, for example
		// from 20 to 21.
		activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		String expected = String.valueOf(before + 1);
		Lan.waitUntil("the TVs at " + expected, 20, () -> expected.equals(Lan.volume(tv))
				&& expected.equals(Lan.volume(ApplicationHelp.C_DEVICES.get(1))));
	}

	private ListView playList() {
		row(1);
		return (ListView) activity.findViewById(R.id.play_list);
	}

	private String name(ListView list, int position) {
		return ((TextView) Lan.row(list, position).findViewById(R.id.textView1)).getText().toString();
	}

	@Test
	public void thePlayListPlaysRemovesAndClears() throws Exception {
		Lan.tapFile(activity, "photo.jpg");
		Lan.tapFile(activity, "video-1");
		Lan.tapFile(activity, "audio-1");
		// Services started while tapping files are cleared, so getNextStartedService below returns
		// only the one the row click starts.
		shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
		ListView list = playList();
		assertEquals(3, list.getAdapter().getCount());
		// Row names have the form title(server). The photo sits at row 0, ahead of clip and song,
		// in the order the files were tapped.
		assertEquals("clip(" + Lan.SERVER + ")", name(list, 1));
		assertEquals("song(" + Lan.SERVER + ")", name(list, 2));

		Lan.click(list, 1);
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(Constant.PLAY_MSG, started.getIntExtra("action", 0));
		// Playing row 1 must set both the playing index and the current URL to the video.
		assertEquals(1, ApplicationHelp.C_URLS_index);
		assertEquals(Lan.url(activity, "video-1"), Constant.C_URL);

		// A long press on the row above the playing one deletes it and plays nothing.
		Lan.longClick(list, 0);
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Deleting row 0 moves the clip up to row 0, and C_URLS shrinks along with the list.
		Lan.waitUntil("two rows left", 10, () -> list.getAdapter().getCount() == 2);
		assertEquals("clip(" + Lan.SERVER + ")", name(list, 0));
		assertEquals(2, ApplicationHelp.C_URLS.size());
		// Next plays the item after the playing one.
		row(0);
		// After the delete the playing clip is at index 0, so next must pick the song at index 1.
		activity.findViewById(R.id.iv_next).performClick();
		String song = "PLAYING " + Lan.url(activity, "audio-1");
		Lan.waitUntil("the song on the TV", 20, () -> Lan.tv(ApplicationHelp.C_DEVICES.get(0)).equals(song));

		playList();
		// Select-all shows the mark on every row. Delete then empties both the list and C_URLS and
		// sets the menu title back to 全选.
		shadowOf(activity).clickMenuItem(R.id.item_list_all);
		assertEquals(View.VISIBLE, Lan.row(list, 0).findViewById(R.id.play_adapter_down).getVisibility());
		assertEquals(View.VISIBLE, Lan.row(list, 1).findViewById(R.id.play_adapter_down).getVisibility());
		shadowOf(activity).clickMenuItem(R.id.item_list_delete);
		Lan.waitUntil("an empty list", 10, () -> list.getAdapter().getCount() == 0);
		assertTrue(ApplicationHelp.C_URLS.isEmpty());
		assertEquals("全选", shadowOf(activity).getOptionsMenu().findItem(R.id.item_list_all).getTitle());
	}

	@Test
	public void theOlderDrawerScreenSwitchesTabs() {
		int[] tabs = { 0, 1, 2 };
		for (int tab : tabs) {
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceActivity.class)
					.putExtra("index", 0).putExtra("title", Lan.SERVER);
			DeviceActivity screen = Robolectric.buildActivity(DeviceActivity.class, intent).setup().get();
			ListView list = (ListView) screen.findViewById(R.id.left_drawer);
			// The older screen has six drawer rows and opens on the browse title, and its tab rows
			// start at 2 instead of 3.
			assertEquals(6, list.getAdapter().getCount());
			assertEquals("浏览文件", screen.getTitle());
			Lan.click(list, 2 + tab);
			assertEquals(tab, Constant.TABID);
			assertTrue(screen.isFinishing());
		}
	}

	@Test
	public void imageActivityShowsThePictureOrSaysItFailed() throws Exception {
		String photo = Lan.url(activity, "photo.jpg");
		Intent intent = new Intent(activity, ImageActivity.class).putExtra("imgList", photo);
		ImageActivity image = Robolectric.buildActivity(ImageActivity.class, intent).setup().get();
		ImageView view = (ImageView) image.findViewById(R.id.img);
		// The image loads asynchronously, so the test polls until a BitmapDrawable replaces
		// whatever the view shows first.
		Lan.waitUntil("the picture", 10, () -> view.getDrawable() instanceof BitmapDrawable);
		assertNotNull(((BitmapDrawable) view.getDrawable()).getBitmap());

		// An unknown file name on the same server must produce the failure toast instead of an
		// image.
		intent = new Intent(activity, ImageActivity.class).putExtra("imgList", photo.replace("photo.jpg", "none.jpg"));
		Robolectric.buildActivity(ImageActivity.class, intent).setup();
		Lan.waitUntil("the failure toast", 10, () -> "图片加载出现问题".equals(ShadowToast.getTextOfLatestToast()));
	}
}
