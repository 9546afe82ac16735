/*
 * Receives position results for LocationResultScreen. The first timeout asks once more with a
 * limit of 20000, and a second timeout only logs. A found position is written into the screen's
 * location, longitude as x and latitude as y, both E6, and then results are reloaded.
 */
package de.talnolor.main;

import android.util.Log;

import de.talnolor.location.LocationCallback2;
import de.talnolor.location.LocationError;
import de.talnolor.location.LocationInfo;

class NearbyTimeoutListener implements LocationCallback2 {

    final LocationResultScreen screen;

    private boolean stageTwo;

    NearbyTimeoutListener(LocationResultScreen screen) {
        this.screen = screen;
        stageTwo = false;
    }

    @Override
    public void onError(LocationError locationError) {
        Log.e("NearByScreen", "" + locationError);
    }

    @Override
    public void onTimeout() {
        if (stageTwo) {
            Log.e("NearByScreen", "onTimeout() with " + 20000 + " on stageTwo");
        } else {
            stageTwo = true;
            screen.nearbyTimer.requestLocation(20000L, this);
        }
    }

    @Override
    public void onLocationFound(LocationInfo li) {
        screen.location.setX(li.getLongitudeE6());
        screen.location.setY(li.getLatitudeE6());
        screen.loadResults(screen.location);
    }

    @Override
    public void onStop() {
    }
}
