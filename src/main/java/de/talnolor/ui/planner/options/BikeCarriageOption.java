/*
 * Binds a check box to the request's bike-carriage flag, and on each click has the panel switch
 * between its bike and walk distance views.
 */
package de.talnolor.ui.planner.options;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.CheckBox;

import de.talnolor.app.AppConfig;

class BikeCarriageOption extends CheckBoxBaseOption {
    final ConnectionOptionsPanel panel;

    BikeCarriageOption(ConnectionOptionsPanel panel, @NonNull CheckBox c) {
        super(panel, c);
        this.panel = panel;
    }

    @Override
    public boolean isActive() {
        return AppConfig.getInstance().isBicycleCarriageOption();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Lets the panel show the bike or the walk distance view to match the request's
        // bike-carriage flag.
        panel.updateVisibility();
    }

    @Override
    protected boolean isChecked() {
        return panel.request.isBikeCarriage();
    }

    @Override
    protected void setChecked(boolean checked) {
        panel.request.setBikeCarriage(checked);
        // With isBikeWhenBikeCarriage set, carriage-allowed follows the same value, so unchecking
        // clears both flags.
        if (AppConfig.getInstance().isBikeWhenBikeCarriage()) {
            panel.request.setCarriageAllowed(checked);
        }
    }
}
