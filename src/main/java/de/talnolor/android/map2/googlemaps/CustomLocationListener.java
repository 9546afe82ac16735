/*
 * Location callback that only logs errors, timeouts and stops. Each found location is handed to
 * the UI thread as a LocationUpdateRunnable, which may centre the map and always updates the
 * controller's current position.
 */
package de.talnolor.android.map2.googlemaps;

import android.util.Log;

import de.talnolor.android.map2.MapPoint;
import de.talnolor.location.LocationCallback2;
import de.talnolor.location.LocationError;
import de.talnolor.location.LocationInfo;

class CustomLocationListener implements LocationCallback2
{
    final GoogleMapController controller;
    final MapPoint point;
    boolean first;

    CustomLocationListener(GoogleMapController controller,
            MapPoint point)
    {
        this.controller = controller;
        this.point = point;
        // first starts true only when no point is given. In that case fixes keep trying to centre
        // the map until centring succeeds; with a point, no centring is attempted.
        this.first = point == null;
    }

    @Override
    public void onError(LocationError error)
    {
        Log.e("GoogleMaps2View",
                "Fehler beim customLocationServiceListener");
    }

    @Override
    public void onTimeout()
    {
        Log.e("GoogleMaps2View",
                "Timeout beim customLocationServiceListener");

    }

    @Override
    public void onLocationFound(LocationInfo location)
    {
        Log.i("GoogleMaps2View",
                "customLocationServiceListener location found");

        // The update is posted with runOnUiThread, so the controller and map are changed only on
        // the UI thread.
        controller.appContext.getTalnolorApp()
                .runOnUiThread(new LocationUpdateRunnable(this,
                        location));
    }

    @Override
    public void onStop()
    {
        Log.i("GoogleMaps2View",
                "customLocationServiceListener gestoppt");

    }
}
