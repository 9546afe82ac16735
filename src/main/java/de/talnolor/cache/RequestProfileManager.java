/*
 * Manages saved search-option profiles in the "RequestProfileStorage" store, with one JSON entry
 * per profile id. The active profile is kept as an extra copy under the key
 * "activeRequestProfile", which count and getProfiles skip. save and remove notify the registered
 * listeners; setActiveProfile does not.
 */
package de.talnolor.cache;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.app.AppSettings;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

/**
 * Klasse die zum handling der Benutzerdefinierten Optionen-Profile gedacht ist.
 */
public class RequestProfileManager {

    private List<RequestProfileListener> listeners = new ArrayList<>();

    private KeyValueStore store;

    public RequestProfileManager(@NonNull Context context) {
        store = KeyValueStore.open(context, "RequestProfileStorage");
    }

    public static boolean isEnabled() {
        AppSettings settings = AppSettings.getInstance();
        return settings.getBoolean("REQUEST_OPTIONS_STORED_PROFILES_ENABLED", false);
    }

    /**
     * Without overwrite, an existing entry with the same id is kept and false is returned;
     * listeners are notified either way.
     */
    public boolean save(@NonNull RequestProfile profile, boolean overwriteIfExists) {
        boolean saved = false;
        if (overwriteIfExists || !store.containsKey(profile.getId())) {
            store.put(profile.getId(), profile.toJson());
            saved = true;
        }
        notifyListeners();
        return saved;
    }

    private void notifyListeners() {
        for (RequestProfileListener l : listeners) {
            l.onProfilesChanged();
        }
    }

    public void remove(@NonNull RequestProfile profile) {
        if (store.containsKey(profile.getId())) {
            store.remove(profile.getId());
        }

        // equals compares ids, so the active copy is cleared even when it is a different object
        // with the same id.
        if (profile.equals(getActiveProfile()))
            setActiveProfile(null);

        notifyListeners();
    }

    /**
     * Example: three saved profiles plus the active copy give a store size of 4 and a count of 3.
     */
    public int count() {
        int count = store.size();
        if (store.containsKey("activeRequestProfile")) {
            // das aktive Profil ist zusätzlich unter eigenem Schlüssel gespeichert und zählt nicht mit
            count--;
        }

        return count;
    }

    /**
     * Gibt alle dem Store bekannten RequestProfile-Objekte in einer Liste zurück,
     * ohne den Eintrag des aktiven Profils.
     *
     * @return Die gespeicherten Profile
     */
    @NonNull
    public List<RequestProfile> getProfiles() {
        List<RequestProfile> profiles = new ArrayList<>();
        Enumeration<String> e = store.keys();
        while (e.hasMoreElements()) {
            String key = e.nextElement();
            if (key.equals("activeRequestProfile"))
                continue;
            profiles.add(new RequestProfile(store.getString(key)));
        }
        return profiles;
    }

    @Nullable
    public RequestProfile getActiveProfile() {
        // Each call parses a new RequestProfile from the stored JSON, so callers get a fresh
        // object.
        return hasActiveProfile() ? new RequestProfile(store.getString("activeRequestProfile")) : null;
    }

    /**
     * The profile is also stored under its id if that id is absent, so the active profile is
     * listed by getProfiles too. Passing null only removes the active copy.
     */
    public void setActiveProfile(@Nullable RequestProfile profile) {
        if (profile != null) {
            String dump = profile.toJson();
            if (!store.containsKey(profile.getId())) {
                store.put(profile.getId(), dump);
            }
            store.put("activeRequestProfile", dump);
        } else {
            store.remove("activeRequestProfile");
        }
    }

    public boolean hasActiveProfile() {
        return store.containsKey("activeRequestProfile");
    }

    public void addListener(RequestProfileListener listener) {
        // Duplicates are ignored, so each listener is called once per change.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(RequestProfileListener listener) {
        listeners.remove(listener);
    }
}
