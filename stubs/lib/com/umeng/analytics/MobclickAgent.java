/*
 * Stand-in for Umeng analytics' com.umeng.analytics.MobclickAgent (these members are not served):
 * it sends nothing anywhere and only logs each call.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

	private static final String TAG = "MobclickAgent";

	public static void onResume(Context context) {
		Log.v(TAG, "onResume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.v(TAG, "onPause " + context.getClass().getSimpleName());
	}

	public static void onPageStart(String page) {
		Log.v(TAG, "onPageStart " + page);
	}

	public static void onPageEnd(String page) {
		Log.v(TAG, "onPageEnd " + page);
	}

	public static void updateOnlineConfig(Context context) {
		Log.v(TAG, "updateOnlineConfig");
	}
}
