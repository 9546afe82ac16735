// Stand-in for the C2DM client library's broadcast receiver (Android Cloud to Device Messaging):
// declared in the manifest for the RECEIVE and REGISTRATION broadcasts, it hands each one to the
// app's C2DMBaseReceiver service, which declares the same actions.
package com.google.android.c2dm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class C2DMBroadcastReceiver extends BroadcastReceiver {

	@Override
	public final void onReceive(Context context, Intent intent) {
		Intent service = new Intent(intent);
		service.setComponent(null);
		// the broadcast's category (the app's package) is no part of the service's filter
		service.removeCategory(context.getPackageName());
		service.setPackage(context.getPackageName());
		context.startService(service);
	}
}
