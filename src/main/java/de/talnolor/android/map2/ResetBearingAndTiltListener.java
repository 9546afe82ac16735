package de.talnolor.android.map2;

import android.view.View;

class ResetBearingAndTiltListener implements View.OnClickListener {

    final MapScreen map;

    ResetBearingAndTiltListener(MapScreen map) {
        this.map = map;
    }

    /**
     * Resetting bearing and tilt is left entirely to the map controller.
     */
    @Override public void onClick(View v) {
        map.mapController.resetBearingAndTilt();
    }
}
