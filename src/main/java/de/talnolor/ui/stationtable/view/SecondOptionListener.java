/*
 * Handles the times option switch and keeps it exclusive with the countdown switch.
 */
package de.talnolor.ui.stationtable.view;

import android.widget.CompoundButton;

class SecondOptionListener implements CompoundButton.OnCheckedChangeListener {
    final StationTableOverviewOptions options;

    SecondOptionListener(StationTableOverviewOptions options) {
        this.options = options;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // Checking times turns countdown mode off and unchecks the countdown button; the times
        // callback only fires when the switch becomes checked.
        this.options.countdownMode = !checked;
        this.options.countdownButton.setChecked(!checked);
        if (checked) {
            this.options.callback.onTimesSelected();
        }
    }
}
