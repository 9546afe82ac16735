package com.google.android.gms.common;

import android.content.Context;

/**
 * Stand-in for Play services' GooglePlayServicesUtil under its ProGuard name e: a(context) is the
 * availability status (always ConnectionResult.SUCCESS here), d(context) the licence notice of
 * the map software (none for the stand-in map).
 */
public final class e {
    private e() {
    }

    public static int a(Context context) {
        return GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
    }

    public static String d(Context context) {
        return "";
    }
}
