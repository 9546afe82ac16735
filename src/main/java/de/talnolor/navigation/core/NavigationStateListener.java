/*
 * Told when NavigationManager refuses to start, pause or resume; the message passed there is null.
 */
package de.talnolor.navigation.core;

import android.support.annotation.Nullable;

public interface NavigationStateListener {

    void onStateChanged(NavigationActionResult change, @Nullable String message);

}
