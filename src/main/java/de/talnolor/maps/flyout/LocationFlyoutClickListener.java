/*
 * Routes clicks on the location flyout's footer buttons, matched by view id, to the owning
 * LocationFlyout. Close hides the flyout by passing null to the map, and ids it does not know are
 * ignored.
 */
package de.talnolor.maps.flyout;

import android.view.View;

import de.talnolor.android.vvw.R;

class LocationFlyoutClickListener implements View.OnClickListener {

    final LocationFlyout flyout;

    LocationFlyoutClickListener(LocationFlyout flyout) {
        this.flyout = flyout;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button_map_flyout_mobilitymap_close) {
            flyout.mapManager.showFlyout(null);
        } else if (v.getId() == R.id.button_map_flyout_mobilitymap_stboard) {
            flyout.showStationTable(true);
        } else if (v.getId() == R.id.button_map_flyout_mobilitymap_reachability) {
            flyout.showReachability();
        } else if (v.getId() == R.id.button_map_flyout_mobilitymap_as_destination) {
            // The flyout's own location fills the destination slot here and the start slot in the
            // next branch.
            flyout.showConnection(null, flyout.location);
        } else if (v.getId() == R.id.button_map_flyout_mobilitymap_as_start) {
            flyout.showConnection(flyout.location, null);
        }
    }

}
