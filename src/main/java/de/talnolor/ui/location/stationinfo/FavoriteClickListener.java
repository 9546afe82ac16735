/*
 * Toggles the favorite state of the screen's station when the headline's favorite control is
 * clicked, then shows the new state in the headline.
 */
package de.talnolor.ui.location.stationinfo;

import android.view.View;

import de.talnolor.data.favorites.FavoriteManager;

class FavoriteClickListener implements View.OnClickListener {
    final StationInfoFragment screen;

    FavoriteClickListener(StationInfoFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        boolean isFavorite = FavoriteManager.isStationFavorite(this.screen.talnolorContext.getContext(), this.screen.location);
        // The stored state is inverted from the value just read, and the headline gets that same
        // inverted value instead of a second lookup.
        FavoriteManager.updateStationFavorite(this.screen.talnolorContext.getContext(), this.screen.location, !isFavorite);
        if (this.screen.headlineView != null) {
            this.screen.headlineView.setFavorite(!isFavorite);
        }
    }
}
