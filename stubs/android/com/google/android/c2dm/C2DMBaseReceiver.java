// Stand-in for the C2DM client library's base receiver service (Android Cloud to Device
// Messaging; the abstract callbacks that the app overrides: onMessage a message, onError a
// registration error, onRegistered a new registration id, onUnregistered unregistered).
// C2DMBroadcastReceiver starts it with the intents of the C2DM service.
package com.google.android.c2dm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class C2DMBaseReceiver extends IntentService {

	public C2DMBaseReceiver() {
		super("C2DMBaseReceiver");
	}

	protected abstract void onMessage(Context context, Intent intent);

	protected abstract void onError(Context context, String errorId);

	protected abstract void onRegistered(Context context, String registrationId);

	protected abstract void onUnregistered(Context context);

	/**
	 * The application context that the callbacks get.
	 */
	protected Context a() {
		return getApplicationContext();
	}

	@Override
	protected final void onHandleIntent(Intent intent) {
		Context context = a();
		if ("com.google.android.c2dm.intent.REGISTRATION".equals(intent.getAction())) {
			String registrationId = intent.getStringExtra("registration_id");
			String error = intent.getStringExtra("error");
			if (intent.getStringExtra("unregistered") != null || error != null) {
				com.google.android.c2dm.a.preferences(context).edit().remove(com.google.android.c2dm.a.REGISTRATION_ID).apply();
				if (error != null) {
					onError(context, error);
				} else {
					onUnregistered(context);
				}
			} else if (registrationId != null) {
				com.google.android.c2dm.a.preferences(context).edit().putString(com.google.android.c2dm.a.REGISTRATION_ID, registrationId).apply();
				onRegistered(context, registrationId);
			}
		} else if ("com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())) {
			onMessage(context, intent);
		}
	}
}
