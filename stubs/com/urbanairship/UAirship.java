// Stand-in for the Urban Airship push SDK: no server is reached; it only logs the take-off.
package com.urbanairship;

import android.app.Application;
import android.util.Log;

public class UAirship {
	public static void takeOff(Application application) {
		Log.i("UrbanAirship", "took off for " + application.getPackageName());
	}
}
