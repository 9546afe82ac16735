/*
 * Click handler that puts the screen into loading state with options enabled, then calls loadFirst
 * on the shared loader.
 */
package de.talnolor.ui.planner.connection;

import android.view.View;

class FirstButtonClickListener implements View.OnClickListener {

    final ConnectionOverviewScreen screen;

    FirstButtonClickListener(ConnectionOverviewScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        screen.setLoadingState(true, /*optionsEnabled*/ true, /*detailsEnabled*/ false);
        screen.dataLoader.loadFirst();
    }
}
