// Stand-in for the Amazon ad bridge: logs what it is asked; shows nothing.
package com.social.Amazon;

import android.util.Log;

public class AmazonAd {
	public static void destroy() { Log.d("AmazonAd", "destroy"); }
}
