/*
 * Handles the legend's close button: hides the reachability overlay, then reopens the flyout on
 * the map.
 */
package de.talnolor.maps.reachability;

import android.view.View;

import de.talnolor.maps.hints.MapState;

class ReachabilityCloseListener implements View.OnClickListener {

    final ReachabilityLayer reachability;

    ReachabilityCloseListener(ReachabilityLayer reachability) {
        this.reachability = reachability;
    }

    @Override
    public void onClick(View v) {
        reachability.hide();
        reachability.mapManager.setFlyoutState(MapState.OPENED);
    }

}
