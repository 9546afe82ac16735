/*
 * Presents bike speed as a list selector built from the bike speed arrays. It stays hidden unless
 * CONN_OPTIONS_ENABLE_BIKE_SPEED is set; a missing key counts as false.
 */
package de.talnolor.ui.planner.options;

import android.support.annotation.NonNull;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;
import de.talnolor.ui.adapter.OptionSelector;
import de.talnolor.ui.view.ComplexButton;

class BikeSpeedOption extends OptionSelector {
    final ConnectionOptionsPanel panel;

    BikeSpeedOption(ConnectionOptionsPanel panel, @NonNull ComplexButton b) {
        super(panel.context, b, R.array.haf_names_bike_speed, R.array.haf_values_bike_speed, R
                .string.haf_option_bike_speed);
        this.panel = panel;
    }

    @Override
    public boolean isActive() {
        return AppConfig.getInstance().getBoolean("CONN_OPTIONS_ENABLE_BIKE_SPEED", false);
    }

    @Override
    protected int getSelectedIndex() {
        // -1 in the request means no speed was chosen, so the selector falls back to
        // haf_default_bike_speed; any other value is used as the index.
        return panel.request.getBikeSpeed() != -1 ? panel.request.getBikeSpeed() : getDefaultIndex();
    }

    @Override
    protected int getDefaultIndex() {
        return panel.context.getResources().getInteger(R.integer.haf_default_bike_speed);
    }

    @Override
    protected void setSelectedIndex(int v) {
        // The index is stored as is; this method does not map it through the values array.
        panel.request.setBikeSpeed(v);
    }
}
