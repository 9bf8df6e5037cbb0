/*
 * Hosts the device screen: a left drawer whose rows either swap one of four fragments into the
 * content frame or close this activity, and an action bar whose two items turn the file browser's
 * selection into playlist entries. onCreate builds the drawer rows, wires the drawer, registers a
 * receiver for the "play" broadcast, then shows the browser. Fragments are created on first use
 * and afterwards only hidden and shown, with fragmentCur tracking the visible one for the menu.
 * Selected items go both into SQLite and into the shared ApplicationHelp.C_URLS playlist, and
 * playback starts through PlayerService intents.
 */
package com.norvaro.touying.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norvaro.touying.activity.fragment.BFragment;
import com.norvaro.touying.activity.fragment.FileBrowse;
import com.norvaro.touying.activity.fragment.Playing;
import com.norvaro.touying.activity.fragment.SubventionFragment;
import com.norvaro.touying.adapter.ChoiceListAdapter;
import com.norvaro.touying.constant.Constant;
import com.norvaro.touying.dlna.service.NotificationService;
import com.norvaro.touying.dlna.service.PlayerService;
import com.norvaro.touying.dlnaplayertest.R;
import com.norvaro.touying.entity.ChoiceItem;
import com.norvaro.touying.fragment.MainFragmentActivity;
import com.norvaro.touying.sqlhelp.SqliteManager;
import com.norvaro.touying.wifi.util.ApplicationHelp;
import com.umeng.analytics.MobclickAgent;

import io.vov.vitamio.LibsChecker;

import java.lang.reflect.Field;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jupnp.support.model.DIDLObject;
import org.jupnp.support.model.item.Item;

