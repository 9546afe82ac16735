/*
 * Checkbox bound to the request's direct-only setting. It is active only when max-changes
 * selection is not used and the CONN_OPTIONS_ENABLE_DIRECT config key is true (default false).
 * MaxChangesOption requires max changes to be used, so the two options exclude each other.
 */
package de.talnolor.ui.planner.options;

import android.support.annotation.NonNull;
import android.widget.CheckBox;

import de.talnolor.app.AppConfig;

class DirectConnectionOption extends CheckBoxOption {
    DirectConnectionOption(ConnectionOptionsPanel selector, @NonNull CheckBox checkBox) {
        super(selector, checkBox);

        this.panel = selector;
    }

    final ConnectionOptionsPanel panel;

    @Override
    public boolean isActive() {
        return !AppConfig.getInstance2().isMaxChangesUsed() &&
                AppConfig.getInstance2().getBoolean("CONN_OPTIONS_ENABLE_DIRECT", false);
    }

    @Override
    protected boolean getValue() {
        return panel.request.isDirectOnly();
    }

    @Override
    protected void setValue(boolean checked) {
        panel.request.setDirectOnly(checked);
    }

}
