package de.talnolor.ui.planner.options;

import android.support.annotation.NonNull;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;
import de.talnolor.ui.adapter.OptionSelector;
import de.talnolor.ui.view.ComplexButton;

/**
 * Selects the minimum change time in minutes from haf_values_change_time; the list index is the
 * request value's position there.
 */
class MinChangeTimeOption extends OptionSelector {
    final ConnectionOptionsPanel panel;

    MinChangeTimeOption(ConnectionOptionsPanel panel, @NonNull ComplexButton button) {
        super(panel.context, button, R.array.haf_names_change_time, R.array.haf_values_change_time,
                R.string.haf_screensa_min_changetime);
        this.panel = panel;
    }

    @Override
    public boolean isActive() {
        return AppConfig.getInstance().getBoolean("CONN_OPTIONS_ENABLE_MIN_CHANGE_TIME", false);
    }

    @Override
    protected int getSelectedIndex() {
        return indexOf(panel.request.getMinChangeTime());
    }

    @Override
    protected int getDefaultIndex() {
        return indexOf(panel.defaultRequest.getMinChangeTime());
    }

    @Override
    protected void setSelectedIndex(int index) {
        panel.request.setMinChangeTime(panel.context.getResources().getIntArray(R.array.haf_values_change_time)[index]);
    }

    private int indexOf(int value) {
        int[] values = panel.context.getResources().getIntArray(R.array.haf_values_change_time);
        for (int i = 0; i < values.length; i++) {
            if (values[i] == value) {
                return i;
            }
        }
        return 0;
    }
}
