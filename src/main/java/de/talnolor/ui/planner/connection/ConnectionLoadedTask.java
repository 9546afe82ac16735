/*
 * Runnable that SearchProgressListener.onPageLoaded posts to the UI thread to apply a freshly
 * loaded list to the details screen. It stamps the load time, swaps in the list and the selected
 * connection, and stores that time for connections that are favorites. It then refreshes the three
 * adapters, the optional swipe pages and the accessibility announcement.
 */
package de.talnolor.ui.planner.connection;

import android.os.Build;

import de.talnolor.android.vvw.R;
import de.talnolor.data.Connection;
import de.talnolor.data.ConnectionList;
import de.talnolor.data.DateTime;
import de.talnolor.data.favorites.FavoriteManager;
import de.talnolor.util.AndroidUtils;

/**
 * Applies a loaded connection list to the details screen
 */
class ConnectionLoadedTask implements Runnable {

    final SearchProgressListener parent;
    final ConnectionList result;
    final Connection connection;

    ConnectionLoadedTask(final SearchProgressListener connectionListener, final ConnectionList list,
            final Connection detail) {
        this.parent = connectionListener;
        this.result = list;
        this.connection = detail;
    }

    @Override
    public void run() {
        // This one DateTime is kept on the screen and also saved for a favorite below, so both
        // record the same load time.
        parent.planner.indoorMeta = new DateTime();
        parent.planner.connections = result;
        parent.planner.setupToolbar();
        parent.planner.updateConnection(connection);

        if (FavoriteManager.isConnectionFavorite(parent.planner.talnolorContext.getContext(), connection)) {
            FavoriteManager.setConnectionTime(parent.planner.talnolorContext.getContext(), connection, parent.planner.indoorMeta);
        }

        parent.planner.connectionAdapter.refresh();
        parent.planner.upperMessageAdapter.refresh();
        parent.planner.lowerMessageAdapter.refresh();

        if (parent.planner.navigationSwipe != null) {
            parent.planner.navigationSwipe.refreshPages();
        }
        // announceForAccessibility exists only from API 16 (Jelly Bean), hence the version check
        // alongside the null check.
        if (parent.planner.connectionList != null && AndroidUtils.getSdkVersion() >= Build.VERSION_CODES.JELLY_BEAN) {
            parent.planner.connectionList.announceForAccessibility(parent.planner.talnolorContext.getContext().getString(R.string.haf_descr_conn_loaded));
        }
    }
}
