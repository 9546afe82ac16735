/*
 * Opens the location search screen for the start with code 100, the same code
 * CurrentPositionClickListener uses to set the start. The screen is prefilled with the current
 * start name, and startPicking is set.
 */
package de.talnolor.ui.planner.connection;

import android.view.View;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;
import de.talnolor.ui.editors.LocationSearchScreen;

class StartPlaceClickListener implements View.OnClickListener {
    final ConnectionRequestFragment screen;

    StartPlaceClickListener(ConnectionRequestFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        // Stations are enabled only while REQUEST_START_CURRENT_POS is on (default on); places
        // only while REQUEST_START_CURRENT_TRIP is on (default off).
        LocationSearchScreen screenToShow = new LocationSearchScreen(screen.talnolorContext, screen, screen.locationSelector, 100).setStationsEnabled(AppConfig.getInstance2().getBoolean("REQUEST_START_CURRENT_POS", true)).setPlacesEnabled(AppConfig.getInstance2().getBoolean("REQUEST_START_CURRENT_TRIP", false)).setImeEnterAction(true).setHintResource(R.string.haf_hint_start);

        if (screen.connectionRequest.getStart() != null) {
            screenToShow.setText(screen.connectionRequest.getStart().getName(), true);
        }

        screenToShow.setTitle(screen.getAppContext().getString(R.string.haf_hint_start));

        screen.talnolorContext.getTalnolorApp().showScreen(screenToShow, screen, 7);
        screen.startPicking = true;
    }
}
