package de.talnolor.maps.gmap;

import android.graphics.Point;
import android.location.Location;
import android.view.ViewConfiguration;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import de.talnolor.android.vvw.R;
import de.talnolor.data.Location2;
import de.talnolor.maps.layer.PointLayer;
import de.talnolor.maps.layer.RouteLayer;
import de.talnolor.util.GeoUtils;

/**
 * A tap near the own location is reported as a RouteLayer, any other tap as a PointLayer. Method
 * onMapLongClick always sends a PointLayer as a secondary event.
 */
class MapTapListener implements GoogleMap.OnMapClickListener, GoogleMap.OnMapLongClickListener {

    final GoogleMapFragment fragment;

    MapTapListener(GoogleMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        GoogleMap map = fragment.getMap();
        // isNear returns false when map.getMyLocation() is null, so the coordinates below are only
        // read after it was non-null.
        if (fragment.mapListener != null && map != null && isNear(latLng, map.getMyLocation())) {
            de.talnolor.data.GeoPoint geoPoint = new de.talnolor.data.GeoPoint(map.getMyLocation().getLatitude(), map.getMyLocation().getLongitude());
            Location2 location = new Location2(GeoUtils.reverseGeocode(fragment.context, geoPoint), geoPoint.getX(), geoPoint.getY());
            location.setType(2);
            location.setSelected(true);
            fragment.mapListener.onGroupEvent(new RouteLayer(location));
        } else if (fragment.mapListener != null) {
            fragment.mapListener.onLayerEvent(new PointLayer(new de.talnolor.data.GeoPoint(latLng.latitude, latLng.longitude)));
        }
    }

    @Override
    public void onMapLongClick(LatLng latLng) {
        if ( fragment.mapListener != null ) {
            fragment.mapListener.onLayerRemoved(new PointLayer(new de.talnolor.data.GeoPoint(latLng.latitude, latLng.longitude)));
        }
    }

    // True if the tapped position lies within the own location marker (plus touch slop) on screen.
    private boolean isNear(LatLng latLng, Location userLoc) {
        // Returns false when either position is null or map.isMyLocationEnabled() is false, without
        // computing any screen distance.
        if (latLng != null && userLoc != null && fragment.getMap() != null && fragment.getMap().isMyLocationEnabled()) {

            de.talnolor.data.GeoPoint userPosition = new de.talnolor.data.GeoPoint(userLoc.getLatitude(), userLoc.getLongitude());
            de.talnolor.data.GeoPoint clickPosition = new de.talnolor.data.GeoPoint(latLng.latitude, latLng.longitude);

            int radius = fragment.context.getResources().getDimensionPixelSize(R.dimen.haf_map_location_marker_radius);

            Point p1 = fragment.toScreenPoint(userPosition, null);
            Point p2 = fragment.toScreenPoint(clickPosition, null);
            int dx = Math.abs(p1.x - p2.x);
            int dy = Math.abs(p1.y - p2.y);
            // Distance in screen pixels. For example, dx 30 and dy 40 give 50. With a touch slop
            // of 16 and a radius of 24 the limit is 40, so that tap does not count.
            double distance = Math.sqrt(dy * dy + dx * dx);
            return distance <= ViewConfiguration.get(fragment.context).getScaledTouchSlop() + radius;
        } else {
            return false;
        }
    }
}
