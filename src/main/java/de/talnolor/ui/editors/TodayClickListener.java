package de.talnolor.ui.editors;

import android.view.View;

import de.talnolor.data.DateTime;

/**
 * Sets the date/time picker to now.
 */
class TodayClickListener implements View.OnClickListener {

    /**
     * the listener's target
     */
    final DateTimePickerDialog target;

    /**
     * Creates a listener for the given target.
     *
     * @param target the listener's target
     */
    TodayClickListener(DateTimePickerDialog target) {
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        // Replaces both date and time with a new DateTime through setDateTime, the same path the other
        // shortcut buttons use.
        target.setDateTime(new DateTime());
    }
}
