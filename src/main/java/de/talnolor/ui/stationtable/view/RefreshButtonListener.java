/*
 * Click handler that forwards every click, whatever view was clicked, to the station table's
 * requestRefresh.
 */
package de.talnolor.ui.stationtable.view;

import android.view.View;

class RefreshButtonListener implements View.OnClickListener {
    final StationTableFragment table;

    RefreshButtonListener(StationTableFragment table) {
        this.table = table;
    }

    @Override
    public void onClick(View view) {
        this.table.requestRefresh();
    }
}
