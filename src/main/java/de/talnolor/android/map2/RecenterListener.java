package de.talnolor.android.map2;

import android.view.View;

class RecenterListener implements View.OnClickListener {

    final MapScreen map;

    RecenterListener(MapScreen map) {
        this.map = map;
    }

    /**
     * Resetting bearing and tilt is left entirely to the map controller.
     */
    @Override public void onClick(View v) {
        map.mapController.resetBearingAndTilt();
    }
}
