package com.norvaro.touying.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.norvaro.touying.dlnaplayertest.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabs in a ViewPager with a strip of their titles. Every tab's fragment stays alive, so other
 * screens can refresh one that is not shown.
 */
public abstract class IndicatorFragmentActivity extends FragmentActivity implements
		View.OnClickListener {

	private static IndicatorFragmentActivity instance;

	protected List<TabInfo> mTabs = new ArrayList<TabInfo>();
	protected ViewPager mPager;
	/** 首次启动的引导层 */
	protected RelativeLayout relativeLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.titled_fragment_tab_activity);
		instance = this;
		int current = supplyTabs(mTabs);
		relativeLayout = (RelativeLayout) findViewById(R.id.main_fragment_relative);
		mPager = (ViewPager) findViewById(R.id.pager);
		mPager.setOffscreenPageLimit(mTabs.size());
		mPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

			@Override
			public Fragment getItem(int position) {
				return Fragment.instantiate(IndicatorFragmentActivity.this,
						mTabs.get(position).fragmentClass.getName());
			}

			@Override
			public int getCount() {
				return mTabs.size();
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return mTabs.get(position).name;
			}
		});
		mPager.setCurrentItem(current);
	}

	/**
	 * Fills the tabs and returns the index to open at.
	 */
	protected abstract int supplyTabs(List<TabInfo> tabs);

	/**
	 * Shows that tab in the live instance.
	 */
	public static void switchTab(int id) {
		if (instance != null) {
			instance.mPager.setCurrentItem(id);
		}
	}

	public static class TabInfo {
		public int id;
		public String name;
		public Class fragmentClass;

		public TabInfo(int id, String name, Class fragmentClass) {
			this.id = id;
			this.name = name;
			this.fragmentClass = fragmentClass;
		}
	}
}
