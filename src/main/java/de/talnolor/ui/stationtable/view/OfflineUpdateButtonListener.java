/*
 * Click handler that forwards every click, whatever view was clicked, to the station table's
 * requestOfflineUpdate.
 */
package de.talnolor.ui.stationtable.view;

import android.view.View;

class OfflineUpdateButtonListener implements View.OnClickListener {
    final StationTableFragment table;

    OfflineUpdateButtonListener(StationTableFragment table) {
        this.table = table;
    }

    @Override
    public void onClick(View view) {
        this.table.requestOfflineUpdate();
    }
}
