package de.talnolor.ui.editors;

import android.support.v4.view.ViewPager.SimpleOnPageChangeListener;

import de.talnolor.data.DateTime;

import java.util.Calendar;

/**
 * Handles changed pages by enabling/disabling the buttons and setting the date.
 */
class DatePageChangeListener extends SimpleOnPageChangeListener {

    /**
     * the listener's target
     */
    final DateTimePickerDialog target;

    /**
     * Creates the change listener.
     *
     * @param target the listener's target
     */
    DatePageChangeListener(DateTimePickerDialog target) {
        this.target = target;
    }

    @Override
    public void onPageSelected(int position) {
        // Each page's date carries startDate's time of day. It is overwritten below so that paging
        // keeps the time shown in the picker.
        super.onPageSelected(position);

        // Get the date corresponding to the selected page
        DateTime newDate = target.datePagerAdapter.getDateAt(position);

        // synchronize hours and minutes with the time picker
        newDate.set(Calendar.HOUR_OF_DAY, target.timePicker.getCurrentHour());
        newDate.set(Calendar.MINUTE, target.timePicker.getCurrentMinute());

        // store the new date
        target.setDateTime(newDate);

        // update button states
        target.earlierButton.setEnabled(position > 0);
        // Earlier is disabled on page 0 and Later on the last page, index 1460 of 1461.
        target.laterButton.setEnabled(position < target.datePagerAdapter.getCount() - 1);
    }
}
