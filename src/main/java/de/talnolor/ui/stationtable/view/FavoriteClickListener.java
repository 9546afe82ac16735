/*
 * Toggles the favorite state of the table's location when the favorite control is tapped. It reads
 * the stored state, writes the inverse, shows a message that matches the old state and updates the
 * headline's favorite marker.
 */
package de.talnolor.ui.stationtable.view;

import android.view.View;

import de.talnolor.android.vvw.R;
import de.talnolor.data.favorites.FavoriteManager;

class FavoriteClickListener implements View.OnClickListener {
    /**
     * The fragment supplies the app context, the request whose location is the favorite, and the
     * headline view; the listener is only attached when that headline exists.
     */
    final StationTableFragment fragment;

    FavoriteClickListener(StationTableFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The current state is read first, so the write, the message and the headline below all
        // come from this one value.
        boolean isFavorite = FavoriteManager.isLocationFavorite(this.fragment.getAppContext(), this.fragment.requestParams);
        FavoriteManager.setLocationFavorite(this.fragment.getAppContext(), this.fragment.requestParams, !isFavorite);
        // The message follows the old state: a location that was a favorite gets the "removed"
        // text.
        String message = isFavorite ? this.fragment.getAppContext().getString(R.string.haf_toast_favorite_removed) : this.fragment.getAppContext().getString(R.string.haf_toast_favorite_added);
        this.fragment.talnolorContext.getTalnolorApp().showMessage(message, false);

        this.fragment.headlineView.setFavorite(!isFavorite);
    }
}
