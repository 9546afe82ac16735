/*
 * Handles the chrono option switch and keeps it exclusive with the line switch.
 */
package de.talnolor.ui.stationtable.view;

import android.widget.CompoundButton;

class FourthOptionListener implements CompoundButton.OnCheckedChangeListener {
    final StationTableOverviewOptions options;

    FourthOptionListener(StationTableOverviewOptions options) {
        this.options = options;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // Line mode is the inverse of this switch, so checking chrono leaves line mode off,
        // unchecks the line button and then notifies the callback.
        this.options.lineMode = !checked;
        this.options.lineButton.setChecked(!checked);
        if (checked) {
            this.options.callback.onChronoSelected();
        }
    }
}
