/*
 * Shared by the plain, toggle and complex options controls: it opens the options editor and then
 * refreshes the options summary.
 */
package de.talnolor.ui.planner.connection;

import android.view.View;

class OptionsClickListener implements View.OnClickListener {
    final ConnectionRequestFragment screen;

    OptionsClickListener(ConnectionRequestFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        screen.openOptions();
        screen.updateOptionSummary();
    }
}
