/*
 * Resets the search time to a fresh DateTime and refreshes the search state. Unlike the clear
 * command in ActionMenuHandler, it does not touch history.
 */
package de.talnolor.ui.stationtable.overview;

import android.view.View;

import de.talnolor.data.DateTime;

class ResetClickListener implements View.OnClickListener {
    final StationTableRequestScreen owner;

    ResetClickListener(StationTableRequestScreen caller) {
        owner = caller;
    }

    @Override
    public void onClick(View v) {
        owner.searchController.setDateTime(new DateTime());
        owner.refreshSearchState();
    }
}
