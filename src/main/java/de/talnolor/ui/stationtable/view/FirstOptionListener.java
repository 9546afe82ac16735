/*
 * Handles the countdown option switch and keeps it exclusive with the times switch.
 */
package de.talnolor.ui.stationtable.view;

import android.widget.CompoundButton;

class FirstOptionListener implements CompoundButton.OnCheckedChangeListener {
    final StationTableOverviewOptions options;

    FirstOptionListener(StationTableOverviewOptions options) {
        this.options = options;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // Checking countdown unchecks the times button, which fires its own listener; the callback
        // only fires when countdown is turned on.
        this.options.countdownMode = checked;
        this.options.timesButton.setChecked(!checked);
        if (checked) {
            this.options.callback.onCountdownSelected();
        }
    }
}
