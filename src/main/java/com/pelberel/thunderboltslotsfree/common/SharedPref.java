/*
 * A static wrapper that reads and writes int values in the activity's default SharedPreferences.
 */
package com.pelberel.thunderboltslotsfree.common;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.cocos2d.nodes.CCDirector;

/**
 * The default shared preferences of the director's activity.
 */
public class SharedPref {
	private static SharedPreferences prefs;

	/**
	 * Must run before any get or put, since both use prefs. It also needs the director to be
	 * attached to a view.
	 */
	public static void initialize() {
		prefs = PreferenceManager.getDefaultSharedPreferences(CCDirector.sharedDirector().getActivity());
	}

	public static int getIntValue(String key, int defValue) {
		return prefs.getInt(key, defValue);
	}

	public static void putValue(String key, int value) {
		// commit writes synchronously on the calling thread.
		prefs.edit().putInt(key, value).commit();
	}
}
