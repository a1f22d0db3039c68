/*
 * Wraps one SharedPreferences file in a process-wide singleton with typed getters that take
 * defaults and chainable putters. init must run before getInstance, which otherwise returns null,
 * and a later init swaps in a new instance. Every put or remove goes through the one shared editor
 * and commits at once.
 */
package com.yc.liaolive.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtil {
	public Context context;
	public SharedPreferences preferences;
	public SharedPreferences.Editor editor;
	private static SpUtil instance;
	
	public static synchronized SpUtil getInstance() {
		return instance;
	}
	
	/**
	 * x is the preferences file name and m the mode, both passed straight to getSharedPreferences;
	 * any instance made earlier is dropped.
	 */
	public static void init(Context context, String x, int m) {
		instance = new SpUtil();
		instance.context = context;
		instance.preferences = instance.context.getSharedPreferences(x, m);
		instance.editor = instance.preferences.edit();
	}
	
	private SpUtil() {
	
	}
	
	public boolean getBoolean(String key, boolean defValue) {
		return preferences.getBoolean(key, defValue);
	}

	/**
	 * The one-argument getters fall back to false here, null for getString and 0 for getInt when
	 * the key is absent.
	 */
	public boolean getBoolean(String key) {
		return preferences.getBoolean(key, false);
	}
	
	public String getString(String key, String defValue) {
		return preferences.getString(key, defValue);
	}

	public String getString(String key) {
		return preferences.getString(key, null);
	}
	
	public int getInt(String key, int defValue) {
		return preferences.getInt(key, defValue);
	}

	public int getInt(String key) {
		return preferences.getInt(key, 0);
	}

	public long getLong(String key, long defValue) {
		return preferences.getLong(key, defValue);
	}
	
	/**
	 * commit writes synchronously on the calling thread before returning this, so calls chain,
	 * e.g. putString(k, v).putInt(n, 1).
	 */
	public SpUtil putString(String key, String value) {
		editor.putString(key, value);
		editor.commit();
		return this;
	}
	
	public SpUtil putInt(String key, int value) {
		editor.putInt(key, value);
		editor.commit();
		return this;
	}
	
	public SpUtil putLong(String key, long value) {
		editor.putLong(key, value);
		editor.commit();
		return this;
	}
	
	public SpUtil putBoolean(String key, boolean value) {
		editor.putBoolean(key, value);
		editor.commit();
		return this;
	}

	public SpUtil remove(String key) {
		editor.remove(key);
		editor.commit();
		return this;
	}
}
