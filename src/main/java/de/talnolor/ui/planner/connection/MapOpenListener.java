/*
 * Opens a map screen for the details screen's connection and starts navigation on it.
 */
package de.talnolor.ui.planner.connection;

import android.view.View;

import de.talnolor.android.map2.MapScreen;

class MapOpenListener implements View.OnClickListener {

    final ConnectionDetailsScreen screen;

    MapOpenListener(ConnectionDetailsScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        MapScreen mapScreen = new MapScreen(screen.talnolorContext, screen);
        // The map screen is shown before startNavigation runs, and the details screen is passed
        // both as its caller and as the navigation listener.
        screen.talnolorContext.getTalnolorApp().showScreen(mapScreen, screen, 7);
        mapScreen.startNavigation(screen.connection, true, screen.routeRequest, screen);
    }
}
