package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Stand-in for Google Analytics' GoogleAnalytics under its ProGuard name h: a(context) the shared
 * instance, a(seconds) the dispatch period, a(trackingId) a tracker. Nothing is sent anywhere.
 */
public final class h {
    private static h instance;
    private int dispatchPeriod;

    private h() {
    }

    public static synchronized h a(Context context) {
        if (instance == null) {
            instance = new h();
        }
        return instance;
    }

    public void a(int dispatchPeriodSeconds) {
        dispatchPeriod = dispatchPeriodSeconds;
    }

    public o a(String trackingId) {
        return new o(trackingId);
    }
}
