/*
 * Click handler that puts the screen into loading state with details enabled, then calls loadLast
 * on the shared loader.
 */
package de.talnolor.ui.planner.connection;

import android.view.View;

class LastButtonClickListener implements View.OnClickListener {

    final ConnectionOverviewScreen screen;

    LastButtonClickListener(ConnectionOverviewScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        screen.setLoadingState(true, /*optionsEnabled*/ false, /*detailsEnabled*/ true);
        screen.dataLoader.loadLast();
    }
}
