// Stand-in for AppLovin's SDK: logs what it is asked; reaches no network.
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

public class AppLovinSdk {
	/**
	 * Only logs; AppLovin's initializeSdk starts the SDK.
	 */
	public static void initializeSdk(Context context) { Log.d("AppLovin", "initializeSdk"); }
}
