package de.talnolor.ui.planner.options;

import android.support.annotation.NonNull;
import android.widget.CheckBox;

import de.talnolor.app.AppConfig;

/**
 * Binds the wheelchair check box to the request.
 */
class CheckBoxOption extends CheckBoxBaseOption {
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
        return getValue();
    }

    @Override
    protected void setChecked(boolean newState) {
        setValue(newState);
    }

    /**
     * The wheelchair flag; the options extending this one bind their own flag here.
     */
    protected boolean getValue() {
        return owner.request.isWheelchair();
    }

    protected void setValue(boolean newState) {
        owner.request.setWheelchair(newState);
    }
}
