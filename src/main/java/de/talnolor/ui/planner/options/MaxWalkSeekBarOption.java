/*
 * Seek bar option for the maximum walking distance, with step, min, max and default taken from
 * integer resources. It is gated by the same config flag as MaxWalkButtonOption, so the flag
 * switches both options. It reads the request's walking distance and writes the moved value
 * straight back to the request.
 */
package de.talnolor.ui.planner.options;

import android.support.annotation.NonNull;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;
import de.talnolor.ui.view.DetailedSeekBar;

/**
 * Handles the state of the max walk seek bar
 */
class MaxWalkSeekBarOption extends SeekBarOption {
    final ConnectionOptionsPanel owner;

    public MaxWalkSeekBarOption(ConnectionOptionsPanel owner,
                                @NonNull DetailedSeekBar seekBar) {
        super(owner, seekBar,
                owner.context.getResources().getInteger(R.integer.haf_max_distance_walk_step),
                owner.context.getResources().getInteger(R.integer.haf_max_distance_walk_min),
                owner.context.getResources().getInteger(R.integer.haf_max_distance_walk_max),
                owner.context.getResources().getInteger(R.integer.haf_default_max_distance_walk));
        this.owner = owner;
    }

    @Override
    public boolean isActive() {
        return AppConfig.getInstance().getBoolean("CONN_OPTIONS_ENABLE_MAX_WALK_LENGTH", false);
    }

    @Override
    protected int getValue() {
        // When the request holds -1 (unset), the bar shows maxValue rather than the default passed
        // to the constructor.
        return owner.request.getMaxWalkDistance() != -1 ?
                owner.request.getMaxWalkDistance() : maxValue;
    }

    @Override
    protected void setValue(int value) {
        owner.request.setMaxWalkDistance(value);
    }
}
