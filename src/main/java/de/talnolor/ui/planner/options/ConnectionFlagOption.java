/*
 * Checkbox option bound to the request's connection flag. It is shown only when the app
 * configuration enables that flag, and it reads and writes the flag directly on the panel's
 * current request.
 */
package de.talnolor.ui.planner.options;

import android.support.annotation.NonNull;
import android.widget.CheckBox;

import de.talnolor.app.AppConfig;

class ConnectionFlagOption extends CheckBoxOption {
    ConnectionFlagOption(ConnectionOptionsPanel selector, @NonNull CheckBox checkBox) {
        super(selector, checkBox);

        this.panel = selector;
    }

    final ConnectionOptionsPanel panel;

    @Override
    public boolean isActive() {
        // Whether it is active depends only on the global configuration, never on the request.
        return AppConfig.getInstance2().isConnectionFlagEnabled();
    }

    @Override
    protected boolean getValue() {
        return panel.request.isConnectionFlag();
    }

    @Override
    protected void setValue(boolean checked) {
        panel.request.setConnectionFlag(checked);
    }

}
