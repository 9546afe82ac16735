/*
 * Clears the start through the location selector, using code 100, the same code the start picker
 * uses.
 */
package de.talnolor.ui.planner.connection;

import android.view.View;

class DeleteStartClickListener implements View.OnClickListener {
    final ConnectionRequestFragment screen;

    DeleteStartClickListener(ConnectionRequestFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        screen.locationSelector.setLocation(null, 100);
    }
}
