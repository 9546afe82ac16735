/*
 * Flips the live map's exclusive mode on each click, then reports the new state with a
 * notification and marks the clicked button as selected or plain to match.
 */
package de.talnolor.maps.flyout;

import android.view.View;

import de.talnolor.android.vvw.R;

class ExclusiveToggleListener implements View.OnClickListener {

    final TrainFlyout flyout;

    ExclusiveToggleListener(TrainFlyout flyout) {
        this.flyout = flyout;
    }

    @Override
    public void onClick(View v) {
        // The state is read fresh from the live map controller on every click, so a reset made
        // elsewhere, such as in TrainFlyout.onActiveChanged, is honoured.
        boolean enabled = !flyout.mapController.getLiveMapController().isExclusive();

        flyout.mapController.getLiveMapController().setExclusive( enabled );
        flyout.mapController.showNotification(enabled ? R.string.haf_descr_map_selected_exclusive_on : R.string.haf_descr_map_selected_exclusive_off);
        v.setBackgroundResource(enabled ? R.drawable.haf_map_flyout_button_selected : R.drawable.haf_map_flyout_button);
    }

}
