// Stand-in for the GCM client library: it does not register with a server; it hands each GCM
// intent the service receives to the callback that its action and extras call for.
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Arrays;

public abstract class GCMBaseIntentService extends IntentService {
	protected GCMBaseIntentService(String... senderIds) {
		super("GCMIntentService-" + Arrays.toString(senderIds));
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String action = intent.getAction();
		Log.i("GCM", "handling " + action);
		if ("com.google.android.c2dm.intent.RECEIVE".equals(action)) {
			onMessage(this, intent);
		} else if ("com.google.android.c2dm.intent.REGISTRATION".equals(action)) {
			String error = intent.getStringExtra("error");
			String unregistered = intent.getStringExtra("unregistered");
			// Every error, SERVICE_NOT_AVAILABLE included, goes straight to onError here. The GCM
			// library instead passes SERVICE_NOT_AVAILABLE to onRecoverableError and retries later
			// with backoff.
			if (error != null) {
				onError(this, error);
			} else if (unregistered != null) {
				onUnregistered(this, unregistered);
			} else {
				onRegistered(this, intent.getStringExtra("registration_id"));
			}
		}
	}

	protected abstract void onMessage(Context context, Intent intent);

	protected abstract void onError(Context context, String errorId);

	protected abstract void onRegistered(Context context, String registrationId);

	protected abstract void onUnregistered(Context context, String registrationId);
}
