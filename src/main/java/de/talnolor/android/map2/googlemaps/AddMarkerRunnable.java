/*
 * Adds a clickable marker for one location, titled with its name and drawn with the active marker
 * icon. The new marker is written to the controller's dragMarker field, where
 * RemoveDragMarkerRunnable later finds it.
 */
package de.talnolor.android.map2.googlemaps;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import de.talnolor.android.vvw.R;
import de.talnolor.data.Location2;

class AddMarkerRunnable implements Runnable
{
    final GoogleMapController controller;
    final Location2 location;

    AddMarkerRunnable(GoogleMapController controller,
            Location2 location)
    {
        this.controller = controller;
        this.location = location;
    }

    @Override
    public void run()
    {

        // Coordinates are integer millionths of a degree, with Y used as latitude and X as
        // longitude here; for example, 52520000 becomes 52.52. The 0.5/0.5 anchor centres the icon
        // on the position.
        controller.dragMarker = controller.mapView
                .getMap()
                .addMarker(new MarkerOptions()
                        .position(
                                new LatLng(
                                        ((double) location
                                                .getY()) / 1e6,
                                        ((double) location
                                                .getX()) / 1e6))
                        .title(location.getName())
                        .icon(BitmapDescriptorFactory
                                .fromResource(R.drawable.haf_map_marker_active))
                        .anchor(0.5f, 0.5f)
                        .clickable(true));
        // Visibility is set explicitly once the marker exists.
        controller.dragMarker.setVisible(true);
    }
}
