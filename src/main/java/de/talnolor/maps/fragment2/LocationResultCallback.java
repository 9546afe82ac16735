/*
 * Receives the place picked in the location search that the map's action menu starts, shows it on
 * the map and then returns to a screen. For a current-position result the coordinates come from
 * the device's last known location. A place inside the map's area gets a flyout queued on the main
 * thread and a centered camera; otherwise a notice says the position is outside.
 */
package de.talnolor.maps.fragment2;

import android.os.Handler;
import android.os.Looper;

import de.talnolor.android.vvw.R;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.Location2;
import de.talnolor.datetime.callback.ResultCallback;
import de.talnolor.location.LocationInfo;
import de.talnolor.location.LocationServices;
import de.talnolor.maps.camera.CameraBuilder;
import de.talnolor.util.AndroidUtils;
import de.talnolor.util.MobilityMapUtils;

class LocationResultCallback implements ResultCallback {

    final MapFragment mapScreen;

    LocationResultCallback(MapFragment screen) {
        mapScreen = screen;
    }

    @Override
    public void onResult(Location2 location, int id) {
        // Must equal the id MapActionMenu passes along with this callback; any other result is
        // dropped unchanged.
        if (id != 290882) {
            return;
        }

        // Create new marker and center position
        // location type 98 means current position
        GeoPoint currentMarkerPosition = location.getCoordinates();
        if (location.getType() == 98) {
            LocationInfo loc = LocationServices.getLocationService(mapScreen.talnolorContext.getContext()).getLastLocation();
            if (loc != null) {
                currentMarkerPosition = new GeoPoint(loc.getLatitude(), loc.getLongitude());
                // The location object is updated too, in E6 units (X longitude, Y latitude), so
                // the queued flyout shows the device position.
                location.setX(loc.getLongitudeE6());
                location.setY(loc.getLatitudeE6());
            } else {
                // Without a last known fix the position is null, and the camera move below is
                // skipped.
                currentMarkerPosition = null;
            }
        }

        if (MobilityMapUtils.isInViewport(currentMarkerPosition, mapScreen.mapSettings)) {
            // Create flyout in main thread
            Handler uiHandler = new Handler(Looper.getMainLooper());
            // Queued rather than run now, so it may run after the camera move and screen switch
            // below.
            uiHandler.post(new ShowLocationFlyoutRunnable(this, location));

            // Center at position
            if (currentMarkerPosition != null) {
                mapScreen.mapController.moveCamera(new CameraBuilder().setPoints(new GeoPoint[]{currentMarkerPosition}).setZoom(14.5f)
                        .setAnimated(false));
            }
        } else {
            mapScreen.showNotification(R.string.haf_map_notification_position_outside);
        }

        if (mapScreen.talnolorContext.getTalnolorApp().getCurrentScreen(true) != null && AndroidUtils.debugEnabled) {
            mapScreen.talnolorContext.getTalnolorApp().showScreen(mapScreen.talnolorContext.getTalnolorApp().getCurrentScreen(true), null, 9);
        } else {
            mapScreen.talnolorContext.getTalnolorApp().showScreen(mapScreen, null, 9);
        }
    }
}
