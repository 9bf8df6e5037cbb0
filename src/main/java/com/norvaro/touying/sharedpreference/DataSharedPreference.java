/*
 * Stores and reads a first-launch marker string under the key "isFirst" in the private preferences
 * file preference_touying_data.
 */
package com.norvaro.touying.sharedpreference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 存储是否首次启动
 */
public class DataSharedPreference {

	/** 数据文件名 **/
	private String fileName = "preference_touying_data";
	/**
	 * Obtained once in the constructor; the null checks below skip the write or return null if it
	 * is missing.
	 */
	SharedPreferences mSharedPreferences = null;

	/**
	 * 构造方法
	 * 
	 * @param context
	 *            上下文
	 */
	public DataSharedPreference(Context context) {

		this.mSharedPreferences = context.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);

	}

	/**
	 *设置首次打开 
	 * @param token
	 */
	public void setIsFirst(String token) {
		if (mSharedPreferences != null) {
			SharedPreferences.Editor editor = mSharedPreferences.edit();
			editor.putString("isFirst", token);
			editor.commit();
		}
	}

	/**
	 * 判断是否是首次打开
	 * @return
	 */
	public String getIsFirst() {
		if (mSharedPreferences != null) {
			// Returns null until setIsFirst has stored a value.
			return mSharedPreferences.getString("isFirst", null);
		} else {
			return null;
		}
	}

}
