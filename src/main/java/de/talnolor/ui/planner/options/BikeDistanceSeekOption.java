/*
 * Drives a DetailedSeekBar for the maximum bike distance and writes each new value directly into
 * the panel's request. The step, minimum, maximum and default all come from integer resources.
 */
package de.talnolor.ui.planner.options;

import android.support.annotation.NonNull;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;
import de.talnolor.ui.view.DetailedSeekBar;

class BikeDistanceSeekOption extends SeekBarOption {
    final ConnectionOptionsPanel panel;

    public BikeDistanceSeekOption(ConnectionOptionsPanel panel, @NonNull DetailedSeekBar b) {
        super(panel, b, panel.context.getResources()
                        .getInteger(R.integer.haf_max_distance_bike_step),
                panel.context.getResources()
                        .getInteger(R.integer.haf_max_distance_bike_min),
                panel.context.getResources()
                        .getInteger(R.integer.haf_max_distance_bike_max),
                panel.context.getResources()
                        .getInteger(R.integer.haf_default_max_distance_bike));
        this.panel = panel;
    }

    @Override
    public boolean isActive() {
        // Shares its config switch with BikeDistanceButtonOption; createView picks between the two
        // by the type of the layout's view.
        return AppConfig.getInstance().isMaxBikeLengthEnabled();
    }

    @Override
    protected int getValue() {
        // A stored -1 places the bar at maxValue, not at the default resource passed to the base
        // constructor; any other stored value is shown as is.
        return panel.request.getMaxBikeDistance() != -1 ? panel.request.getMaxBikeDistance() :
                maxValue;
    }

    @Override
    protected void setValue(int v) {
        panel.request.setMaxBikeDistance(v);
    }
}