public class DeviceActivity2 extends FragmentActivity implements
		AdapterView.OnItemClickListener {

	private DrawerLayout mDrawerLayout;
	private ActionBarDrawerToggle mDrawerToggle;
	private ListView listView;
	private List<ChoiceItem> lItems;
	public static ChoiceListAdapter choiceListAdapter;

	private FileBrowse fBrowseFragment;
	private Playing fPlayingFragment;
	private BFragment fBFragment;
	private SubventionFragment fSubventionFragment;
	/**
	 * Assigned in onCreate before the first switchFrament call; every transaction in switchFrament
	 * begins on it.
	 */
	private static FragmentManager fm;
	/**
	 * Title restored when the drawer closes; each place that calls setTitle for a fragment also
	 * stores the same text here.
	 */
	private String title;
	private SqliteManager sqliteManager;

	public static DeviceActivity2 Instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("DeviceActivity2--->onCreate");
		setContentView(R.layout.activity_device);
		// Every setup step below runs only when the library check returns true.
		if (LibsChecker.checkVitamioLibs(this)) {
			sqliteManager = SqliteManager.getInstance(this);
			// initItem must run before init, because init hands lItems to the adapter.
			initItem();
			init();
			register();
			Instance = this;
			setOverflowShowingAlways(false);
			// fm has to be set before switchFrament, which begins its transaction on it; index 2
			// opens the file browser first.
			fm = getSupportFragmentManager();
			switchFrament(2);
		}
	}

	/**
	 * Maps 0 to Playing, 1 to BFragment, 2 to FileBrowse and any other value to
	 * SubventionFragment. All created fragments are hidden first, then the chosen one is added on
	 * first use or shown, so each is added to the content frame at most once and keeps its state
	 * between switches; switchFrament(7) from the receiver shows the same fragment as
	 * switchFrament(3).
	 */
	public void switchFrament(int index) {
		FragmentTransaction transaction = fm.beginTransaction();
		hideFragments(transaction);
		switch (index) {
		case 0:
			// Sets the overflow flag to true; the other branches leave it as it is.
			setOverflowShowingAlways(true);
			if (fPlayingFragment == null) {
				fPlayingFragment = new Playing();
				transaction.add(R.id.content_frame, fPlayingFragment);
			} else {
				transaction.show(fPlayingFragment);
			}
			fragmentCur = fPlayingFragment;
			break;
		case 1:
			if (fBFragment == null) {
				fBFragment = new BFragment();
				transaction.add(R.id.content_frame, fBFragment);
			} else {
				// Showing a hidden fragment does not run its lifecycle onResume, so it is called
				// directly before showing.
				fBFragment.onResume();
				transaction.show(fBFragment);
			}
			fragmentCur = fBFragment;
			break;
		case 2:
			if (fBrowseFragment == null) {
				fBrowseFragment = new FileBrowse();
				transaction.add(R.id.content_frame, fBrowseFragment);
			} else {
				transaction.show(fBrowseFragment);
			}
			fragmentCur = fBrowseFragment;
			break;
		default:
			if (fSubventionFragment == null) {
				fSubventionFragment = new SubventionFragment();
				transaction.add(R.id.content_frame, fSubventionFragment);
			} else {
				transaction.show(fSubventionFragment);
			}
			fragmentCur = fSubventionFragment;
			break;
		}
		transaction.commit();
	}

	/**
	 * Only fragments already created are hidden; a null one has never been added.
	 */
	private void hideFragments(FragmentTransaction transaction) {
		if (fPlayingFragment != null) {
			transaction.hide(fPlayingFragment);
		}
		if (fBFragment != null) {
			transaction.hide(fBFragment);
		}
		if (fBrowseFragment != null) {
			transaction.hide(fBrowseFragment);
		}
		if (fSubventionFragment != null) {
			transaction.hide(fSubventionFragment);
		}

	}

	@SuppressLint("NewApi")
	private void init() {
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerLayout.setDrawerShadow(null, Gravity.START);
		listView = (ListView) findViewById(R.id.left_drawer);
		listView.setOnItemClickListener(this);
		choiceListAdapter = new ChoiceListAdapter(this, lItems);
		listView.setAdapter(choiceListAdapter);
		// Toggle bound to the action bar home icon: closing restores the stored title, opening
		// shows the app name, and both invalidate the menu so onPrepareOptionsMenu reevaluates the
		// compose and add items.
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
				R.drawable.menu, R.string.open, R.string.close) {

			@Override
			@SuppressLint("NewApi")
			public void onDrawerClosed(View view) {
				setTitle(title);
				invalidateOptionsMenu();
			}

			@Override
			@SuppressLint("NewApi")
			public void onDrawerOpened(View drawerView) {
				setTitle(R.string.app_name);
				invalidateOptionsMenu();
			}
		};

		// 设置下拉菜单和actionBar的联动
		mDrawerLayout.setDrawerListener(mDrawerToggle);

		// Matches the file browser shown by onCreate's switchFrament(2).
		setTitle("浏览文件");
		title = "浏览文件";
		getActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	protected void onResume() {
		// Analytics session tracking, paired with onPause.
		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
	}

	private void register() {
		rCast = new ReceiveBroadCast();
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction("play");
		// Listens for the action string "play"; unregistered in onDestroy.
		registerReceiver(rCast, iFilter);
	}

	@Override
	public void onBackPressed() {
		// Back opens the drawer instead of finishing; leaving goes through the drawer rows that
		// call finish.
		mDrawerLayout.openDrawer(Gravity.LEFT);
	}

	/**
	 * Row order here defines the positions onItemClick handles: 0 to 2 switch fragments, 3 to 5
	 * close with a tab id, 6 shows SubventionFragment and 7 exits.
	 */
	private void initItem() {
		lItems = new ArrayList<ChoiceItem>();
		ChoiceItem cItem = new ChoiceItem();
		cItem.setTitle("正在播放");
		lItems.add(cItem);

		ChoiceItem cItem2 = new ChoiceItem();
		cItem2.setTitle("播放列表");
		lItems.add(cItem2);

		ChoiceItem cItem7 = new ChoiceItem();
		cItem7.setTitle("文件列表");
		lItems.add(cItem7);

		ChoiceItem cItem3 = new ChoiceItem();
		cItem3.setTitle("切换无线网");
		cItem3.setChoice("当前选择:" + Constant.WIFINAME);
		lItems.add(cItem3);

		ChoiceItem cItem4 = new ChoiceItem();
		cItem4.setTitle("选择您想控制的屏幕");
		// The screen row's subtitle depends on the renderer count: none for zero, the single name
		// for one, and otherwise the first name plus the total, so three renderers show the first
		// name followed by 3.
		switch (Constant.RENDERNAME.size()) {
		case 0:
			cItem4.setChoice("当前选择:" + "无");
			break;
		case 1:
			cItem4.setChoice("当前选择:" + Constant.RENDERNAME.get(0)
					+ "1块屏幕");
			break;
		default:
			cItem4.setChoice("当前选择:" + Constant.RENDERNAME.get(0)
					+ "等" + Constant.RENDERNAME.size() + "块屏幕");
			break;
		}
		lItems.add(cItem4);

		ChoiceItem cItem5 = new ChoiceItem();
		cItem5.setTitle("浏览其他设备上的文件");
		cItem5.setChoice("当前选择:" + Constant.DEVICENAME);
		lItems.add(cItem5);

		ChoiceItem cItem8 = new ChoiceItem();
		cItem8.setTitle("关于我们");
		lItems.add(cItem8);

		ChoiceItem cItem6 = new ChoiceItem();
		cItem6.setTitle("退出");
		lItems.add(cItem6);

	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Aligns the toggle's indicator with the drawer's open state after restoration.
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toggle consumes the home icon tap to open or close the drawer, so the switch below
		// only sees other items.
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		switch (item.getItemId()) {
		// Compose adds the selection and starts its first item; add only appends it. Both then
		// call SelectCancel on the browser and refresh the menu so item visibility is reevaluated.
		case R.id.action_compose:
			addData(true);
			fBrowseFragment.SelectCancel();
			invalidateOptionsMenu();
			break;
		case R.id.action_add:
			addData(false);
			fBrowseFragment.SelectCancel();
			invalidateOptionsMenu();
			break;
		default:
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Cases 3 to 5 record the MainFragmentActivity tab in Constant.TABID and finish this
		// activity and GifActivity if still alive; the default also finishes
		// MainFragmentActivity.Instance.
		switch (position) {
		case 0:
			setTitle("正在播放");
			title = "正在播放";
			switchFrament(0);
			break;
		case 1:
			setTitle("播放列表");
			title = "播放列表";
			switchFrament(1);
			break;
		case 2:
			setTitle("浏览文件");
			title = "浏览文件";
			switchFrament(2);
			break;
		case 3:
			Constant.TABID = MainFragmentActivity.FRAGMENT_ONE;
			finish();
			if (GifActivity.instance != null)
				GifActivity.instance.finish();
			break;
		case 4:
			Constant.TABID = MainFragmentActivity.FRAGMENT_TWO;
			finish();
			if (GifActivity.instance != null)
				GifActivity.instance.finish();
			break;
		case 5:
			Constant.TABID = MainFragmentActivity.FRAGMENT_THREE;
			finish();
			if (GifActivity.instance != null)
				GifActivity.instance.finish();
			break;
		case 6:
			setTitle("资助");
			title = "资助";
			// Index 3 falls into switchFrament's default branch, the SubventionFragment.
			switchFrament(3);
			break;
		default:
			finish();
			if (GifActivity.instance != null)
				GifActivity.instance.finish();
			MainFragmentActivity.Instance.finish();
			break;
		}
		// Runs after every row, including those that finished the activity.
		mDrawerLayout.closeDrawer(listView);
	}

	/**
	 * Writes ViewConfiguration's private sHasPermanentMenuKey by reflection; false makes the
	 * framework report no hardware menu key, so the action bar shows its overflow button. A
	 * reflection failure is only printed, leaving the setting unchanged.
	 */
	private void setOverflowShowingAlways(boolean flag) {
		try {
			ViewConfiguration config = ViewConfiguration.get(this);
			Field menuKeyField = ViewConfiguration.class
					.getDeclaredField("sHasPermanentMenuKey");
			menuKeyField.setAccessible(true);
			menuKeyField.setBoolean(config, flag);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem MenuPlay = menu.findItem(R.id.action_compose);
		MenuItem MenuAdd = menu.findItem(R.id.action_add);
		// Compose and add are visible only while the browser is current and its selection is
		// non-empty; before both fragments exist the menu's default visibility is kept.
		if (fragmentCur != null && fBrowseFragment != null)
			if (fragmentCur == fBrowseFragment
					&& fBrowseFragment.selectFileLs.size() > 0) {
				MenuPlay.setVisible(true);
				MenuAdd.setVisible(true);
			} else {
				MenuPlay.setVisible(false);
				MenuAdd.setVisible(false);
			}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.out.println("DeviceActivity2--->onDestroy");
		// Stopping the services and clearing C_URLS and its index ends playback state together
		// with this screen.
		Intent s1 = new Intent(this, PlayerService.class); // 创建Intent对象
		stopService(s1);
		Intent s2 = new Intent(this, NotificationService.class); // 创建Intent对象
		stopService(s2);
		Intent s3 = new Intent(this, NotificationService.class); // 创建Intent对象
		stopService(s3);
		ApplicationHelp.C_URLS.clear();
		ApplicationHelp.C_URLS_index = 0;
		if (rCast != null)
			unregisterReceiver(rCast);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Volume keys are consumed (ret stays true) and sent as MUSIC_VOLUME broadcasts with a
		// step of -1 or +1 instead of changing the device volume; every other key gets default
		// handling.
		boolean ret = true;

		switch (keyCode) {
		default:
			ret = super.onKeyDown(keyCode, event);
			break;

		case KeyEvent.KEYCODE_VOLUME_DOWN: {

			Intent intent = new Intent();
			intent.setAction(PlayerService.MUSIC_VOLUME);
			intent.putExtra("volume", -1);
			sendBroadcast(intent);
			break;
		}

		case KeyEvent.KEYCODE_VOLUME_UP: {
			Intent intent = new Intent();
			intent.setAction(PlayerService.MUSIC_VOLUME);
			intent.putExtra("volume", 1);
			sendBroadcast(intent);
			break;
		}
		}

		return ret;

	}

	/**
	 * Uses the int extra "data" of the "play" broadcast as the switchFrament index, so 0 brings up
	 * Playing.
	 */
	class ReceiveBroadCast extends BroadcastReceiver {
		@Override
		public void onReceive(Context content, Intent intent) {

			int message = intent.getExtras().getInt("data");
			switchFrament(message);
		}
	}

	private ReceiveBroadCast rCast;

	/**
	 * Last fragment shown by switchFrament; onPrepareOptionsMenu compares it with the browser.
	 */
	private Fragment fragmentCur;

	/**
	 * Stores each selected item in SQLite and appends it to C_URLS as a map of name (title plus
	 * the browser title in parentheses), url and imageUrl; the last insert argument is "true" when
	 * the item has no album art URI. Only the first item's position and path are kept: if C_URLS
	 * already held 5 entries, the first new one has index 5. The calling menu items show only with
	 * a non-empty selection, so the loop runs at least once.
	 */
	void addData(boolean isPlay) {
		boolean flag = false;
		int indexCur = 0;
		String filePathCur = null;
		String subFilePathCur = null;
		for (int i = 0; i < fBrowseFragment.selectFileLs.size(); i++) {

			Item unit = fBrowseFragment.selectFileLs.get(i);
			URI uri = unit
					.getFirstPropertyValue(DIDLObject.Property.UPNP.ALBUM_ART_URI.class);
			String filePath = unit.getFirstResource().getValue();
			String subValues = filePath.split("/")[3].split("-")[0];

			if (uri == null) {
				sqliteManager.insert(unit.getTitle(),
						unit.getFirstResource().getValue(), null,
						fBrowseFragment.title, "true");
			} else {
				sqliteManager.insert(unit.getTitle(),
						unit.getFirstResource().getValue(), uri.toString(),
						fBrowseFragment.title, "false");
			}

			Map<String, String> map = new HashMap<String, String>();
			map.put("name", unit.getTitle() + "(" + fBrowseFragment.title + ")");
			map.put("url", filePath);
			map.put("imageUrl", uri == null ? null : uri.toString());
			ApplicationHelp.C_URLS.add(map);

			if (!flag) {
				indexCur = ApplicationHelp.C_URLS.size() - 1;
				filePathCur = filePath;
				subFilePathCur = subValues;
				flag = true;
			}

		}
		// When playing, the playlist index points at the first new item; a path ending in .png or
		// .jpg, or an "image" segment, sends CUR_TO to the service, anything else sends PLAY_MSG.
		if (isPlay) {
			ApplicationHelp.C_URLS_index = indexCur;
			if (filePathCur.endsWith(".png") || filePathCur.endsWith(".jpg")
					|| subFilePathCur.equals("image")) {
				System.out.println("选中图片");
				sqliteManager.updateList(filePathCur, "true");
				Constant.C_URL = filePathCur;
				startToService(Constant.CUR_TO);
			} else {
				sqliteManager.updateList(filePathCur, "false");
				System.out.println("选中音频视频");
				Constant.C_URL = filePathCur;
				startToService(Constant.PLAY_MSG);
			}
		}
	}

	/**
	 * Passes the command to PlayerService as the int extra "action".
	 */
	private void startToService(int action) {
		Intent i = new Intent(DeviceActivity2.this, PlayerService.class);
		i.putExtra("action", action);
		DeviceActivity2.this.startService(i);
	}
}
