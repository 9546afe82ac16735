/*
 * Click handler that forwards every click, whatever view was clicked, to the table's
 * startP2wDownload.
 */
package de.talnolor.ui.stationtable.view;

import android.view.View;

class DownloadButtonListener implements View.OnClickListener {
    final StationTableFragment table;

    DownloadButtonListener(StationTableFragment table) {
        this.table = table;
    }

    @Override
    public void onClick(View view) {
        this.table.startP2wDownload();
    }
}
