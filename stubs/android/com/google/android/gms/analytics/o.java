package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Google Analytics' Tracker under its ProGuard name o: a(Map) records a hit;
 * a(boolean) and b(boolean) are tracker switches. Hits are only kept, never sent.
 */
public final class o {
    private final String trackingId;
    private final List<Map<String, String>> hits = new ArrayList<>();
    private boolean first, second;

    o(String trackingId) {
        this.trackingId = trackingId;
    }

    public void a(boolean enabled) {
        first = enabled;
    }

    public void b(boolean enabled) {
        second = enabled;
    }

    public synchronized void a(Map<String, String> hit) {
        hits.add(hit);
    }
}
