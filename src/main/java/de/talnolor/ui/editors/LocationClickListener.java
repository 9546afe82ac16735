/*
 * Opens the location search screen for the edit screen's item when the location field is clicked.
 */
package de.talnolor.ui.editors;

import android.view.View;

class LocationClickListener implements View.OnClickListener  {
    private final TakeMeThereEditScreen screen;

    LocationClickListener(TakeMeThereEditScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        screen.openLocationPicker();
    }
}
