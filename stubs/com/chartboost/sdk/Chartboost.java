// Stand-in for the Chartboost ad SDK: it serves no ads; it keeps whether an interstitial is cached
// or shown, so that only a cached one shows and Back can dismiss it, and logs the rest.
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

public class Chartboost {
	private static final String TAG = "Chartboost";
	private static Chartboost shared;
	private boolean interstitialCached;
	private boolean interstitialShown;

	public static Chartboost sharedChartboost() {
		if (shared == null) shared = new Chartboost();
		return shared;
	}

	public void onCreate(Activity activity, String appId, String appSignature, Object delegate) {
		Log.i(TAG, "created for " + activity.getClass().getSimpleName() + " as " + appId);
	}

	public void onStart(Activity activity) {
		Log.i(TAG, "started");
	}

	public void onStop(Activity activity) {
		Log.i(TAG, "stopped");
	}

	public void onDestroy(Activity activity) {
		interstitialShown = false;
		Log.i(TAG, "destroyed");
	}

	public void startSession() {
		Log.i(TAG, "session started");
	}

	public void cacheInterstitial() {
		interstitialCached = true;
		Log.i(TAG, "interstitial cached");
	}

	public void showInterstitial() {
		if (!interstitialCached) {
			Log.i(TAG, "no interstitial cached");
			return;
		}
		interstitialCached = false;
		interstitialShown = true;
		Log.i(TAG, "interstitial shown");
	}

	public void cacheMoreApps() {
		Log.i(TAG, "more apps cached");
	}

	public void showMoreApps() {
		Log.i(TAG, "more apps shown");
	}

	/** True when a shown interstitial was dismissed. */
	public boolean onBackPressed() {
		if (!interstitialShown) return false;
		interstitialShown = false;
		Log.i(TAG, "interstitial dismissed");
		return true;
	}
}
