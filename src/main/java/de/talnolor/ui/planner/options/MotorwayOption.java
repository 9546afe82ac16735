/*
 * Binds an "avoid motorways" check box to the request's motorway-allowed flag with the sense
 * inverted: checked means motorways are not allowed.
 */
package de.talnolor.ui.planner.options;

import android.support.annotation.NonNull;
import android.widget.CheckBox;

import de.talnolor.app.AppConfig;

class MotorwayOption extends CheckBoxBaseOption {
    final ConnectionOptionsPanel panel;

    MotorwayOption(ConnectionOptionsPanel panel, @NonNull CheckBox c) {
        super(panel, c);
        this.panel = panel;
    }

    @Override
    public boolean isActive() {
        // Shown by default; only an explicit false for CONN_OPTIONS_ENABLE_MOTORWAY_SELECTION
        // hides it.
        return AppConfig.getInstance().getBoolean("CONN_OPTIONS_ENABLE_MOTORWAY_SELECTION", true);
    }

    @Override
    protected boolean isChecked() {
        return !panel.request.isMotorwayAllowed();
    }

    @Override
    protected void setChecked(boolean checked) {
        panel.request.setMotorwayAllowed(!checked);
    }
}
