/*
 * Replaces the dialog's time with the current moment and updates the picker's hour and minute to
 * match.
 */
package de.talnolor.ui.editors;

import android.view.View;

import de.talnolor.data.DateTime;

class NowClickListener implements View.OnClickListener {
    final TimeSearchDialog dialog;

    NowClickListener(TimeSearchDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.time = new DateTime();
        dialog.updateTimePicker();
    }
}
