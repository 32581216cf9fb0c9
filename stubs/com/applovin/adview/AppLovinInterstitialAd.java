// Stand-in for the AppLovin ad SDK: it serves no ads and only logs what the app asks of it.
package com.applovin.adview;

import android.app.Activity;
import android.util.Log;

public class AppLovinInterstitialAd {
	public static void show(Activity activity) {
		Log.i("AppLovin", "interstitial shown over " + activity.getClass().getSimpleName());
	}
}
