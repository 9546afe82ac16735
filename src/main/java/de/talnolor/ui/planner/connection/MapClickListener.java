package de.talnolor.ui.planner.connection;

import android.view.View;

/**
 * Opens a map screen showing the whole connection.
 */
class MapClickListener implements View.OnClickListener {

    final ConnectionDetailsScreen screen;

    MapClickListener(ConnectionDetailsScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        screen.showMapForConnection(null);
    }
}
