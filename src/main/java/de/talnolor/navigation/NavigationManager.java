/*
 * Owns the core navigation engine for the journey shown on a map screen and gives the UI start,
 * pause, stop and state queries that are null-checked. Whenever the journey object changes,
 * setJourney builds a fresh engine through NavigationFactory. It wires that engine to an init
 * callback, an event listener that updates the map, an error listener and the optional swipe view.
 * Those helper classes read the package-private app, mapView, mapController and engine fields
 * directly.
 */
package de.talnolor.navigation;

import android.app.AlertDialog;
import android.support.annotation.Nullable;

import de.talnolor.android.map2.MapController;
import de.talnolor.android.map2.MapScreen;
import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.Connection;
import de.talnolor.data.h.search.ConnectionRequest;
import de.talnolor.ui.view.NavigationSwipeView;

public class NavigationManager {
    /**
     * Package-private so the listener classes in this package can reach the context, map screen,
     * map controller and engine.
     */
    AppEnvironment app;
    MapScreen mapView;
    MapController mapController;
    de.talnolor.navigation.core.NavigationManager engine;

    private NavigationSwipeView swipeView;
    private Connection journey;

    public NavigationManager(MapScreen mapView, AppEnvironment app, MapController mapController, @Nullable NavigationSwipeView swipeView) {
        this.app = app;
        this.mapView = mapView;
        this.mapController = mapController;
        this.swipeView = swipeView;
    }

    public void resumeOrPause() {
        // Nothing happens without an initialized engine, after stop, or while the engine is
        // already running. Otherwise a paused engine is resumed and a never-started one is
        // started.
        if (engine == null || !engine.isInitialized() || engine.isStopped() || engine.isRunning()) {
            return;
        }

        if (engine.isPaused()) {
            engine.resumeNavigation();
        } else {
            engine.startNavigation();
        }
    }

    public void pause() {
        if (engine != null && engine.isRunning()) {
            engine.pauseNavigation();
        }
    }

    public void stop() {
        if (engine != null) {
            engine.stopNavigation();
        }
    }

    /**
     * Maps to the engine's loading flag, while isStarted below maps to its running flag; both
     * return false when there is no engine.
     */
    public boolean isRunning() {
        return engine != null && engine.isLoading();
    }

    public boolean isStarted() {
        return engine != null && engine.isRunning();
    }

    public boolean isPaused() {
        return engine != null && engine.isPaused();
    }

    public de.talnolor.navigation.core.NavigationManager getEngine() {
        return engine;
    }

    public boolean setJourney(Connection newJourney, ConnectionRequest request) {
        // A new journey replaces the current navigation completely;
        // a running navigation is stopped first
        if (this.journey == newJourney) {
            return false;
        }

        this.journey = newJourney;

        if (engine != null && engine.isRunning()) {
            engine.stopNavigation();
        }

        // A null journey leaves no engine, so every query then returns false and every command
        // does nothing.
        if (newJourney == null) {
            engine = null;
        } else {
            engine = NavigationFactory.create(app, newJourney, request, new NavigationInitCallback(this));
            // The init callback is given at creation, but the event and error listeners are added
            // after create returns, by which time initialize has already been called.
            engine.addListener(new NavigationEventListener(this));

            if (swipeView != null) {
                swipeView.setNavigationManager(app, engine);
            }

            engine.addStatusListener(new NavigationErrorListener(this));
        }

        return true;
    }

    final void showError(String errorCause) {
        // One listener serves the OK button, cancel and dismiss, so every way of closing the
        // dialog ends in its onDismiss handling.
        NavigationErrorDialogListener errorListener = new NavigationErrorDialogListener(this);

        new AlertDialog.Builder(app.getContext())
                .setTitle(R.string.haf_error_navigation_title)
                .setMessage(errorCause)
                .setPositiveButton(android.R.string.ok, errorListener)
                .setOnCancelListener(errorListener)
                .setOnDismissListener(errorListener)
                .show();
    }
}
