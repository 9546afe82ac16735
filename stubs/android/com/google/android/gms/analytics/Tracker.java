package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Google Analytics' Tracker: send(Map) records a hit; a(boolean) and b(boolean) are
 * tracker switches, still under their ProGuard names (which two of the real Tracker's boolean
 * switches they are is not known). Hits are only kept, never sent.
 */
public final class Tracker {
    private final String trackingId;
    private final List<Map<String, String>> hits = new ArrayList<>();
    private boolean first, second;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void a(boolean enabled) {
        first = enabled;
    }

    public void b(boolean enabled) {
        second = enabled;
    }

    public synchronized void send(Map<String, String> hit) {
        hits.add(hit);
    }
}
