/*
 * Only the end of a marker drag is reported: the dragged marker's Location2 leads to its MapMarker
 * in fragment.markers, which is sent with a PointLayer at the drop position to onLayerChanged;
 * drag start and drag moves are ignored.
 */
package de.talnolor.maps.gmap;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import de.talnolor.data.Location2;
import de.talnolor.maps.layer.PointLayer;
import de.talnolor.maps.marker.MapMarker;

class MarkerInfoListener implements GoogleMap.OnMarkerDragListener {

    final GoogleMapFragment fragment;

    MarkerInfoListener(GoogleMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMarkerDragStart(Marker marker) {
    }

    @Override
    public void onMarkerDrag(Marker marker) {
    }

    @Override
    public void onMarkerDragEnd(Marker marker) {
        MapMarker m = null;
        Location2 loc = fragment.findMarker(marker);
        if (loc != null) {
            // Markers are keyed by name length, name and raw id. A marker with no matching
            // Location2 leaves m null.
            m = fragment.markers.get(GoogleMapFragment.markerKey(loc.getName(), loc.getRawId()));
        }
        // The event is sent even when m stayed null, so receivers must accept a null marker with
        // the new position.
        if (fragment.mapListener != null) {
            fragment.mapListener.onLayerChanged(m, new PointLayer(new de.talnolor.data.GeoPoint(marker.getPosition().latitude, marker.getPosition().longitude)));
        }
    }
}
