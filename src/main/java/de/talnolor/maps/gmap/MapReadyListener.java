/*
 * Passes the ready GoogleMap to the fragment, storing it with setMap so the map is set before
 * onMapReady runs.
 */
package de.talnolor.maps.gmap;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

class MapReadyListener implements OnMapReadyCallback {

    final GoogleMapFragment fragment;

    MapReadyListener(GoogleMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        fragment.setMap(googleMap);
        fragment.onMapReady();
    }
}
