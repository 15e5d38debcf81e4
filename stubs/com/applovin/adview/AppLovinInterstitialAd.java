// Stand-in for AppLovin's interstitial ad: logs what it is asked; shows nothing.
package com.applovin.adview;

import android.app.Activity;
import android.util.Log;

public class AppLovinInterstitialAd {
	/**
	 * Only logs; AppLovin's show displays an interstitial.
	 */
	public static void show(Activity activity) { Log.d("AppLovin", "show interstitial"); }
}
