// Stand-in for the C2DM client library's messaging helper (Android Cloud to Device Messaging;
// the callers use its ProGuard name com.google.android.c2dm.a). The C2DM service is gone, so
// registration is answered on the device: the stand-in gives out a registration id of its own,
// keeps it, and hands it to the app's C2DMBaseReceiver service as the REGISTRATION intent that
// C2DMBroadcastReceiver would pass on.
package com.google.android.c2dm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class a {
	static final String PREFERENCES = "com.google.android.c2dm";
	static final String REGISTRATION_ID = "dm_registration";
	private static final String USER_ID = "dm_user";

	/**
	 * The registration id of this device, "" while it is not registered.
	 */
	public static String a(Context context) {
		return preferences(context).getString(REGISTRATION_ID, "");
	}

	/**
	 * Registers this device for push messages of the sender account. The sender has no effect on
	 * the stand-in.
	 */
	public static void a(Context context, String sender) {
		String registrationId = "APA" + UUID.randomUUID().toString().replace("-", "");
		preferences(context).edit().putString(REGISTRATION_ID, registrationId).apply();
		Intent registration = new Intent("com.google.android.c2dm.intent.REGISTRATION");
		registration.setPackage(context.getPackageName());
		registration.putExtra("registration_id", registrationId);
		context.startService(registration);
	}

	/**
	 * The id under which this installation is known to the push server; made once and kept.
	 */
	public static String d(Context context) {
		String userId = preferences(context).getString(USER_ID, null);
		if (userId == null) {
			userId = UUID.randomUUID().toString();
			preferences(context).edit().putString(USER_ID, userId).apply();
		}
		return userId;
	}

	static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}
}
