/*
 * Applies the picker's hour and minute to the dialog's time, reports that time and the departure
 * flag to the search handler, then shows the parent screen again.
 */
package de.talnolor.ui.editors;

import android.content.DialogInterface;

import java.util.Calendar;

class DialogOkClickListener implements DialogInterface.OnClickListener {
    final TimeSearchDialog dialog;

    DialogOkClickListener(TimeSearchDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog1, int which) {
        // Clearing focus first commits any value still being typed into the picker, so the hour
        // and minute read below include it.
        dialog.timePicker.clearFocus();

        dialog.time.set(Calendar.HOUR_OF_DAY, dialog.timePicker.getCurrentHour());
        dialog.time.set(Calendar.MINUTE, dialog.timePicker.getCurrentMinute());

        dialog.searchHandler.onStationSelected(dialog.time, dialog.departure);

        dialog.talnolorContext.getTalnolorApp().showView(dialog.parentScreen, dialog.parentScreen, 9);
    }
}
