/*
 * Answers the GPS-off dialog: a true state opens the system location source settings from the map
 * content's context. A false state does nothing, and the int code is not read.
 */
package de.talnolor.maps.view;

import android.content.Intent;
import android.provider.Settings;

import de.talnolor.main.BoolIntListener;

class LocationSettingsListener implements BoolIntListener {

    final GpsLocationListener parent;

    LocationSettingsListener(GpsLocationListener gpsLocationListener) {
        this.parent = gpsLocationListener;
    }

    @Override
    public void onStateChanged(boolean state, int code) {
        if (state) {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            try {
                parent.content.getContext().startActivity(intent);
            } catch (Exception e) {
                // ignored if the settings screen cannot be opened
            }
        }
    }
}
