/*
 * Handles the outcome of a location request started from the map. A found position centres the
 * camera on that single point and marks it as the user's location. An error opens a dialog that
 * offers the location settings. Timeouts and stops do nothing.
 */
package de.talnolor.maps.view;

import de.talnolor.android.vvw.R;
import de.talnolor.data.GeoPoint;
import de.talnolor.location.LocationCallback2;
import de.talnolor.location.LocationError;
import de.talnolor.location.LocationInfo;
import de.talnolor.maps.camera.CameraBuilder;
import de.talnolor.ui.editors.MessageDialog;

class GpsLocationListener implements LocationCallback2 {

    final DefaultMapContent content;

    GpsLocationListener(DefaultMapContent content) {
        this.content = content;
    }

    @Override
    public void onError(LocationError error) {
        String title = content.getContext().getString(R.string.haf_gps_off_title);
        String hint = content.getContext().getString(R.string.haf_gps_off_hint);
        // The dialog's answer goes to LocationSettingsListener, which opens the system location
        // settings when the answer is positive.
        new MessageDialog(content.getContext(), new LocationSettingsListener(this), title, hint, 0,
                content.getContext().getString(R.string.haf_settings),
                content.getContext().getString(R.string.haf_cancel)).show();
    }

    @Override
    public void onTimeout() {

    }

    @Override
    public void onLocationFound(LocationInfo info) {
        content.map.moveCamera(new CameraBuilder().setPoints(new GeoPoint[]{info.getGeoPoint()}));
        content.map.setUserLocation(info.getGeoPoint());
    }

    @Override
    public void onStop() {

    }
}
