/*
 * Ties a check box to the request's bike-infrastructure flag.
 */
package de.talnolor.ui.planner.options;

import android.support.annotation.NonNull;
import android.widget.CheckBox;

class BikeInfrastructureOption extends CheckBoxBaseOption {
    final ConnectionOptionsPanel panel;

    BikeInfrastructureOption(ConnectionOptionsPanel panel, @NonNull CheckBox v) {
        super(panel, v);
        this.panel = panel;
    }

    @Override
    protected boolean isChecked() {
        return panel.request.isBikeInfrastructure();
    }

    @Override
    protected void setChecked(boolean checked) {
        panel.request.setBikeInfrastructure(checked);
    }

    @Override
    protected boolean isAlwaysEnabled() {
        return true;
    }
}
