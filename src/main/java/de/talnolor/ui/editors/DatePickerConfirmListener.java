package de.talnolor.ui.editors;

import android.content.DialogInterface;

import java.util.Calendar;

/**
 * handles the confirm click by saving changes and returning to parent
 */
class DatePickerConfirmListener implements DialogInterface.OnClickListener {

    /**
     * the target
     */
    final DateTimePickerDialog target;

    /**
     * Creates a click listener for the given target.
     *
     * @param target the target
     */
    DatePickerConfirmListener(DateTimePickerDialog target) {
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Clearing focus commits a value still being typed into the picker, so the getters below
        // return it.
        target.timePicker.clearFocus();

        // Only hour and minute come from the picker. The day already in dateTime is kept.
        target.dateTime.set(Calendar.HOUR_OF_DAY, target.timePicker.getCurrentHour());
        target.dateTime.set(Calendar.MINUTE, target.timePicker.getCurrentMinute());

        target.mainFrame.onStationSelected(target.dateTime, target.departure);

        // Navigation happens only after the main frame has received the date and the departure
        // flag.
        target.talnolorContext.getTalnolorApp().showScreen(target.returnScreen, target.returnScreen, 9);

    }
}
