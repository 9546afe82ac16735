package de.talnolor.ui.planner.options;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.CheckBox;

import de.talnolor.ui.adapter.ConnectionViewCallbacks;

/**
 * Binds a check box to one boolean of the panel's request: a click writes the new state, and
 * onPrepare shows the request's current value.
 */
abstract class CheckBoxBaseOption implements View.OnClickListener, ConnectionViewCallbacks {
    final ConnectionOptionsPanel options;
    private final CheckBox checkBox;

    CheckBoxBaseOption(ConnectionOptionsPanel options, @NonNull CheckBox checkBox) {
        this.options = options;
        this.checkBox = checkBox;
        checkBox.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        setChecked(checkBox.isChecked());
    }

    @Override
    public boolean isActive() {
        return isCheckBoxEnabled();
    }

    /**
     * Shown by default; options that depend on a configuration switch override this.
     */
    public boolean isCheckBoxEnabled() {
        return true;
    }

    /**
     * Whether the option is on when the options are reset.
     */
    protected boolean isAlwaysEnabled() {
        return false;
    }

    @Override
    public void onPrepare() {
        checkBox.setChecked(isChecked());
    }

    @Override
    public void onRelease() {
        setChecked(isAlwaysEnabled());
        onPrepare();
    }

    protected abstract boolean isChecked();

    protected abstract void setChecked(boolean checked);
}
