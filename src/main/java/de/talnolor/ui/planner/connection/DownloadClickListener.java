/*
 * Click handler for both the download and the update button; each click calls the screen's
 * startDownload.
 */
package de.talnolor.ui.planner.connection;

import android.view.View;

class DownloadClickListener implements View.OnClickListener {

    final ConnectionOverviewScreen screen;

    DownloadClickListener(ConnectionOverviewScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        screen.startDownload();
    }
}
