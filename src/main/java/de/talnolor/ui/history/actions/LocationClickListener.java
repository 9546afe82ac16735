/*
 * Base for history listeners that act on a tapped location row. It filters taps to location rows,
 * extracts the entry's location, and hands it to the subclass's onLocationClick together with the
 * tapped view.
 */
package de.talnolor.ui.history.actions;

import android.view.View;
import android.view.ViewGroup;

import de.talnolor.app.AppEnvironment;
import de.talnolor.data.Location2;
import de.talnolor.data.favorites.LocationHistoryEntry;
import de.talnolor.ui.history.view.LocationHistoryItemView;
import de.talnolor.ui.view.ItemClickListener;

public abstract class LocationClickListener implements ItemClickListener {
    protected AppEnvironment app;

    public LocationClickListener(AppEnvironment app) {
        this.app = app;
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, int id) {
        // Only LocationHistoryItemView rows hold a LocationHistoryEntry; other taps are dropped
        // before the cast.
        if (!(view instanceof LocationHistoryItemView)) {
            return;
        }

        LocationHistoryEntry item = (LocationHistoryEntry) ((LocationHistoryItemView) view).getItem();
        onLocationClick(view, item.getLocation());
    }

    /**
     * The view is passed along so that subclasses can anchor UI such as a popup to the tapped row.
     */
    protected abstract void onLocationClick(View view, Location2 location);
}
