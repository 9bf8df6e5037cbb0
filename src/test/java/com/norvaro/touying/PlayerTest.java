package com.norvaro.touying;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;
import android.widget.TextView;

import com.norvaro.touying.activity.DeviceActivity2;
import com.norvaro.touying.dlna.service.PlayerService;
import com.norvaro.touying.dlnaplayertest.R;
import com.norvaro.touying.wifi.util.ApplicationHelp;

import org.jupnp.model.meta.Device;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

	private DeviceActivity2 activity;

	@Before
	public void setUp() throws Exception {
		Lan.reset();
		Lan.wifi(true, "Home");
		Lan.bindRenderingService();
		activity = Lan.openFiles(true);
	}

	@After
	public void tearDown() {
		Lan.stopServices();
	}

	private String url(String part) {
		GridView grid = (GridView) activity.findViewById(R.id.gridview);
		return Lan.<java.util.List<org.jupnp.support.model.item.Item>>get(Lan.get(activity, "fBrowseFragment"), "fileList")
				.get(Lan.file(activity, part)).getFirstResource().getValue();
	}

	@Test
	public void playsTheVideoOnBothTvs() throws Exception {
		GridView grid = (GridView) activity.findViewById(R.id.gridview);
		String video = url("video-1");
		Lan.click(grid, Lan.file(activity, "video-1"));
		final Device tv1 = ApplicationHelp.C_DEVICES.get(0), tv2 = ApplicationHelp.C_DEVICES.get(1);
		Lan.waitUntil("both TVs playing", 20,
				() -> Lan.tv(tv1).equals("PLAYING " + video) && Lan.tv(tv2).equals("PLAYING " + video));
		Object local = Lan.get(Lan.service(PlayerService.class), "mediaPlayer");
		ShadowMediaPlayer player = shadowOf((android.media.MediaPlayer) Lan.get(local, "player"));
		Lan.waitUntil("the local player", 10, () -> player.getState() == ShadowMediaPlayer.State.STARTED);
		assertEquals(0f, player.getLeftVolume(), 0f);
	}
}
