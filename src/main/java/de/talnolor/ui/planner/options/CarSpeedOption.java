/*
 * Presents car speed as a list selector, hidden unless CONN_OPTIONS_ENABLE_CAR_SPEED is set in the
 * configuration.
 */
package de.talnolor.ui.planner.options;

import android.support.annotation.NonNull;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;
import de.talnolor.ui.adapter.OptionSelector;
import de.talnolor.ui.view.ComplexButton;

class CarSpeedOption extends OptionSelector {
    final ConnectionOptionsPanel panel;

    CarSpeedOption(ConnectionOptionsPanel panel, @NonNull ComplexButton b) {
        super(panel.context, b, R.array.haf_names_car_speed, R.array
                .haf_values_car_speed, R.string.haf_option_car_speed);
        this.panel = panel;
    }

    @Override
    public boolean isActive() {
        return AppConfig.getInstance().getBoolean("CONN_OPTIONS_ENABLE_CAR_SPEED", false);
    }

    @Override
    protected int getSelectedIndex() {
        // -1 means unset and falls back to haf_default_car_speed; e.g. a stored 4 selects index 4.
        return panel.request.getCarSpeed() != -1 ? panel.request.getCarSpeed() : getDefaultIndex();
    }

    @Override
    protected int getDefaultIndex() {
        return panel.context.getResources().getInteger(R.integer.haf_default_car_speed);
    }

    @Override
    protected void setSelectedIndex(int v) {
        // Writing any index, including the default one, replaces the -1, so the request then
        // carries an explicit speed.
        panel.request.setCarSpeed(v);
    }
}
