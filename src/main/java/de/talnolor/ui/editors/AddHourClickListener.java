package de.talnolor.ui.editors;

import android.view.View;

import de.talnolor.data.DateTime;

import java.util.Calendar;

/**
 * sets a new date whose hour is the selected hour plus one
 */
class AddHourClickListener implements View.OnClickListener {

    /**
     * the listener's target
     */
    final DateTimePickerDialog target;

    /**
     * Creates a listener for the given target
     *
     * @param target the target
     */
    AddHourClickListener(DateTimePickerDialog target) {
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        DateTime now = new DateTime();
        // Built on a new DateTime rather than on the selection. Only the hour is derived from
        // dateTime: a selected hour of 23 passes 24 to set.
        now.set(Calendar.HOUR_OF_DAY, target.dateTime.get(Calendar.HOUR_OF_DAY) + 1);

        target.setDateTime(now);
    }
}
