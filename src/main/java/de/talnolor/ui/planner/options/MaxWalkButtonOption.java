/*
 * Button option that picks the maximum walking distance from a resource list of names and values.
 * It shows only when CONN_OPTIONS_ENABLE_MAX_WALK_LENGTH is set. The request holds -1 while
 * nothing is chosen, and the integer resource default fills that gap. The int passed to
 * setSelectedIndex is stored as is in the request.
 */
package de.talnolor.ui.planner.options;

import android.support.annotation.NonNull;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;
import de.talnolor.ui.adapter.OptionSelector;
import de.talnolor.ui.view.ComplexButton;

/**
 * Lets the user pick the maximum walking distance.
 */
class MaxWalkButtonOption extends OptionSelector {
    final ConnectionOptionsPanel owner;

    MaxWalkButtonOption(ConnectionOptionsPanel owner,
                               @NonNull ComplexButton button) {
        super(owner.context, button,
                R.array.haf_names_max_distance_walk,
                R.array.haf_values_max_distance_walk,
                R.string.haf_option_max_footpath);
        this.owner = owner;
    }

    @Override
    public boolean isActive() {
        return AppConfig.getInstance().getBoolean("CONN_OPTIONS_ENABLE_MAX_WALK_LENGTH", false);
    }

    @Override
    protected int getSelectedIndex() {
        // -1 marks the distance as unset; for example, a fresh request reads -1 here and gets
        // haf_default_max_distance_walk instead.
        return owner.request.getMaxWalkDistance() != -1 ?
                owner.request.getMaxWalkDistance() : getDefaultIndex();
    }

    @Override
    protected int getDefaultIndex() {
        return owner.context.getResources().getInteger(R.integer.haf_default_max_distance_walk);
    }

    @Override
    protected void setSelectedIndex(int extra) {
        owner.request.setMaxWalkDistance(extra);
    }
}
