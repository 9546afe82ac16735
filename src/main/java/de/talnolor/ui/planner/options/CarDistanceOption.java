/*
 * Maps the maximum car distance to a list selector that reads getCarDistance but writes through
 * setMaxCarDistance. No isActive override exists, so visibility follows the inherited answer.
 */
package de.talnolor.ui.planner.options;

import android.support.annotation.NonNull;

import de.talnolor.android.vvw.R;
import de.talnolor.ui.adapter.OptionSelector;
import de.talnolor.ui.view.ComplexButton;

class CarDistanceOption extends OptionSelector {
    final ConnectionOptionsPanel panel;

    CarDistanceOption(ConnectionOptionsPanel panel, @NonNull ComplexButton b) {
        super(panel.context, b, R.array
                        .haf_names_max_distance_car,
                R.array
                        .haf_values_max_distance_car,
                R.string.haf_option_max_distance_car);
        this.panel = panel;
    }

    @Override
    protected int getSelectedIndex() {
        // -1 selects the haf_default_max_distance_car resource index; e.g. a stored 2 is shown as
        // index 2.
        return panel.request.getCarDistance() == -1 ? getDefaultIndex() : panel.request.getCarDistance();
    }

    @Override
    protected int getDefaultIndex() {
        return panel.context.getResources().getInteger(R.integer.haf_default_max_distance_car);
    }

    @Override
    protected void setSelectedIndex(int idx) {
        panel.request.setMaxCarDistance(idx);
    }
}
