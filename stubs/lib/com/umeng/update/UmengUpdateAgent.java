/*
 * Stand-in for Umeng's update agent com.umeng.update.UmengUpdateAgent (not served): it asks no
 * server for updates and only logs the call.
 */
package com.umeng.update;

import android.content.Context;
import android.util.Log;

public class UmengUpdateAgent {

	public static void update(Context context) {
		Log.v("UmengUpdateAgent", "update");
	}
}
