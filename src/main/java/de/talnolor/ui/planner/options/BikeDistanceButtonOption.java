/*
 * Offers the maximum bike distance as a list selector, shown only when the configuration enables
 * maximum bike length. It reads and writes the request's max bike distance.
 */
package de.talnolor.ui.planner.options;

import android.support.annotation.NonNull;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;
import de.talnolor.ui.adapter.OptionSelector;
import de.talnolor.ui.view.ComplexButton;

class BikeDistanceButtonOption extends OptionSelector {
    final ConnectionOptionsPanel panel;

    BikeDistanceButtonOption(ConnectionOptionsPanel panel, @NonNull ComplexButton b) {
        super(panel.context, b, R.array
                        .haf_names_max_distance_bike,
                R.array
                        .haf_values_max_distance_bike,
                R.string.haf_option_max_bikepath);
        this.panel = panel;
    }

    @Override
    public boolean isActive() {
        return AppConfig.getInstance().isMaxBikeLengthEnabled();
    }

    @Override
    protected int getSelectedIndex() {
        // A stored -1 means unset, and the selector then shows the resource default; e.g. -1
        // yields haf_default_max_distance_bike, while a stored 3 is shown as index 3.
        return panel.request.getMaxBikeDistance() != -1 ? panel.request.getMaxBikeDistance() :
                getDefaultIndex();
    }

    @Override
    protected int getDefaultIndex() {
        // Unlike BaimOption, the default comes from an integer resource rather than from
        // defaultRequest.
        return panel.context.getResources()
                .getInteger(R.integer.haf_default_max_distance_bike);
    }

    @Override
    protected void setSelectedIndex(int v) {
        panel.request.setMaxBikeDistance(v);
    }
}
