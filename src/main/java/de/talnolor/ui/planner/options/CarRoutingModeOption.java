/*
 * Maps the request's car routing mode to a list selector built from the routing mode name and
 * value arrays.
 */
package de.talnolor.ui.planner.options;

import android.support.annotation.NonNull;

import de.talnolor.android.vvw.R;
import de.talnolor.ui.adapter.OptionSelector;
import de.talnolor.ui.view.ComplexButton;

class CarRoutingModeOption extends OptionSelector {
    final ConnectionOptionsPanel panel;

    CarRoutingModeOption(ConnectionOptionsPanel panel, @NonNull ComplexButton b) {
        super(panel.context, b, R.array
                        .haf_names_car_routing_mode,
                R.array
                        .haf_values_car_routing_mode,
                R.string.haf_option_car_routing_mode);
        this.panel = panel;
    }

    @Override
    protected int getSelectedIndex() {
        // Unlike the speed options, there is no -1 check: the stored mode is used as the index
        // directly, and the resource default serves only getDefaultIndex.
        return panel.request.getCarRoutingMode();
    }

    @Override
    protected int getDefaultIndex() {
        return panel.context.getResources()
                .getInteger(R.integer.haf_default_car_routing_mode);
    }

    @Override
    protected void setSelectedIndex(int v) {
        panel.request.setCarRoutingMode(v);
    }
}
