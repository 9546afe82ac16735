package de.talnolor.ui.planner.options;

import android.support.annotation.NonNull;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;
import de.talnolor.ui.adapter.OptionSelector;
import de.talnolor.ui.view.ComplexButton;

/**
 * Selects the minimum change time in minutes from haf_values_change_time. As for every
 * OptionSelector, the "index" is the chosen value itself (OptionClickListener hands in the value).
 */
class MinChangeTimeOption extends OptionSelector {
    final ConnectionOptionsPanel panel;

    MinChangeTimeOption(ConnectionOptionsPanel panel, @NonNull ComplexButton button) {
        super(panel.context, button, R.array.haf_names_change_time, R.array.haf_values_change_time,
                R.string.haf_label_min_changetime);
        this.panel = panel;
    }

    @Override
    public boolean isActive() {
        return AppConfig.getInstance().getBoolean("CONN_OPTIONS_ENABLE_MIN_CHANGE_TIME", false);
    }

    @Override
    protected int getSelectedIndex() {
        return panel.request.getMinChangeTime();
    }

    @Override
    protected int getDefaultIndex() {
        return panel.defaultRequest.getMinChangeTime();
    }

    @Override
    protected void setSelectedIndex(int index) {
        panel.request.setMinChangeTime(index);
    }
}
