/*
 * Opens the details screen's navigation map. suppressResume is set first so
 * ConnectionChangeListener does not pause navigation meanwhile.
 */
package de.talnolor.ui.planner.connection;

import android.view.View;

class StartClickListener implements View.OnClickListener {

    final ConnectionDetailsScreen screen;

    StartClickListener(ConnectionDetailsScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        screen.suppressResume = true;
        screen.talnolorContext.getTalnolorApp().showScreen(screen.navigationMap, screen, 7);
    }
}
