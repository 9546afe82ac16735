/*
 * Toggles the favorite flag of the overview's request when the header's favorite control is
 * clicked, then shows a matching toast and updates the header icon.
 */
package de.talnolor.ui.stationtable.overview;

import android.view.View;

import de.talnolor.android.vvw.R;
import de.talnolor.data.favorites.FavoriteManager;
import de.talnolor.ui.location.view.LocationHeadlineView;

class FavoriteClickListener implements View.OnClickListener {
    final StationTableOverview owner;
    final LocationHeadlineView headline;

    FavoriteClickListener(StationTableOverview caller, LocationHeadlineView head) {
        owner = caller;
        headline = head;
    }

    @Override
    public void onClick(View v) {
        // The stored state is read again on every click rather than kept locally. For example, a
        // stored true becomes false and the "removed" toast is chosen.
        boolean current = FavoriteManager.isRequestFavorite(owner.talnolorContext.getContext(), owner.request);

        FavoriteManager.setRequestFavorite(owner.talnolorContext.getContext(), owner.request, !current);
        String msg = current
                ? owner.talnolorContext.getContext().getString(R.string.haf_toast_favorite_removed)
                : owner.talnolorContext.getContext().getString(R.string.haf_toast_favorite_added);
        owner.talnolorContext.getTalnolorApp().showToast(msg, false);
        // The header is given the new value, the inverse of what was read, so it matches what was
        // just stored.
        headline.setFavorite(!current);
    }
}
