/*
 * Handles the options screen's save button: it writes the edited options into the request, then
 * returns to the calling screen.
 */
package de.talnolor.ui.planner.connection;

import android.view.View;

class AcceptClickListener implements View.OnClickListener {

    final PlannerOptionsScreen screen;

    AcceptClickListener(PlannerOptionsScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        screen.applyOptions();
        screen.closeScreen();
    }
}
