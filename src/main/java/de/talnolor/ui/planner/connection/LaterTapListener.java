/*
 * Turns a tap on the matrix's later area into the later button's request. It first sets
 * laterRequested, so updateMatrix adds the new columns and scrolls to the last one.
 */
package de.talnolor.ui.planner.connection;

import android.view.View;

import de.talnolor.ui.planner.matrix.OnLaterTapListener;

class LaterTapListener implements OnLaterTapListener {

    final ConnectionOverviewScreen screen;

    final View.OnClickListener listener;

    LaterTapListener(ConnectionOverviewScreen screen, View.OnClickListener listener) {
        this.screen = screen;
        this.listener = listener;
    }

    @Override
    public void onLaterTap() {
        if (screen.connections != null) {
            screen.laterRequested = true;
            screen.matrixView.setLoading(true);
            listener.onClick(screen.matrixView);
        }
    }
}
