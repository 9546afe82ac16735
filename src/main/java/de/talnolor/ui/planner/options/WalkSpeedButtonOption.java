/*
 * Button option for walking speed, shown only when CONN_OPTIONS_ENABLE_WALK_SPEED is set. The
 * request holds -1 while unset, and then the integer resource haf_default_walk_speed is used as
 * the selected index.
 */
package de.talnolor.ui.planner.options;

import android.support.annotation.NonNull;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;
import de.talnolor.ui.adapter.OptionSelector;
import de.talnolor.ui.view.ComplexButton;

class WalkSpeedButtonOption extends OptionSelector {
    final ConnectionOptionsPanel owner;

    WalkSpeedButtonOption(ConnectionOptionsPanel owner,
                          @NonNull ComplexButton button) {
        super(owner.context, button,
                R.array.haf_names_walk_speed,
                R.array.haf_values_walk_speed,
                R.string.haf_option_walk_speed);
        this.owner = owner;
    }

    @Override
	public boolean isActive() {
		return (AppConfig.getInstance().getBoolean("CONN_OPTIONS_ENABLE_WALK_SPEED", false));
	}

	@Override
	protected int getSelectedIndex() {
        return owner.request.getWalkSpeed() != -1 ?
                owner.request.getWalkSpeed() : getDefaultIndex();
	}

	@Override
	protected int getDefaultIndex() {
		return owner.context.getResources().getInteger(R.integer.haf_default_walk_speed);
	}

	@Override
	protected void setSelectedIndex(int extra) {
		owner.request.setWalkSpeed(extra);
	}
}
