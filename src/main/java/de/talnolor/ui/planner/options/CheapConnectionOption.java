/*
 * Binds the check box to the request's economic flag through the owner passed to the
 * CheckBoxOption base: getValue reads it and setValue writes it.
 */
package de.talnolor.ui.planner.options;

import android.support.annotation.NonNull;
import android.widget.CheckBox;

import de.talnolor.app.AppConfig;

/**
 * Check box for the cheapest-connection search, shown only when CONN_OPTIONS_ENABLE_CHEAP is set.
 */
class CheapConnectionOption extends CheckBoxOption {
    CheapConnectionOption(ConnectionOptionsPanel selector, @NonNull CheckBox checkBox) {
        super(selector, checkBox);
    }

    @Override
    public boolean isActive() {
        // A missing key reads as false, so the option stays inactive unless the configuration sets
        // CONN_OPTIONS_ENABLE_CHEAP.
        return AppConfig.getInstance().getBoolean("CONN_OPTIONS_ENABLE_CHEAP", false);
    }

    @Override
    protected boolean getValue() {
        return owner.request.isEconomic();
    }

    @Override
    protected void setValue(boolean checked) {
        owner.request.setEconomic(checked);
    }
}
