package com.norvaro.touying;

import android.support.v4.view.ViewPager;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.norvaro.touying.dlnaplayertest.R;
import com.norvaro.touying.fragment.MainFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): launches the app's main screen under Robolectric, plays Android's
 * part (Wi-Fi on and joined, RenderingService bound), waits for the stand-in TVs and media server,
 * and prints what the screen shows. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Lan.reset();
		Lan.wifi("Home", "Home", "Cafe", "Office");
		Lan.bindRenderingService();
		MainFragmentActivity activity = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
		ListView tvs = (ListView) activity.findViewById(R.id.list_render);
		ListView servers = (ListView) activity.findViewById(R.id.list_player);
		ListView networks = (ListView) activity.findViewById(R.id.main_list);
		// Three networks, two TVs and one server are the least the lists must hold, matching the
		// three scanned names given to Lan.wifi; 30 is the limit given to the wait.
		Lan.waitUntil("the networks, the TVs and the media server", 30, () -> networks.getAdapter().getCount() >= 3
				&& tvs.getAdapter().getCount() >= 2 && servers.getAdapter().getCount() >= 1);
		Lan.idleFor(3500);
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		StringBuilder screen = new StringBuilder("\n===== " + activity.getTitle() + " =====\n");
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			// A trailing * marks the page the pager is on, e.g. "[无线网络]*   [电视]   [媒体服务器]   " when
			// page 0 is current.
			screen.append("[").append(pager.getAdapter().getPageTitle(i)).append("]")
					.append(i == pager.getCurrentItem() ? "*  " : "   ");
		}
		print(screen.append("\n-- ").append(activity.getString(R.string.fragment_one)), networks);
		screen.append("-- ").append(activity.getString(R.string.fragment_two)).append(": ")
				.append(((android.widget.TextView) activity.findViewById(R.id.txt_icon)).getText());
		print(screen, tvs);
		print(screen.append("-- ").append(activity.getString(R.string.fragment_three)), servers);
		System.out.println(screen);
		Lan.stopRenderingService();
	}

	/**
	 * Starts a new line, then adds one line per adapter item, indented by three spaces and using
	 * the item's toString; the builder is shared, so each call extends the same snapshot.
	 */
	private static void print(StringBuilder screen, ListView list) {
		screen.append("\n");
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			screen.append("   ").append(adapter.getItem(i)).append("\n");
		}
	}
}
