/*
 * Passes the location in the tapped row of the list screen's adapter to the screen's result
 * callback, together with its callback tag.
 */
package de.talnolor.ui.editors;

import android.view.View;
import android.widget.AdapterView;

import de.talnolor.data.Location2;

class ListItemClickListener implements AdapterView.OnItemClickListener {
    final LocationListScreen owner;

    ListItemClickListener(LocationListScreen owner) { this.owner = owner; }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final Location2 location;

        location = owner.adapter.getLocations().get(position);
        // The callback stays null until searchFor sets it, so taps before then are ignored.
        if (owner.callback != null) {
            owner.callback.onResult(location, owner.callbackTag);
        }
    }
}
