/*
 * Sets the form's date and time to the current moment, then refreshes the time adapter on the UI
 * thread.
 */
package de.talnolor.ui.planner.connection;

import android.view.View;

import de.talnolor.data.DateTime;

class NowClickListener implements View.OnClickListener {
    final ConnectionRequestFragment screen;

    NowClickListener(ConnectionRequestFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        screen.requestFormAdapter.setDateTime(new DateTime());
        screen.refreshTimeAdapter();
    }
}
