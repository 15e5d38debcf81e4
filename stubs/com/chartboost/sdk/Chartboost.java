// Stand-in for Chartboost's SDK: logs what it is asked; shows nothing, so it has nothing to close.
package com.chartboost.sdk;

import android.util.Log;

public class Chartboost {
	/**
	 * Always false here; Chartboost's onBackPressed returns true when it closes a showing ad.
	 */
	public static boolean onBackPressed() {
		Log.d("Chartboost", "onBackPressed");
		return false;
	}
}
