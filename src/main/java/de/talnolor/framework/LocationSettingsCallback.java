/*
 * Answers the confirm dialog shown after a location error. It always reshows the locator's target
 * screen, and on yes it opens the system location-source settings, ignoring any failure to start
 * that activity.
 */
package de.talnolor.framework;

import android.content.Intent;

import de.talnolor.main.BoolIntListener;

class LocationSettingsCallback implements BoolIntListener {
    final GpsLocator locator;

    LocationSettingsCallback(GpsLocator locator) {
        this.locator = locator;
    }

    @Override
    public void onStateChanged(boolean ok, int result) {
        locator.app.getTalnolorApp().showScreen(locator.target, locator.target, locator.text, 9);

        if (ok) {
            Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            try {
                locator.app.getTalnolorApp().startActivity(intent);
            } catch (Exception e) {
            }
        }
    }

}
