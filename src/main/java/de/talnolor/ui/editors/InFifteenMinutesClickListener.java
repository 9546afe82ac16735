/*
 * Replaces the dialog's time with the current moment plus fifteen minutes and shows it in the
 * picker.
 */
package de.talnolor.ui.editors;

import android.view.View;

import de.talnolor.data.DateTime;

class InFifteenMinutesClickListener implements View.OnClickListener {
    final TimeSearchDialog dialog;

    InFifteenMinutesClickListener(TimeSearchDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.time = new DateTime();
        // 1000 * 60 * 15 = 900000 milliseconds are added to the freshly created current time.
        dialog.time.setTimeMillis(dialog.time.getTimeMillis() + 1000 * 60 * 15);
        dialog.updateTimePicker();
    }
}
