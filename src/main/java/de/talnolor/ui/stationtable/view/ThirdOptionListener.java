/*
 * Handles the line-mode option switch and keeps it exclusive with the chrono switch.
 */
package de.talnolor.ui.stationtable.view;

import android.widget.CompoundButton;

class ThirdOptionListener implements CompoundButton.OnCheckedChangeListener {
    final StationTableOverviewOptions options;

    ThirdOptionListener(StationTableOverviewOptions options) {
        this.options = options;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // Checking line mode unchecks the chrono button; the callback only fires when line mode is
        // turned on.
        this.options.lineMode = checked;
        this.options.chronoButton.setChecked(!checked);
        if (checked) {
            this.options.callback.onLineModeSelected();
        }

    }
}
