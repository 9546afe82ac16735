/*
 * Sets the headline's favorite marker from the stored favorite state of the station; updateHeader
 * posts it to the UI thread, and nothing happens when the screen has no headline view.
 */
package de.talnolor.ui.location.stationinfo;

import de.talnolor.data.favorites.FavoriteManager;

class FavoriteRefresher implements Runnable {
    final StationInfoFragment screen;

    FavoriteRefresher(StationInfoFragment screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        if (this.screen.headlineView != null) {
            this.screen.headlineView.setFavorite(FavoriteManager.isStationFavorite(this.screen.talnolorContext.getContext(), this.screen.location));
        }
    }
}
