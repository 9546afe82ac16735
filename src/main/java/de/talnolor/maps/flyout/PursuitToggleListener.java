/*
 * Switches following of the flyout's train through the shared TrainFollower, and mirrors the
 * outcome in a notification and the button background.
 */
package de.talnolor.maps.flyout;

import android.view.View;

import de.talnolor.android.vvw.R;

class PursuitToggleListener implements View.OnClickListener {

    final TrainFlyout flyout;

    PursuitToggleListener(TrainFlyout flyout) {
        this.flyout = flyout;
    }

    @Override
    public void onClick(View v) {
        if (flyout.pursuitController.isFollowing()) {
            // While following in 2D mode, a click calls followTrain with the flyout's minimum zoom
            // level rather than stopFollow. Any other follow mode is stopped. Either way the off
            // notification and the plain background are shown.
            if (flyout.pursuitController.isFollowTrain2D()) {
                flyout.pursuitController.followTrain(flyout.flyoutData.getStation(), flyout.minZoomLevel);
            }
            else {
                flyout.pursuitController.stopFollow(flyout.flyoutData.getStation());
            }
            flyout.mapController.showNotification(R.string.haf_descr_map_pursuit_off);
            v.setBackgroundResource(R.drawable.haf_map_flyout_button);
        }
        else {
            flyout.pursuitController.startFollow(flyout.flyoutData.getStation());
            flyout.mapController.showNotification(R.string.haf_descr_map_pursuit_on);
            v.setBackgroundResource(R.drawable.haf_map_flyout_button_selected);
        }
    }
}
