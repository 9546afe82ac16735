/*
 * Keeps the share dialog's arrival state in step with its check box: when checked, the name input
 * is shown and the calendar and SMS buttons are disabled.
 */
package de.talnolor.ui.editors;

import android.widget.Button;
import android.widget.CompoundButton;

class ArrivalCheckListener implements CompoundButton.OnCheckedChangeListener {
    final Button calendarButton;
    final ShareDialog dialog;
    final Button smsButton;

    ArrivalCheckListener(ShareDialog shareDialog, Button button, Button button2) {
        this.dialog = shareDialog;
        this.calendarButton = button;
        this.smsButton = button2;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The flag is stored on the dialog first, because EmailClickListener reads it later when
        // it builds the share text.
        this.dialog.arrivalChecked = isChecked;
        this.dialog.setInputNameVisible(this.dialog.arrivalChecked);
        this.calendarButton.setEnabled(!this.dialog.arrivalChecked);
        this.smsButton.setEnabled(!this.dialog.arrivalChecked);
    }
}
