/*
 * Sets the controller's date-time to a newly constructed DateTime, then has the request screen
 * refresh the controller on the UI thread.
 */
package de.talnolor.trainsearch.ui;

import android.view.View;

import de.talnolor.data.DateTime;

class ResetTimeClickListener implements View.OnClickListener {
    final TrainSearchRequestScreen screen;

    ResetTimeClickListener(TrainSearchRequestScreen argScreen) {
        this.screen = argScreen;
    }

    @Override
    public void onClick(View view) {
        screen.requestController.setDateTime(new DateTime());
        screen.refreshRequest();
    }
}
