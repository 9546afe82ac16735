/*
 * Shows a popup menu anchored to a tapped history location row. The menu is inflated from a
 * resource, and a LocationMenuItemListener bound to that location handles the selection.
 */
package de.talnolor.ui.history.actions;

import android.support.v7.widget.PopupMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.Location2;

public class LocationPopupMenuListener extends LocationClickListener {
    public LocationPopupMenuListener(AppEnvironment app) {
        super(app);
    }

    /**
     * Show popup for a location. The departure/arrival item is only
     * shown for locations of type 1.
     */
    @Override
    protected void onLocationClick(View view, Location2 location) {
        PopupMenu menu = new PopupMenu(app.getContext(), view);
        MenuInflater inflater = menu.getMenuInflater();
        inflater.inflate(R.menu.haf_history_location_select_menu, menu.getMenu());
        MenuItem item = menu.getMenu().findItem(R.id.menu_show_departure_arrival);

        // The null check covers a menu resource without that item. Otherwise, any type other than
        // 1 hides the departure/arrival entry.
        if (item != null && location.getType() != 1) {
            item.setVisible(false);
        }

        // A new listener per popup captures the location, so each menu acts on its own row.
        menu.setOnMenuItemClickListener(new LocationMenuItemListener(this, location));
        menu.show();
    }
}
