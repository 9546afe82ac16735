/*
 * Enables the time and time-now buttons only while the time checkbox is ticked, reading the
 * checkbox once; a button missing from the layout is skipped.
 */
package de.talnolor.trainsearch.ui;

import android.view.View;

class TimeCheckClickListener implements View.OnClickListener {
    final TrainSearchRequestScreen screen;

    TimeCheckClickListener(TrainSearchRequestScreen argScreen) {
        this.screen = argScreen;
    }

    @Override
    public void onClick(View v) {
        final boolean isChecked = screen.timeCheckBox.isChecked();
        if (null != screen.timeButton) {
            screen.timeButton.setEnabled(isChecked);
        }
        if (null != screen.timeNowButton) {
            screen.timeNowButton.setEnabled(isChecked);
        }
    }
}
