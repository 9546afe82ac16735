/*
 * Ties a check box to the request's avoid-inclines flag. Neither isActive nor isAlwaysEnabled is
 * overridden, so both keep the base class behaviour.
 */
package de.talnolor.ui.planner.options;

import android.support.annotation.NonNull;
import android.widget.CheckBox;

class BikeInclinesOption extends CheckBoxBaseOption {
    final ConnectionOptionsPanel panel;

    BikeInclinesOption(ConnectionOptionsPanel panel, @NonNull CheckBox v) {
        super(panel, v);
        this.panel = panel;
    }

    @Override
    protected boolean isChecked() {
        return panel.request.isAvoidInclines();
    }

    @Override
    protected void setChecked(boolean checked) {
        panel.request.setAvoidInclines(checked);
    }
}
