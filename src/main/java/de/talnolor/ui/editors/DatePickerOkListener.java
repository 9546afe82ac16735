/*
 * Applies the date chosen in the picker dialog: year, month and day go into the dialog's date,
 * which is passed with the departure flag to the result handler before the toolbar is refreshed.
 */
package de.talnolor.ui.editors;

import android.content.DialogInterface;

import java.util.Calendar;

class DatePickerOkListener implements DialogInterface.OnClickListener {
    final DepartureArrivalDatePicker dialog;

    DatePickerOkListener(DepartureArrivalDatePicker departureArrivalDatePicker) {
        this.dialog = departureArrivalDatePicker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Clearing focus first commits a value still being typed into the picker, so the getters
        // below read it.
        this.dialog.datePicker.clearFocus();
        this.dialog.date.setField(Calendar.YEAR, this.dialog.datePicker.getYear());
        this.dialog.date.setField(Calendar.MONTH, this.dialog.datePicker.getMonth());
        this.dialog.date.setField(Calendar.DAY_OF_MONTH, this.dialog.datePicker.getDayOfMonth());
        this.dialog.resultHandler.onStationSelected(this.dialog.date, this.dialog.departure);
        this.dialog.setupToolbar();
    }
}
