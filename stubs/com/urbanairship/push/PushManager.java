// Stand-in for the Urban Airship push SDK: no server is reached; enabling push makes up an id
// for this device.
package com.urbanairship.push;

import android.util.Log;

import java.util.UUID;

public class PushManager {
	private static final PushManager shared = new PushManager();
	private String apid;

	public static void enablePush() {
		if (shared.apid == null) shared.apid = UUID.randomUUID().toString();
		Log.i("UrbanAirship", "push enabled");
	}

	public static PushManager shared() {
		return shared;
	}

	/** The push id, or null while push is not enabled. */
	public String getAPID() {
		return apid;
	}
}
