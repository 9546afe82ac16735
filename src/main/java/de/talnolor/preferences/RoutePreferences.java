package de.talnolor.preferences;

import android.content.Context;

import de.talnolor.app.AppEnvironment;
import de.talnolor.cache.KeyValueStore;

/**
 * The walking preferences used for routes the app computes by itself (e.g. indoor walks inside a
 * connection). Values live in the KVS "routeprefs"; -1 means "not set", which lets the request use
 * its server default.
 */
public class RoutePreferences {
    private static final String STORE = "routeprefs";

    private final KeyValueStore store;

    private RoutePreferences(Context context) {
        store = KeyValueStore.open(context, STORE);
    }

    public static RoutePreferences get(AppEnvironment app) {
        return new RoutePreferences(app.getContext());
    }

    public int getWalkSpeed() {
        return getInt("walkspeed");
    }

    public void setWalkSpeed(int value) {
        store.put("walkspeed", String.valueOf(value));
    }

    public int getMobilityProfile() {
        return getInt("mobility");
    }

    public void setMobilityProfile(int value) {
        store.put("mobility", String.valueOf(value));
    }

    public int getMaxWalkDistance() {
        return getInt("maxwalk");
    }

    public void setMaxWalkDistance(int value) {
        store.put("maxwalk", String.valueOf(value));
    }

    private int getInt(String key) {
        String s = store.getString(key);
        if (s == null) {
            return -1;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
