/*
 * Opens the station table for a tapped history location as a departure request at the current
 * time, using HistoryNavigator's screen reuse and settings.
 */
package de.talnolor.ui.history.actions;

import android.view.View;

import de.talnolor.app.AppEnvironment;
import de.talnolor.data.DateTime;
import de.talnolor.data.Location2;
import de.talnolor.data.search.stationtable.RequestData;

public class LocationDepartureListener extends LocationClickListener {
    public LocationDepartureListener(AppEnvironment app) {
        super(app);
    }

    @Override
    protected void onLocationClick(View view, Location2 location) {
        HistoryNavigator.navigateToStationTable(app, new RequestData(location, new DateTime(), true));
    }
}
