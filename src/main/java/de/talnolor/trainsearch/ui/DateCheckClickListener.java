/*
 * Keeps the date button enabled only while the date checkbox is ticked; it is attached only when
 * that checkbox exists.
 */
package de.talnolor.trainsearch.ui;

import android.view.View;

class DateCheckClickListener implements View.OnClickListener {
    final TrainSearchRequestScreen screen;

    DateCheckClickListener(TrainSearchRequestScreen argScreen) {
        this.screen = argScreen;
    }

    @Override
    public void onClick(View v) {
        if (null != screen.dateButton) {
            screen.dateButton.setEnabled(screen.dateCheckBox.isChecked());
        }
    }
}
