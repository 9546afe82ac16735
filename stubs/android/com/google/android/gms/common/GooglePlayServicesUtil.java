package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

/**
 * Stand-in for Play services' GooglePlayServicesUtil: the stand-ins for maps and location need no
 * Play services, so they always count as available; the error dialog only names the status code.
 * getOpenSourceSoftwareLicenseInfo(context) is the licence notice of the map software (none for the
 * stand-in map).
 */
public final class GooglePlayServicesUtil {
    private GooglePlayServicesUtil() {
    }

    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity).setMessage("Google Play services: " + errorCode).create();
    }

    public static String getOpenSourceSoftwareLicenseInfo(Context context) {
        return "";
    }
}
