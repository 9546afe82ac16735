/*
 * Opens a JourneyDetailsScreen for the flyout's train. Outside debug mode the screen gets the map
 * controller and opens with transition 7. In debug mode it gets no map and is shown under the
 * "livemap" key, with transition 9 instead of 7 when that key already holds a
 * JourneyDetailsScreen.
 */
package de.talnolor.maps.flyout;

import android.view.View;

import de.talnolor.maps.fragment2.MapFragment;
import de.talnolor.ui.editors.JourneyDetailsScreen;
import de.talnolor.util.AndroidUtils;

class OpenMoreListener implements View.OnClickListener {

    final TrainFlyout flyout;

    OpenMoreListener(TrainFlyout flyout) {
        this.flyout = flyout;
    }

    @Override
    public void onClick(View v) {
        // This stays null in debug mode, where the details screen is built and shown without the
        // map controller.
        MapFragment mapArg = null;
        if (!AndroidUtils.debugEnabled) {
            mapArg = flyout.mapController;
        }
        JourneyDetailsScreen details = new JourneyDetailsScreen(flyout.environment, mapArg, flyout.flyoutData.getStation(), null, false);

        if (AndroidUtils.debugEnabled) {
            // screen transition; a different one if journey details are already shown
            int openScreenTransition = 7;
            if (flyout.environment.getTalnolorApp().getScreen("livemap") instanceof JourneyDetailsScreen) {
                openScreenTransition = 9;
            }
            flyout.environment.getTalnolorApp().showScreen(details, mapArg, "livemap", openScreenTransition, true);
        }
        else {
            flyout.environment.getTalnolorApp().openScreen(details, mapArg, 7);
        }
    }
}
