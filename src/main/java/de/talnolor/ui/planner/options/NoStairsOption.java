/*
 * Checkbox option for the request's no-stairs setting, active only when the
 * CONN_OPTIONS_ENABLE_NO_STAIRS config key is true (default false); getValue and setValue work on
 * the panel's current request.
 */
package de.talnolor.ui.planner.options;

import android.support.annotation.NonNull;
import android.widget.CheckBox;

import de.talnolor.app.AppConfig;

class NoStairsOption extends CheckBoxOption {
    NoStairsOption(ConnectionOptionsPanel selector, @NonNull CheckBox checkBox) {
        super(selector, checkBox);
        this.panel = selector;
    }

    final ConnectionOptionsPanel panel;

    @Override
    public boolean isActive() {
        return AppConfig.getInstance2().getBoolean("CONN_OPTIONS_ENABLE_NO_STAIRS", false);
    }

    @Override
    protected boolean getValue() {
        return panel.request.isNoStairs();
    }

    @Override
    protected void setValue(boolean checked) {
        panel.request.setNoStairs(checked);
    }

}
