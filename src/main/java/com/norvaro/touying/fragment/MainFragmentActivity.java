/*
 * Main screen with three tabs, supplied to IndicatorFragmentActivity: WifiFragment, RenderFragment
 * and DeviceFragment. onCreate stores the activity as the static Instance and as
 * Constant.c_Context, which DeviceItem reads, and creates the SQLite singleton, so it must run
 * before those are used. It also starts the analytics and update checks. A first-run preference
 * decides whether the relativeLayout overlay stays visible, and tapping the overlay hides it.
 * onResume switches to the tab held in Constant.TABID.
 */
package com.norvaro.touying.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.norvaro.touying.constant.Constant;
import com.norvaro.touying.dlnaplayertest.R;
import com.norvaro.touying.sharedpreference.DataSharedPreference;
import com.norvaro.touying.sqlhelp.SqliteManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.util.List;

public class MainFragmentActivity extends IndicatorFragmentActivity {
	/**
	 * 三个Tab
	 */
	public static final int FRAGMENT_ONE = 0;
	public static final int FRAGMENT_TWO = 1;
	public static final int FRAGMENT_THREE = 2;
	public static final String TAG = "MainFragmentActivity";

	private SqliteManager sqliteManager;

	public static MainFragmentActivity Instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Instance = this;
		// 不自动锁屏
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// umeng
		Constant.c_Context = MainFragmentActivity.this;
		UmengUpdateAgent.update(MainFragmentActivity.this);
		MobclickAgent.updateOnlineConfig(MainFragmentActivity.this);
		SqliteManager.getInstance(MainFragmentActivity.this);
		
		// On first launch the preference is still null, so it is set and the overlay stays
		// visible; on every later launch the overlay is hidden at once.
		if (new DataSharedPreference(MainFragmentActivity.this).getIsFirst() == null) {
			new DataSharedPreference(MainFragmentActivity.this)
					.setIsFirst("true");
		}else {
			relativeLayout.setVisibility(View.GONE);
		}
		relativeLayout.setOnClickListener(this);
		Log.v(TAG, "create");
	}

	@Override
	protected int supplyTabs(List<TabInfo> tabs) {
		Log.v(TAG, "supplyTabs");
		tabs.add(new TabInfo(FRAGMENT_ONE, getString(R.string.fragment_one),
				WifiFragment.class));
		tabs.add(new TabInfo(FRAGMENT_TWO, getString(R.string.fragment_two),
				RenderFragment.class));
		tabs.add(new TabInfo(FRAGMENT_THREE, getString(R.string.fragment_three),
				DeviceFragment.class));
		return 0;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onResume() {
		Log.v(TAG, "onResume");
		MobclickAgent.onResume(this);
		IndicatorFragmentActivity.switchTab(Constant.TABID);
		super.onResume();
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Resetting here means the next time this activity is created and resumed it opens on the
		// first tab, not the last one chosen.
		Constant.TABID = FRAGMENT_ONE;
		super.onDestroy();
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.main_fragment_relative:
			relativeLayout.setVisibility(View.GONE);
			break;
		}
	}

}
