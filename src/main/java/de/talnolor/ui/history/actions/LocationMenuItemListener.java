/*
 * Handles the choices in a history location's popup menu. Each choice builds a request with the
 * current time from the tapped location and the device's default location, then routes it through
 * HistoryNavigator.
 */
package de.talnolor.ui.history.actions;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import de.talnolor.android.vvw.R;
import de.talnolor.data.DateTime;
import de.talnolor.data.Location2;
import de.talnolor.data.search.stationtable.RequestData;
import de.talnolor.data.h.search.ConnectionRequest;
import de.talnolor.util.ProductHtmlUtils;

class LocationMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    final LocationPopupMenuListener parent;
    final Location2 location;
    
    LocationMenuItemListener(LocationPopupMenuListener parent, Location2 location) {
        this.parent = parent;
        this.location = location;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        boolean res = true;
        // The default location and the current time are computed before the id is checked, so they
        // are also created for menu ids that are not handled.
        Location2 myLocation = ProductHtmlUtils.createDefaultLocation(parent.app.getContext());
        DateTime time = new DateTime();

        // Start and destination choices swap the argument order. The tapped location goes first as
        // start, or second as destination, with the default location in the other slot.
        if (id == R.id.menu_take_location_as_start) {
            // Go to search connection with the selected location as start
            HistoryNavigator.navigateToConnection(parent.app, new ConnectionRequest(location, myLocation, time));
        } else if (id == R.id.menu_take_location_as_destination) {
            // Go to search connection with the selected location as destination
            HistoryNavigator.navigateToConnection(parent.app, new ConnectionRequest(myLocation, location, time));
        } else if (id == R.id.menu_show_departure_arrival) {
            // Show departure table for the location
            HistoryNavigator.navigateToStationTable(parent.app, new RequestData(location, time, true));
        } else {
            // Returning false for unknown ids reports the click as unconsumed, following
            // PopupMenu.OnMenuItemClickListener's contract.
            res = false;
        }

        return res;
    }
}
