package de.talnolor.ui.planner.options;

import android.support.annotation.NonNull;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;
import de.talnolor.ui.adapter.OptionSelector;
import de.talnolor.ui.view.ComplexButton;

/**
 * Selects the change speed. The request holds the extended change time in percent (100 is
 * normal); as for every OptionSelector, the "index" is that value itself.
 */
class ChangeSpeedOption extends OptionSelector {
    final ConnectionOptionsPanel panel;

    ChangeSpeedOption(ConnectionOptionsPanel panel, @NonNull ComplexButton button) {
        super(panel.context, button, R.array.haf_names_change_speed, R.array.haf_values_change_speed,
                R.string.haf_option_change_speed);
        this.panel = panel;
    }

    @Override
    public boolean isActive() {
        return AppConfig.getInstance().getBoolean("CONN_OPTIONS_ENABLE_CHANGE_SPEED", false);
    }

    @Override
    protected int getSelectedIndex() {
        return panel.request.getExtChangeTime();
    }

    @Override
    protected int getDefaultIndex() {
        return panel.defaultRequest.getExtChangeTime();
    }

    @Override
    protected void setSelectedIndex(int index) {
        panel.request.setExtChangeTime(index);
    }
}
