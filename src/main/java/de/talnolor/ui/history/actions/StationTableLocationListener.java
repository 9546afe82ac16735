/*
 * Opens the station table overview for a tapped history location. The screen is created for that
 * station and navigated to from the current navigation screen.
 */
package de.talnolor.ui.history.actions;

import android.view.View;

import de.talnolor.app.AppEnvironment;
import de.talnolor.data.Location2;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.ui.stationtable.overview.StationTableOverview;

public class StationTableLocationListener extends LocationClickListener {
    public StationTableLocationListener(AppEnvironment app) {
        super(app);
    }

    @Override
    protected void onLocationClick(View view, Location2 location) {
        TalnolorFragment src = app.getTalnolorApp().getNavigationScreen(false);
        TalnolorFragment stationScreen = StationTableOverview.createFromStation(app, src, location);
        app.getTalnolorApp().navigateTo(stationScreen, src, 7);
    }
}
