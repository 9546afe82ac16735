/*
 * Toggles the train's journey overlay on the map. The first switch-on starts an asynchronous load,
 * and its JourneyLoadCallback stores the overlay. Later toggles remove or re-add the stored
 * overlay without loading again. A notification and the button background report the new state.
 */
package de.talnolor.maps.flyout;

import android.view.View;

import de.talnolor.android.vvw.R;
import de.talnolor.fetch.ConnectionTaskFactory;

class JourneyToggleListener implements View.OnClickListener {

    final TrainFlyout flyout;

    JourneyToggleListener(TrainFlyout flyout) {
        this.flyout = flyout;
    }

    @Override
    public void onClick(View v) {
        flyout.journeyOn = !flyout.journeyOn;

        // overlay nicht geladen und an -> laden
        if (flyout.journeyOverlay == null && !flyout.loading && flyout.journeyOn) {
            // Example with three quick clicks during a load: the first click turns the toggle on
            // and starts the load. The second turns it off and matches no branch. The third turns
            // it on again but sends no second request because loading is set, and the callback
            // then adds the overlay since journeyOn is true.
            ConnectionTaskFactory.getInstance(flyout.environment.getContext())
                    .createAlternativeTask(flyout.flyoutData.getStation().getCaption(), new JourneyLoadCallback(flyout))
                    .execute();
            // This is set after execute(), and the callback clears it again on result or error.
            flyout.loading = true;
        }
        // overlay geladen und aus -> entladen
        else if (flyout.journeyOverlay != null && !flyout.journeyOn) {
            flyout.mapController.removeMapObject(flyout.journeyOverlay);
        }
        // overlay geladen und an -> anzeigen
        else if (flyout.journeyOverlay != null && flyout.journeyOn) {
            // The return value of addMapObject replaces the stored overlay reference.
            flyout.journeyOverlay = flyout.mapController.addMapObject(flyout.journeyOverlay);
        }

        flyout.mapController.showNotification(flyout.journeyOn ? R.string.haf_descr_map_journey_on : R.string.haf_descr_map_journey_off);
        v.setBackgroundResource(flyout.journeyOn ? R.drawable.haf_map_flyout_button_selected : R.drawable.haf_map_flyout_button);
    }

}
