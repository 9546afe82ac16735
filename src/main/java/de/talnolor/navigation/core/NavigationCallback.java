/*
 * Receives the outcome of NavigationManager.initialize, always posted to the UI thread.
 */
package de.talnolor.navigation.core;

import android.support.annotation.Nullable;

public interface NavigationCallback {

    void onDone();

    void onError(@Nullable String reason);

}
