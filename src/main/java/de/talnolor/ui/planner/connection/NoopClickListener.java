/*
 * Click listener that ignores every click; the screen reference it holds is never used.
 */
package de.talnolor.ui.planner.connection;

import android.view.View;

class NoopClickListener implements View.OnClickListener {

    final ConnectionDetailsScreen screen;

    NoopClickListener(ConnectionDetailsScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
    }
}
