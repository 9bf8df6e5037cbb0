/*
 * Shows a left navigation drawer of choices: now playing, playlist, wireless network, the screen
 * to control, file browsing on other devices, and exit. Picking a choice either retitles this
 * screen, or writes a fragment id into the static Constant.TABID and finishes. Exit finishes this
 * activity and MainFragmentActivity.Instance. onCreate builds the choice list before wiring the
 * drawer, adapter and ActionBarDrawerToggle. The toggle is synced in onPostCreate and also gets
 * configuration changes. The Back key and the compose action open the drawer instead of leaving.
 */
package com.norvaro.touying.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norvaro.touying.adapter.ChoiceListAdapter;
import com.norvaro.touying.constant.Constant;
import com.norvaro.touying.dlnaplayertest.R;
import com.norvaro.touying.entity.ChoiceItem;
import com.norvaro.touying.fragment.MainFragmentActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class DeviceActivity extends Activity implements AdapterView.OnItemClickListener {
	private DrawerLayout mDrawerLayout;
	private ListView listView;
	private ActionBarDrawerToggle mDrawerToggle;
	/**
	 * Drawer entries in display order; the position cases in onItemClick depend on this order, so
	 * reordering entries changes what each click does.
	 */
	private List<ChoiceItem> lItems;
	private String title;
	private Intent intent;
	private int index;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_device);
		// initItem must run before init, because init hands lItems to the adapter; reversed, the
		// adapter would receive null.
		initItem();
		init();
		setOverflowShowingAlways();
	}

	/**
	 * 初始化数据
	 */
	@SuppressLint("NewApi")
	private void init() {
		intent = getIntent();
		if (intent != null) {
			// Expects the launching intent to carry extras; the title read here is replaced by the
			// fixed title set at the end of init.
			index = intent.getExtras().getInt("index");
			title = intent.getExtras().getString("title");
		}
		// 菜单
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerLayout.setDrawerShadow(null, Gravity.START);
		// 菜单中的各个分项
		listView = (ListView) findViewById(R.id.left_drawer);
		listView.setOnItemClickListener(this);
		ChoiceListAdapter adapter = new ChoiceListAdapter(this, lItems);
		listView.setAdapter(adapter);
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
				R.drawable.menu, R.string.open, R.string.close) {
			/** Called when a drawer has settled in a completely closed state. */
			@SuppressLint("NewApi")
			public void onDrawerClosed(View view) {
				setTitle(R.string.close_drawer);
				// Rebuilds the options menu so it can reflect the drawer's new state.
				invalidateOptionsMenu();
			}

			/** Called when a drawer has settled in a completely open state. */
			@SuppressLint("NewApi")
			public void onDrawerOpened(View drawerView) {
				setTitle(R.string.app_name);
				invalidateOptionsMenu();
			}
		};
		// Registering the toggle as listener lets it update the home indicator and run the title
		// callbacks above.
		mDrawerLayout.setDrawerListener(mDrawerToggle);
		setTitle("浏览文件");

		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.actionbar_icon));
	}
	
	/**
	 * 点击返回键时展开菜单
	 */
	@Override
	public void onBackPressed() {
		// Super is not called, so Back never finishes this activity; leaving happens only through
		// drawer entries that call finish.
		mDrawerLayout.openDrawer(Gravity.LEFT);
	}

	/**
	 * 实例化列表数据
	 */
	private void initItem() {
		lItems = new ArrayList<ChoiceItem>();
		ChoiceItem chioceItem1 = new ChoiceItem();
		chioceItem1.setTitle("正在播放");
		lItems.add(chioceItem1);

		ChoiceItem chioceItem2 = new ChoiceItem();
		chioceItem2.setTitle("播放列表");
		lItems.add(chioceItem2);

		// 切换无线网络
		ChoiceItem chioceItem3 = new ChoiceItem();
		chioceItem3.setTitle("切换无线网");
		// Constant fields are read once when the list is built in onCreate, so later changes to
		// them do not show in these entries.
		chioceItem3.setChoice("当前选择:" + Constant.WIFINAME);
		lItems.add(chioceItem3);

		// 选择设备
		ChoiceItem deviceItem = new ChoiceItem();
		deviceItem.setTitle("选择您想控制的屏幕");
		deviceItem.setChoice("当前选择:" + Constant.RENDERNAME);
		lItems.add(deviceItem);

		// 浏览其他设备上的文件
		ChoiceItem fileItem = new ChoiceItem();
		fileItem.setTitle("浏览其他设备上的文件");
		fileItem.setChoice("当前选择:" + Constant.DEVICENAME);
		lItems.add(fileItem);

		// 退出
		ChoiceItem chioceItem4 = new ChoiceItem();
		chioceItem4.setTitle("退出");
		lItems.add(chioceItem4);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Syncing after state restore makes the home indicator match whether the drawer is open.
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Pass any configuration change to the drawer toggls
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The action bar home/up action should open or close the drawer.
		// ActionBarDrawerToggle will take care of this.
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		// Handle action buttons
		switch (item.getItemId()) {

		case R.id.action_compose:
			mDrawerLayout.openDrawer(Gravity.LEFT);
			break;
		default:
			break;
		}

		// Reached for every item the toggle did not consume, including action_compose.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		mDrawerLayout.closeDrawer(listView);
		// Positions follow lItems from initItem: 0 and 1 only retitle, 2 to 4 set TABID and
		// finish, and 5 (exit) falls to default.
		switch (position) {
		case 0:
			setTitle("正在播放");
			break;
		case 1:
			setTitle("播放列表");
			break;
		case 2:
			Constant.TABID = MainFragmentActivity.FRAGMENT_ONE;
			this.finish();
			break;
		case 3:
			Constant.TABID = MainFragmentActivity.FRAGMENT_TWO;
			this.finish();
			break;
		case 4:
			Constant.TABID = MainFragmentActivity.FRAGMENT_THREE;
			this.finish();
			break;
		default:
			this.finish();
			// Also finishes the activity held in MainFragmentActivity.Instance, closing both
			// screens.
			MainFragmentActivity.Instance.finish();
			break;
		}
	}

	/**
	 * ActionBar实现一直显示溢出菜单
	 */
	private void setOverflowShowingAlways() {
		try {
			ViewConfiguration config = ViewConfiguration.get(this);
			// Sets ViewConfiguration's private field to false so the config reports no hardware
			// menu key and the action bar shows its overflow button; any exception, such as a
			// missing field, is printed and ignored.
			Field menuKeyField = ViewConfiguration.class
					.getDeclaredField("sHasPermanentMenuKey");
			menuKeyField.setAccessible(true);
			menuKeyField.setBoolean(config, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

}
