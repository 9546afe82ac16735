package de.talnolor.ui.editors;

import android.view.View;

/**
 * Handles clicks on the arrival/departure checkboxes. Just sets the arrival/departure flag.
 */
class CheckboxToggleListener implements View.OnClickListener {

    /**
     * the listener's target
     */
    final DateTimePickerDialog target;

    /**
     * Creates a new listener for the given target
     *
     * @param target the listener's target
     */
    CheckboxToggleListener(DateTimePickerDialog target) {
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        // Reads the departure button's state instead of checking which view was clicked, so one
        // listener serves both buttons.
        target.departure = target.departureRadio.isChecked();
    }
}
