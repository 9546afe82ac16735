package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google Analytics' HitBuilders.EventBuilder under its ProGuard name j: an event of a
 * category and an action; a() builds the hit's parameters.
 */
public final class j {
    private final Map<String, String> hit = new HashMap<>();

    public j(String category, String action) {
        hit.put("&t", "event");
        hit.put("&ec", category);
        hit.put("&ea", action);
    }

    public Map<String, String> a() {
        return new HashMap<>(hit);
    }
}
