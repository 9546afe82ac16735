/*
 * Writes navigation callbacks to the Android log, each kind under its own flag. The flags are
 * static, so they apply to every instance; position and progress logging is off by default, the
 * rest is on. Each method only logs and changes no state. onEvent() returns true whether or not it
 * logs.
 */
package de.talnolor.navigation.logging;

import android.support.annotation.Nullable;
import android.util.Log;

import de.talnolor.navigation.core.NavigationActionResult;
import de.talnolor.navigation.core.NavigationEvent;
import de.talnolor.navigation.core.NavigationListener;
import de.talnolor.navigation.core.NavigationStateListener;

/**
 * Logs incoming events to the debug console
 */
public class LoggingNavigationListener
        implements NavigationStateListener, NavigationListener {

    /**
     * Controls both onPosition() and onProgress().
     */
    private static boolean logPositionEnabled = false;
    /**
     * Off only stops the log line; onEvent() still returns true.
     */
    private static boolean logStatusEnabled = true;
    private static boolean logConnectionEnabled = true;
    /**
     * Errors are logged at error level, all other callbacks at info level.
     */
    private static boolean logErrorEnabled = true;

    @Override
    public void onPosition(double latitude, double longitude, double altitude, int progress) {
        if (logPositionEnabled) {
            Log.i("NavigationListener", "onNavigationPositionChanged: lat " +
                    latitude + ", lon " + longitude + ", z " + altitude + ", zoom " + progress);
        }
    }

    @Override
    public void onProgress(int progress) {
        if (logPositionEnabled) {
            Log.i("NavigationListener", "onUserTurned: newAngle " +
                    progress);
        }
    }

    @Override
    public boolean onEvent(NavigationEvent event) {
        if (logStatusEnabled) {
            Log.i("NavigationListener", "onNavigationStatusChanged " +
                    event);
        }
        // Always true, whatever the event and whatever the flag.
        return true;
    }

    @Override
    public void onSectionChanged(int sectionIndex, int stopIndex) {
        if (logConnectionEnabled) {
            Log.i("NavigationListener", "onConnectionIndexChanged: " +
                    "sectionIndex " + sectionIndex + ", stopIndex " + stopIndex);
        }
    }

    @Override
    public void onStateChanged(NavigationActionResult errorType,
            @Nullable String message) {
        if (logErrorEnabled) {
            // The message may be null and then appears as null in the log line.
            Log.e("NavigationListener", "onNavigationError: errorType " +
                    errorType + ", message " + message);
        }
    }
}
