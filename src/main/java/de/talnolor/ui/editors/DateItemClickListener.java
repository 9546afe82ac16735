/*
 * Opens a full date picker screen when a day in the date pager is clicked. The screen starts on
 * that day at the time picker's current hour and minute, and the chosen day comes back through
 * DateSelectionCallback into the dialog.
 */
package de.talnolor.ui.editors;

import android.view.View;

import de.talnolor.android.vvw.R;
import de.talnolor.data.DateTime;

import java.util.Calendar;

/**
 * Forwards clicks on different dates.
 */
class DateItemClickListener implements View.OnClickListener {

    /**
     * the listener's target
     */
    final DateTimePickerDialog target;

    /**
     * creates a new date item listener
     *
     * @param target the target
     */
    DateItemClickListener(DateTimePickerDialog target) {
        this.target = target;
    }

    public void onClick(View view) {
        DateTime date = (DateTime) view.getTag(R.id.tag_date);
        // DatePagerAdapter sets this tag on each day item, so a click on a view without it does
        // nothing.
        if (date == null) {
            return;
        }

        DateTime tmpTime = new DateTime(date);
        // The time comes from the time picker, not the tagged date, so a 14:30 selection stays
        // 14:30 on the new day.
        tmpTime.set(Calendar.HOUR_OF_DAY, target.timePicker.getCurrentHour());
        tmpTime.set(Calendar.MINUTE, target.timePicker.getCurrentMinute());

        DepartureArrivalDatePicker datePickerScreen = new DepartureArrivalDatePicker(target.talnolorContext,
                target, new DateSelectionCallback(target), tmpTime,
                true);
        target.talnolorContext.getTalnolorApp().openScreen(datePickerScreen);
    }
}
