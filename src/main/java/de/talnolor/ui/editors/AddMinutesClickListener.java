package de.talnolor.ui.editors;

import android.view.View;

import de.talnolor.data.DateTime;

import java.util.Calendar;

/**
 * this listener sets a new date whose minutes are the selected minutes plus 15
 */
class AddMinutesClickListener implements View.OnClickListener {

    /**
     * the target
     */
    final DateTimePickerDialog target;

    /**
     * creates a listener for the given target
     *
     * @param target the target
     */
    AddMinutesClickListener(DateTimePickerDialog target) {
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        DateTime now = new DateTime();
        // Built on a new DateTime rather than on the selection. Only the minute is derived from
        // dateTime: a selected minute of 50 passes 65 to set.
        now.set(Calendar.MINUTE, target.dateTime.get(Calendar.MINUTE) + 15);

        target.setDateTime(now);
    }
}
