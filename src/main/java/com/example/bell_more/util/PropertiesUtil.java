/*
 * Wraps the private preferences file "bell_more". A read returns the default when the key is
 * absent, and each write is committed synchronously before returning.
 */
package com.example.bell_more.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存在 SharedPreferences 中的键值，记录收藏过的铃声
 */
public class PropertiesUtil {
	private SharedPreferences preferences;

	public PropertiesUtil(Context context) {
		preferences = context.getSharedPreferences("bell_more", Context.MODE_PRIVATE);
	}

	public String getString(String key, String defValue) {
		return preferences.getString(key, defValue);
	}

	// value 为 null 时删除该键
	public void setString(String key, String value) {
		if (value == null) {
			preferences.edit().remove(key).commit();
		} else {
			preferences.edit().putString(key, value).commit();
		}
	}
}
