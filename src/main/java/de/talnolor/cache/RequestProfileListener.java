/*
 * Callback that RequestProfileManager fires after a profile is saved or removed.
 */
package de.talnolor.cache;

public interface RequestProfileListener {
    void onProfilesChanged();
}
