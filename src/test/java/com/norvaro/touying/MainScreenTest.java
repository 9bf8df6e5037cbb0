package com.norvaro.touying;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.norvaro.touying.dlnaplayertest.R;
import com.norvaro.touying.fragment.MainFragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	@Before
	public void setUp() throws Exception {
		Lan.reset();
		Lan.wifi(true, "Home", "Cafe");
		Lan.bindRenderingService();
	}

	@After
	public void tearDown() {
		Lan.stopRenderingService();
	}

	@Test
	public void findsTvs() throws Exception {
		ActivityController<MainFragmentActivity> controller = Robolectric.buildActivity(MainFragmentActivity.class).setup();
		MainFragmentActivity activity = controller.get();
		final ListView tvs = (ListView) activity.findViewById(R.id.list_render);
		Lan.waitUntil("two TVs", 20, () -> tvs.getAdapter().getCount() == 2);
		final ListView servers = (ListView) activity.findViewById(R.id.list_player);
		Lan.waitUntil("server", 20, () -> servers.getAdapter().getCount() == 1);
		assertEquals(Lan.SERVER, servers.getAdapter().getItem(0).toString());
	}
}
