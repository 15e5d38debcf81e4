// Stand-in for the Chartboost bridge: logs what it is asked; shows nothing, reaches no network.
package com.social.ChartboostX;

import android.app.Activity;
import android.util.Log;

/**
 * Static setters keep the id and signature only for install to log, and every other method just
 * logs its call.
 */
public class ChartboostXBridge {
	private static final String TAG = "ChartboostXBridge";
	private static String appId, appSignature;

	public static void initChartboostXBridge(Activity activity) { Log.d(TAG, "init " + activity); }
	public static void setAppId(String id) { appId = id; }
	public static void setAppSignature(String signature) { appSignature = signature; }
	public static void install() { Log.d(TAG, "install " + appId + " " + appSignature); }
	public static void onStart() { Log.d(TAG, "onStart"); }
	public static void onStop() { Log.d(TAG, "onStop"); }
	public static void onDestroy() { Log.d(TAG, "onDestroy"); }
	public static void cacheMoreApps() { Log.d(TAG, "cacheMoreApps"); }
	public static void cacheInterstitial() { Log.d(TAG, "cacheInterstitial"); }
	public static void showMoreApps() { Log.d(TAG, "showMoreApps"); }
}
