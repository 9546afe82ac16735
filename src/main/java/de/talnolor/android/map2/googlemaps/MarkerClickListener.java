/*
 * Sends marker taps to the controller's map click handling at the marker's position. Returning
 * true consumes the tap, so the map's default marker behaviour does not run.
 */
package de.talnolor.android.map2.googlemaps;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

class MarkerClickListener implements GoogleMap.OnMarkerClickListener
{
    final GoogleMapController controller;

    MarkerClickListener(GoogleMapController controller)
    {
        this.controller = controller;
    }

    @Override
    public boolean onMarkerClick(Marker marker)
    {
        controller.onMapClick(marker.getPosition());

        return true;
    }
}
