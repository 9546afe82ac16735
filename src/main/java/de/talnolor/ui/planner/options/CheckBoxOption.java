package de.talnolor.ui.planner.options;

import android.support.annotation.NonNull;
import android.widget.CheckBox;

import de.talnolor.app.AppConfig;

/**
 * Binds the wheelchair check box to the request.
 */
class CheckBoxOption extends BooleanOption {
    final ConnectionOptionsPanel owner;

    CheckBoxOption(ConnectionOptionsPanel owner, @NonNull CheckBox checkBox) {
        super(owner, checkBox);
        this.owner = owner;
    }

    /**
     * Shown only when the app config turns on the wheelchair option.
     */
    @Override
    public boolean isCheckBoxEnabled() {
        return AppConfig.getInstance().isWheelchairOptionEnabled();
    }

    @Override
    protected boolean isChecked() {
        return owner.request.isWheelchair();
    }

    @Override
    protected void setChecked(boolean newState) {
        owner.request.setWheelchair(newState);
    }
}
