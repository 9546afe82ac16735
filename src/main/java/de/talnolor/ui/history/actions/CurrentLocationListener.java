/*
 * Starts a connection search from the device's default location to a location picked in the
 * take-me-there bar. The departure time is now, and HistoryNavigator decides whether the search
 * also runs.
 */
package de.talnolor.ui.history.actions;

import android.view.View;

import de.talnolor.app.AppEnvironment;
import de.talnolor.data.DateTime;
import de.talnolor.data.Location2;
import de.talnolor.data.h.search.ConnectionRequest;
import de.talnolor.ui.view.TakeMeThereSelectionListener;
import de.talnolor.util.ProductHtmlUtils;

public class CurrentLocationListener implements TakeMeThereSelectionListener {
    private AppEnvironment app;

    public CurrentLocationListener(AppEnvironment app) {
        this.app = app;
    }

    /**
     * Create ConnectionRequest from current location to the clicked one
     * with actual date/time and go to connection view.
     */
    @Override
    public void onMessageClick(View view, Location2 location, String s) {
        Location2 startLocation = ProductHtmlUtils.createDefaultLocation(app.getContext());
        DateTime time = new DateTime();
        ConnectionRequest request = new ConnectionRequest(startLocation, location, time);
        HistoryNavigator.navigateToConnection(app, request);
    }
}
