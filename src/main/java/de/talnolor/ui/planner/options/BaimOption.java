/*
 * Exposes the request's BAIM mode as a list selector on a ComplexButton. It uses the haf_baim name
 * and value arrays and stores the chosen index directly in the panel's request.
 */
package de.talnolor.ui.planner.options;

import android.support.annotation.NonNull;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;
import de.talnolor.ui.adapter.OptionSelector;
import de.talnolor.ui.view.ComplexButton;

class BaimOption extends OptionSelector {
    final ConnectionOptionsPanel panel;

    BaimOption(ConnectionOptionsPanel panel, @NonNull ComplexButton b) {
        super(panel.context, b, R.array.haf_baim_names, R.array.haf_baim_values, R.string
                .haf_option_baim);
        this.panel = panel;
    }

    @Override
    public boolean isActive() {
        // Hidden unless the configuration sets CONN_OPTIONS_ENABLE_BAIM; a missing key counts as
        // false.
        return AppConfig.getInstance().getBoolean("CONN_OPTIONS_ENABLE_BAIM", false);
    }

    @Override
    protected int getSelectedIndex() {
        return panel.request.getBaimMode();
    }

    @Override
    protected int getDefaultIndex() {
        // The default comes from the panel's defaultRequest, not from an integer resource as in
        // the speed options.
        return panel.defaultRequest.getBaimMode();
    }

    @Override
    protected void setSelectedIndex(int idx) {
        panel.request.setBaimMode(idx);
    }
}
