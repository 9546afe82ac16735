/*
 * Turns a tap on the matrix's earlier area into the same request the earlier button makes. It
 * first sets earlierRequested, so updateMatrix adds the new columns and scrolls to the start.
 */
package de.talnolor.ui.planner.connection;

import android.view.View;

import de.talnolor.ui.planner.matrix.OnEarlierTapListener;

class EarlierTapListener implements OnEarlierTapListener {

    final ConnectionOverviewScreen screen;

    final View.OnClickListener listener;

    EarlierTapListener(ConnectionOverviewScreen screen, View.OnClickListener listener) {
        this.screen = screen;
        this.listener = listener;
    }

    @Override
    public void onEarlierTap() {
        if (screen.connections != null) {
            screen.earlierRequested = true;
            screen.matrixView.setLoading(true);
            listener.onClick(screen.matrixView);
        }
    }
}
