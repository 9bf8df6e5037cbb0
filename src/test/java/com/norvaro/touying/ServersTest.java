package com.norvaro.touying;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.norvaro.touying.activity.DeviceActivity2;
import com.norvaro.touying.activity.GifActivity;
import com.norvaro.touying.activity.fragment.FileBrowse;
import com.norvaro.touying.constant.Constant;
import com.norvaro.touying.dlna.service.PlayerService;
import com.norvaro.touying.dlnaplayertest.R;
import com.norvaro.touying.wifi.util.ApplicationHelp;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.jupnp.support.model.item.Item;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServersTest {

	private DeviceActivity2 activity;
	/**
	 * Read by reflection. Its selectFileLs and fileList are what the tests inspect.
	 */
	private FileBrowse files;
	private GridView grid;

	@Before
	public void setUp() throws Exception {
		Lan.setUp();
		activity = Lan.openFiles(true);
		files = Lan.get(activity, "fBrowseFragment");
		grid = (GridView) activity.findViewById(R.id.gridview);
	}

	@After
	public void tearDown() {
		Lan.stopServices();
	}

	private List<String> names(List<Item> items) {
		List<String> names = new ArrayList<String>();
		for (Item item : items) {
			names.add(item.getTitle());
		}
		return names;
	}

	/**
	 * Takes the single pending startService intent and asserts that it targets PlayerService and
	 * that no other intent follows. It returns the intent's "action" extra, or 0 when the extra is
	 * absent.
	 */
	private int startedAction() {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(PlayerService.class.getName(), intent.getComponent().getClassName());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
		return intent.getIntExtra("action", 0);
	}

	private Menu menu() {
		// Idled first, so the options menu rebuilt after a selection change is in place before it
		// is read.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(activity).getOptionsMenu();
	}

	@Test
	public void theServerOpensGifActivityThenItsFiles() {
		// openFiles tapped the first server row, so index 0 and the server's name are set.
		assertEquals(0, Constant.DEVICE_INDEX);
		assertEquals(Lan.SERVER, Constant.DEVICENAME);
		assertTrue(GifActivity.instance != null);
		// Compared as sets, since this test does not fix the order in which the server lists its
		// files.
		assertEquals(new HashSet<String>(Arrays.asList("clip", "song", "photo", "logo")),
				new HashSet<String>(names(Lan.<List<Item>>get(files, "fileList"))));
		assertEquals("浏览文件", activity.getTitle());
	}

	@Test
	public void tappingAFileQueuesItAndStartsThePlayer() {
		String photo = Lan.url(activity, "photo.jpg");
		Lan.tapFile(activity, "photo.jpg");
		// A first tap starts the player with CUR_TO and makes the photo the current queue entry,
		// named "title(server)".
		assertEquals(Constant.CUR_TO, startedAction());
		assertEquals(photo, Constant.C_URL);
		assertEquals(photo, ApplicationHelp.C_URLS.get(ApplicationHelp.C_URLS_index).get("url"));
		assertEquals("photo(" + Lan.SERVER + ")", ApplicationHelp.C_URLS.get(ApplicationHelp.C_URLS_index).get("name"));

		String video = Lan.url(activity, "video-1");
		Lan.tapFile(activity, "video-1");
		// A second file is appended and made current, and this time the action is PLAY_MSG.
		assertEquals(Constant.PLAY_MSG, startedAction());
		assertEquals(2, ApplicationHelp.C_URLS.size());
		assertEquals(1, ApplicationHelp.C_URLS_index);
		assertEquals(video, ApplicationHelp.C_URLS.get(1).get("url"));

		// A file already in the play list is not stored twice.
		Lan.tapFile(activity, "photo.jpg");
		assertEquals(2, ApplicationHelp.C_URLS.size());
		// Re-tapping the photo moves the index back to its existing entry rather than appending it
		// again.
		assertEquals(0, ApplicationHelp.C_URLS_index);
	}

	@Test
	public void aLongPressSelectsAndTheMenuChangesTheSelection() throws Exception {
		Lan.longClick(grid, 0);
		assertEquals(1, files.selectFileLs.size());
		assertEquals(View.VISIBLE, Lan.row(grid, 0).findViewById(R.id.vSelected).getVisibility());
		Menu menu = menu();
		assertTrue(menu.findItem(R.id.item_select_all).isVisible());
		assertTrue(menu.findItem(R.id.item_select_cancel).isVisible());
		assertTrue(menu.findItem(R.id.action_compose).isVisible());

		// While selecting, a tap adds to the selection instead of playing.
		Lan.click(grid, 1);
		assertEquals(2, files.selectFileLs.size());
		// No service start is queued by that tap.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

		shadowOf(activity).clickMenuItem(R.id.item_select_all);
		assertEquals(4, files.selectFileLs.size());
		assertFalse(menu().findItem(R.id.item_select_all).isVisible());
		// A tap after select all unmarks the long-pressed file, also once the grid is drawn again.
		Lan.click(grid, 0);
		assertEquals(3, files.selectFileLs.size());
		((BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
		assertEquals(View.GONE, Lan.row(grid, 0).findViewById(R.id.vSelected).getVisibility());
		// File 0 is marked again, so the inversion below starts from all four.
		Lan.click(grid, 0);

		// item_select_disc inverts the selection: from all four it leaves none, and later, from
		// file 3 alone, it leaves the other three.
		shadowOf(activity).clickMenuItem(R.id.item_select_disc);
		assertEquals(0, files.selectFileLs.size());
		// With the selection empty, a tap starts PlayerService again.
		Lan.click(grid, 2);
		assertEquals(PlayerService.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());

		Lan.longClick(grid, 3);
		shadowOf(activity).clickMenuItem(R.id.item_select_disc);
		assertEquals(3, files.selectFileLs.size());
		assertFalse(files.selectFileLs.contains(Lan.<List<Item>>get(files, "fileList").get(3)));
		// Cancel clears the selection and hides the selection menu items.
		shadowOf(activity).clickMenuItem(R.id.item_select_cancel);
		assertEquals(0, files.selectFileLs.size());
		menu = menu();
		assertFalse(menu.findItem(R.id.item_select_cancel).isVisible());
		assertFalse(menu.findItem(R.id.action_compose).isVisible());

		// A second refresh before the first one's answers: only the second one's files are listed.
		shadowOf(activity).clickMenuItem(R.id.item_select_refresh);
		shadowOf(activity).clickMenuItem(R.id.item_select_refresh);
		// The grid empties as soon as a refresh starts.
		assertEquals(0, grid.getAdapter().getCount());
		Lan.waitUntil("the files again", 20, () -> grid.getAdapter().getCount() >= 4);
		assertEquals(View.GONE, activity.findViewById(R.id.layLoading).getVisibility());
		// Two more seconds let any late answer to the first refresh arrive. A count still at 4
		// shows that answer was dropped.
		Lan.idleFor(2000);
		assertEquals(4, grid.getAdapter().getCount());
	}

	@Test
	public void theActionBarAddsOrPlaysTheSelection() throws Exception {
		int song = Lan.file(activity, "audio-1"), video = Lan.file(activity, "video-1");
		Lan.longClick(grid, song);
		Lan.click(grid, video);
		// Adding queues both selected files without starting a service, and clears the selection.
		shadowOf(activity).clickMenuItem(R.id.action_add);
		assertEquals(2, ApplicationHelp.C_URLS.size());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
		assertEquals(0, files.selectFileLs.size());

		Lan.longClick(grid, video);
		Lan.click(grid, Lan.file(activity, "logo.png"));
		// Compose appends both selected files, making four entries, and starts playing the first
		// of them: the video, at index 2.
		shadowOf(activity).clickMenuItem(R.id.action_compose);
		assertEquals(4, ApplicationHelp.C_URLS.size());
		assertEquals(2, ApplicationHelp.C_URLS_index);
		assertEquals(Lan.url(activity, "video-1"), Constant.C_URL);
		assertEquals(Constant.PLAY_MSG, startedAction());
		List<Map<String, String>> stored = new ArrayList<Map<String, String>>();
		// Every queued entry is also stored, so the database holds four rows.
		com.norvaro.touying.sqlhelp.SqliteManager.getInstance(activity).query(stored);
		assertEquals(4, stored.size());
	}

	/** Removes or restores the local route of the stand-ins' address inside the namespace. */
	private static void route(String action, String address) throws Exception {
		// Builds "ip route del|add local <address> dev vdev0 table local".
		List<String> command = new ArrayList<String>(Arrays.asList(
				"ip", "route", action, "local", address, "dev", "vdev0", "table", "local"));
		// Adding also sets proto kernel, scope host and the source address, the attributes of a
		// local route.
		if (action.equals("add")) {
			command.addAll(Arrays.asList("proto", "kernel", "scope", "host", "src", address));
		}
		// The output goes to the test's console, and a non-zero exit fails the test.
		assertEquals(0, new ProcessBuilder(command).inheritIO().start().waitFor());
	}

	@Test
	public void aBrowseThatFailsHidesTheLoadingView() throws Exception {
		View loading = activity.findViewById(R.id.layLoading);
		// The server is gone: its address stops being local to the namespace, so nothing answers it.
		String address = URI.create(Lan.url(activity, "audio-1")).getHost();
		route("del", address);
		// The route is restored in finally, so a failing assertion cannot leave the server
		// unreachable for later tests.
		try {
			shadowOf(activity).clickMenuItem(R.id.item_select_refresh);
			// The loading view is shown at once, before any answer.
			assertEquals(View.VISIBLE, loading.getVisibility());
			// A long bound, because with no route the browse fails only once its request ends
			// without an answer.
			Lan.waitUntil("the loading view hidden", 60, () -> loading.getVisibility() == View.GONE);
			assertEquals(0, grid.getAdapter().getCount());
		} finally {
			route("add", address);
		}
	}
}
