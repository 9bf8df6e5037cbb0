package com.norvaro.touying;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.norvaro.touying.activity.DeviceActivity2;
import com.norvaro.touying.activity.fragment.Playing;
import com.norvaro.touying.circle.CircleProgress;
import com.norvaro.touying.constant.Constant;
import com.norvaro.touying.dlna.service.NotificationService;
import com.norvaro.touying.dlna.service.PlayerService;
import com.norvaro.touying.dlna.util.Controller;
import com.norvaro.touying.dlnaplayertest.R;
import com.norvaro.touying.fragment.DeviceFragment;
import com.norvaro.touying.sqlhelp.SqliteManager;
import com.norvaro.touying.wifi.util.ApplicationHelp;

import java.time.Duration;

import org.jupnp.model.meta.Device;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

	private DeviceActivity2 activity;
	/**
	 * Taken from ApplicationHelp.C_DEVICES once openFiles has checked both TVs.
	 */
	private Device tv1, tv2;

	@Before
	public void setUp() throws Exception {
		Lan.setUp();
		activity = Lan.openFiles(true);
		// C_DEVICES is filled by openFiles' two taps on the TV list, so get(1) needs both taps to
		// have registered.
		tv1 = ApplicationHelp.C_DEVICES.get(0);
		tv2 = ApplicationHelp.C_DEVICES.get(1);
	}

	@After
	public void tearDown() {
		// Lan keeps started services in a static map, so without this a test's PlayerService
		// instance would be reused by the next test.
		Lan.stopServices();
	}

	/**
	 * Uses Lan.tv's "STATE url" form: with state PLAYING and url U, each TV must answer exactly
	 * "PLAYING U". Both TVs are queried on every poll, for up to 20 seconds.
	 */
	private void bothTvs(String state, String url) throws InterruptedException {
		String expected = state + " " + url;
		Lan.waitUntil("both TVs " + expected, 20, () -> Lan.tv(tv1).equals(expected) && Lan.tv(tv2).equals(expected));
	}

	/**
	 * Reaches the android.media.MediaPlayer two private fields deep: PlayerService's mediaPlayer,
	 * then that object's player. PlayerService must already have been delivered by Lan, or
	 * Lan.service returns null and the field read fails.
	 */
	private ShadowMediaPlayer localPlayer() {
		Object player = Lan.get(Lan.service(PlayerService.class), "mediaPlayer");
		return shadowOf((android.media.MediaPlayer) Lan.get(player, "player"));
	}

	/** The drawer's 正在播放 row. */
	private Playing playing() {
		// Position 0 of the drawer. The looper is idled so the fragment switch has run before the
		// field is read.
		activity.onItemClick(null, null, 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		return Lan.get(activity, "fPlayingFragment");
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Each step advances the main looper's clock by one second, so posted progress updates run. It
	 * then spends 300 ms of real time for UPnP answers and service delivery. Five steps therefore
	 * outlast the 4000 ms that reset() gives every clip.
	 */
	private void passSeconds(int seconds) throws InterruptedException {
		for (int i = 0; i < seconds; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			Lan.idleFor(300);
		}
	}

	/**
	 * The address is looked up before the tap and returned, so callers can compare later TV states
	 * against it.
	 */
	private String play(String part) throws InterruptedException {
		String url = Lan.url(activity, part);
		Lan.tapFile(activity, part);
		bothTvs("PLAYING", url);
		return url;
	}

	@Test
	public void playsTheVideoOnBothTvsAndShowsItsProgress() throws Exception {
		play("video-1");
		ShadowMediaPlayer player = localPlayer();
		Lan.waitUntil("the local player", 10, () -> player.getState() == ShadowMediaPlayer.State.STARTED);
		// The local copy plays silently: its left volume is 0.
		assertEquals(0f, player.getLeftVolume(), 0f);

		playing();
		assertEquals("clip(" + Lan.SERVER + ")", text(R.id.tvSongName));
		passSeconds(2);
		// reset() reports 4000 ms for every address, which shows as 00:04.
		assertEquals("00:04", text(R.id.tv_total));
		assertTrue(text(R.id.tv_current).startsWith("00:0"));
		// Two passed seconds must have moved the circle's sub-progress above 0 without passing the
		// 4000 ms duration.
		int progress = Lan.get(activity.findViewById(R.id.roundBar3), "mSubProgress");
		assertTrue("circle at " + progress, progress > 0 && progress <= 4000);
	}

	@Test
	public void pausesResumesAndSeeksTheTvs() throws Exception {
		String video = play("video-1");
		playing();
		activity.findViewById(R.id.iv_pause).performClick();
		// The TVs are asked directly over UPnP rather than relying on the app's own state.
		bothTvs("PAUSED_PLAYBACK", video);
		Lan.waitUntil("the local player paused", 10,
				() -> Constant.TRANSPORTSTATE.equals("PAUSED_PLAYBACK") && !localPlayer().isReallyPlaying());
		activity.findViewById(R.id.iv_play).performClick();
		bothTvs("PLAYING", video);

		passSeconds(1);
		CircleProgress circle = (CircleProgress) activity.findViewById(R.id.roundBar3);
		// Laid out at 200 by 200 so the touch has real coordinates. Lifting at (100, 190), near
		// the bottom middle, should seek to 00:00:02, half of the 4 second clip.
		circle.layout(0, 0, 200, 200);
		circle.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 190, 0));
		Lan.waitUntil("both TVs at 00:00:02", 20,
				() -> "00:00:02".equals(Lan.call(tv1, "AVTransport", "GetPositionInfo").get("RelTime"))
						&& "00:00:02".equals(Lan.call(tv2, "AVTransport", "GetPositionInfo").get("RelTime")));
	}

	@Test
	public void stepsThroughTheQueueAndPlaysOnAtTheEnd() throws Exception {
		// Two taps queue the song at index 0 and the video at index 1, with the video left
		// playing.
		String song = play("audio-1");
		String video = play("video-1");
		Playing playing = playing();
		activity.findViewById(R.id.iv_pre).performClick();
		bothTvs("PLAYING", song);
		activity.findViewById(R.id.iv_next).performClick();
		bothTvs("PLAYING", video);

		// The video ends: the next item (the first again) plays.
		passSeconds(5);
		bothTvs("PLAYING", song);
		// With single repeat the same item plays again.
		playing.onOptionsItemSelected(new RoboMenuItem(R.id.item_media_singer));
		// The restart is awaited before five more seconds pass, so the 4 second song has time to
		// end and begin again.
		Lan.waitUntil("the song restarted", 10, () -> localPlayer().getState() == ShadowMediaPlayer.State.STARTED);
		passSeconds(5);
		bothTvs("PLAYING", song);
		// Single repeat leaves the queue index on the song.
		assertEquals(0, ApplicationHelp.C_URLS_index);
	}

	@Test
	public void volumeBarSetsTheTvsVolume() throws Exception {
		play("video-1");
		playing();
		SeekBar volume = (SeekBar) activity.findViewById(R.id.sbPlay);
		// The bar is 1000 px wide and touched at x=300. The expected volume is read back from the
		// bar's progress rather than computed, so its padding and maximum do not matter.
		volume.layout(0, 0, 1000, 60);
		volume.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 30, 0));
		volume.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 300, 30, 0));
		String expected = String.valueOf(volume.getProgress());
		Lan.waitUntil("both TVs at volume " + expected, 20,
				() -> expected.equals(Lan.volume(tv1))
						&& expected.equals(Lan.volume(tv2)));
	}

	@Test
	public void showsAnImageOnTheTvsAndThePlayingScreen() throws Exception {
		playing();
		// Drawer position 2 is shown before the photo is tapped.
		activity.onItemClick(null, null, 2, 0);
		play("photo.jpg");
		// Awaited rather than asserted, since playing goes through the service and the TVs'
		// answers on other threads.
		Lan.waitUntil("the photo on the Playing screen", 10,
				() -> text(R.id.tvSongName).equals("photo(" + Lan.SERVER + ")"));
		// An image has no duration, so the total time is hidden and the circle is disabled.
		assertEquals(View.GONE, activity.findViewById(R.id.tv_total).getVisibility());
		assertFalse(activity.findViewById(R.id.roundBar3).isEnabled());
	}

	@Test
	public void skipsAnAddressThatDoesNotAnswer() throws Exception {
		String video = Lan.url(activity, "video-1");
		// Two rows are stored directly. The first copies the video's address but names gone.mp4,
		// for which the server has no file; the second is the real video.
		SqliteManager.getInstance(activity).insert("gone", video.replace("clip.mp4", "gone.mp4"), null, Lan.SERVER, "false");
		SqliteManager.getInstance(activity).insert("clip", video, null, Lan.SERVER, "false");
		activity.onItemClick(null, null, 1, 0);
		shadowOf(Looper.getMainLooper()).idle();
		// The video then playing, together with the toast, shows the address that did not answer
		// was skipped to the next one.
		Lan.click((ListView) activity.findViewById(R.id.play_list), 0);
		bothTvs("PLAYING", video);
		assertTrue(ShadowToast.showedToast("当前地址不可用,自动跳到下一首"));
	}

	@Test
	public void sendsNothingWithNoTvChecked() throws Exception {
		// Read before unchecking, so the final comparison proves that nothing reached either TV.
		String before1 = Lan.tv(tv1), before2 = Lan.tv(tv2);
		ListView tvs = (ListView) Lan.main.findViewById(R.id.list_render);
		// These two taps uncheck the TVs that openFiles checked, leaving C_DEVICES empty.
		Lan.click(tvs, 0);
		Lan.click(tvs, 1);
		assertTrue(ApplicationHelp.C_DEVICES.isEmpty());
		Lan.tapFile(activity, "video-1");
		Lan.waitUntil("the toast", 10, () -> "请先选择投影设备".equals(ShadowToast.getTextOfLatestToast()));
		// Nor does the play button, second after second.
		playing();
		activity.findViewById(R.id.iv_play).performClick();
		// Real time passes, so anything the play button set going would have reached the TVs
		// before the comparison.
		Lan.idleFor(1500);
		assertEquals(before1, Lan.tv(tv1));
		assertEquals(before2, Lan.tv(tv2));

		// The service ends with no TV to stop: the local player is released all the same.
		ShadowMediaPlayer player = localPlayer();
		// Lan.idleFor delivers this stop, which destroys the instance. END means the MediaPlayer
		// was released.
		activity.stopService(new Intent(activity, PlayerService.class));
		Lan.idleFor(300);
		assertEquals(ShadowMediaPlayer.State.END, player.getState());
	}

	@Test
	public void aDeviceWithoutAVTransportIsNotAsked() throws Exception {
		Device server = DeviceFragment.deviceItems.get(0).getDevice();
		// Asked of an entry without AVTransport, play answers false and the state query null,
		// rather than throwing.
		assertFalse(Controller.getInstance().play(server, Lan.url(activity, "video-1")));
		assertNull(Controller.getInstance().getTransportState(server));
	}

	@Test
	public void notificationCarriesTheItemAndItsCover() throws Exception {
		NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		String cover = Lan.url(activity, "photo.jpg");
		// The cover address swaps photo.jpg for none.jpg, so the cover cannot be fetched while the
		// audio address still works.
		SqliteManager.getInstance(activity).insert("lost", Lan.url(activity, "audio-1"),
				cover.replace("photo.jpg", "none.jpg"), Lan.SERVER, "false");
		playing();
		activity.onItemClick(null, null, 1, 0);
		shadowOf(Looper.getMainLooper()).idle();
		Lan.click((ListView) activity.findViewById(R.id.play_list), 0);
		Lan.waitUntil("the notification without its cover", 20, () -> shadowOf(manager).getNotification(2) != null);
		Notification lost = shadowOf(manager).getNotification(2);
		assertEquals("lost(" + Lan.SERVER + ")", lost.extras.getString(Notification.EXTRA_TITLE));
		// A large icon is set even without the cover. This notification uses DEFAULT_ALL and has
		// no content intent, unlike the later one.
		assertNotNull(lost.getLargeIcon());
		assertEquals(Notification.DEFAULT_ALL, lost.defaults);
		assertNull(lost.contentIntent);

		activity.onItemClick(null, null, 2, 0);
		play("video-1");
		Lan.waitUntil("the notification with its cover", 20,
				() -> ("clip(" + Lan.SERVER + ")").equals(shadowOf(manager).getNotification(2).extras.getString(Notification.EXTRA_TITLE)));
		Notification clip = shadowOf(manager).getNotification(2);
		assertNotNull(clip.getLargeIcon());
		// With its cover loaded, the notification uses no defaults and carries a content intent.
		assertEquals(0, clip.defaults);
		assertNotNull(clip.contentIntent);
		// The three actions, in order, carry the previous, pause and next codes in their "action"
		// extra.
		int[] buttons = { Constant.PRE_TO, Constant.PAUSE_MSG, Constant.NEXT_TO };
		for (int i = 0; i < buttons.length; i++) {
			assertEquals(buttons[i], shadowOf(clip.actions[i].actionIntent).getSavedIntent().getIntExtra("action", 0));
		}

		// Restarted after its process was killed, the service gets no intent.
		Robolectric.buildService(NotificationService.class).create().get().onStartCommand(null, 0, 1);
	}

	@Test
	public void localPlayerFollowsTheTransportState() throws Exception {
		play("video-1");
		// Sent straight to tv1, as another control point would, and not through the app.
		// Constant.TRANSPORTSTATE and then the local player must follow it.
		Lan.call(tv1, "AVTransport", "Pause");
		Lan.waitUntil("PAUSED_PLAYBACK", 10, () -> Constant.TRANSPORTSTATE.equals("PAUSED_PLAYBACK"));
		Lan.waitUntil("the local player paused", 5, () -> localPlayer().getState() == ShadowMediaPlayer.State.PAUSED);
		// Play also needs a Speed input, besides the InstanceID that Lan.call always sets.
		Lan.call(tv1, "AVTransport", "Play", "Speed", "1");
		Lan.waitUntil("PLAYING", 10, () -> Constant.TRANSPORTSTATE.equals("PLAYING"));
		Lan.waitUntil("the local player started", 5, () -> localPlayer().getState() == ShadowMediaPlayer.State.STARTED);
	}
}
