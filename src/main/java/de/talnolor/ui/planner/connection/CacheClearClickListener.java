/*
 * Walks every leg of the screen's current connection. It passes each leg's departure and arrival
 * locations to FavoriteManager.updateStationFavorite with the flag true, but only when that
 * location's type equals 1; all other locations are skipped.
 */
package de.talnolor.ui.planner.connection;

import android.view.View;

import de.talnolor.data.Leg;
import de.talnolor.data.Location2;
import de.talnolor.data.favorites.FavoriteManager;

/**
 * Updates the station favorites for the stations of a connection's legs
 */
class CacheClearClickListener implements View.OnClickListener {
    final ConnectionDetailsScreen planner;

    CacheClearClickListener(ConnectionDetailsScreen c) {
        planner = c;
    }

    @Override
    public void onClick(View v) {
        // The leg count is read on each pass, so the loop covers whatever connection the screen
        // holds when the click happens.
        for (int i = 0; i < planner.connection.getLegCount(); i++) {
            Leg leg = planner.connection.getLeg(i);
            Location2 departure = leg.getDepartureStop().getLocation();
            if (departure.getType() == 1) {
                FavoriteManager.updateStationFavorite(planner.talnolorContext.getContext(), departure, true);
            }
            Location2 arrival = leg.getArrivalStop().getLocation();
            if (arrival.getType() == 1) {
                FavoriteManager.updateStationFavorite(planner.talnolorContext.getContext(), arrival, true);
            }
        }
    }
}
