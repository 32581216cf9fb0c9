// Stand-in for the AppLovin ad SDK: it serves no ads and only logs what the app asks of it.
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

public class AppLovinSdk {
	public static void initializeSdk(Context context) {
		Log.i("AppLovin", "SDK initialized");
	}
}
