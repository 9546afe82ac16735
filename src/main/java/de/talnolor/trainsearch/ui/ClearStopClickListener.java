/*
 * On click, replaces the selected stop with a new Location2 rather than null, because the stop
 * text update skips a null stop.
 */
package de.talnolor.trainsearch.ui;

import android.view.View;

import de.talnolor.data.Location2;

class ClearStopClickListener implements View.OnClickListener {
    final TrainSearchRequestScreen screen;

    ClearStopClickListener(TrainSearchRequestScreen argScreen) {
        this.screen = argScreen;
    }

    @Override
    public void onClick(View v) {
        screen.stop = new Location2();
        screen.updateStopText();
    }
}
