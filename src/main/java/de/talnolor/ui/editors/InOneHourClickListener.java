/*
 * Replaces the dialog's time with the current moment plus one hour and shows it in the picker.
 */
package de.talnolor.ui.editors;

import android.view.View;

import de.talnolor.data.DateTime;

class InOneHourClickListener implements View.OnClickListener {
    final TimeSearchDialog dialog;

    InOneHourClickListener(TimeSearchDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.time = new DateTime();
        // 1000 * 60 * 60 = 3600000 milliseconds, one hour past the moment of the click.
        dialog.time.setTimeMillis(dialog.time.getTimeMillis() + 1000 * 60 * 60);
        dialog.updateTimePicker();
    }
}
