/*
 * Turns marker clicks into mapListener events. Clicking an info window sends onGroupRemoved with a
 * RouteLayer for the marker's Location2. A marker click in b sends onGroupEvent for its Location2
 * and onCategoryEvent for its JourneyAccess, each only when findMarker or findVia finds one.
 */
package de.talnolor.maps.gmap;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.o;

import de.talnolor.data.JourneyAccess;
import de.talnolor.data.Location2;
import de.talnolor.maps.layer.JourneyLayer;
import de.talnolor.maps.layer.RouteLayer;

class MarkerClickListener implements GoogleMap.OnInfoWindowClickListener, o {

    final GoogleMapFragment fragment;

    MarkerClickListener(GoogleMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        Location2 loc = fragment.findMarker(marker);
        if (fragment.mapListener != null && loc != null) {
            fragment.mapListener.onGroupRemoved(new RouteLayer(loc));
        }
    }

    @Override
    public boolean b(Marker marker) {
        // When marker.isInfoWindowShown() is true the click is consumed at once and no event is sent.
        if (marker.isInfoWindowShown()) {
            return true;
        }
        Location2 loc = fragment.findMarker(marker);
        if (fragment.mapListener != null && loc != null) {
            // The own location returns false at once, before onGroupEvent and before the journey
            // lookup.
            if (fragment.isSelfLoc(loc)) {
                return false;
            }
            fragment.mapListener.onGroupEvent(new RouteLayer(loc));
        }
        JourneyAccess jac = fragment.findVia(marker);
        if (fragment.mapListener != null && jac != null) {
            fragment.mapListener.onCategoryEvent(new JourneyLayer(jac));
        }
        // Reached after any events, the result is just the negation of isMyLocationEnabled.
        return !fragment.isMyLocationEnabled();
    }
}
