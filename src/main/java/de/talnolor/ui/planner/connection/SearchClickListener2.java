/*
 * Starts a connection search from the search button; startSearch cancels any search that is still
 * running.
 */
package de.talnolor.ui.planner.connection;

import android.view.View;

class SearchClickListener2 implements View.OnClickListener {
    final ConnectionRequestFragment screen;

    SearchClickListener2(ConnectionRequestFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        screen.startSearch();
    }
}
