/*
 * Orders saved trips by how far their departure lies from the last known device position, nearest
 * first; the adapter uses it when the folder is sorted by distance rather than by time.
 */
package de.talnolor.framework;

import android.location.Location;

import java.util.Comparator;

class TripDistanceComparator implements Comparator {

    final TripFolderAdapter adapter;

    TripDistanceComparator(TripFolderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int compare(Object o, Object o1) {
        return compareTrips((HciJsonResponse)o, (HciJsonResponse)o1);
    }

    public int compareTrips(HciJsonResponse lhs, HciJsonResponse rhs) {
        int result = 0;
        // Without a known position every pair compares equal; Collections.sort is stable, so the
        // list then keeps the order the store returned.
        if (TripFolderFragment.lastLocation != null) {
            Location a = new Location("self");
            // Coordinates are held as micro-degrees, with Y as latitude and X as longitude; a Y of
            // 52520000 becomes 52.52 degrees.
            a.setLatitude((float) TripFolderFragment.lastLocation.getY() / 1E06);
            a.setLongitude((float) TripFolderFragment.lastLocation.getX() / 1E06);

            Location b = new Location("self");
            b.setLatitude((float) lhs.getDepartureLocation().getY() / 1E06);
            b.setLongitude((float) lhs.getDepartureLocation().getX() / 1E06);

            Location c = new Location("self");
            c.setLatitude((float) rhs.getDepartureLocation().getY() / 1E06);
            c.setLongitude((float) rhs.getDepartureLocation().getX() / 1E06);

            // distanceTo gives metres. The distances are compared as they are, so trips less than
            // a metre apart still keep a consistent order.
            result = Float.compare(a.distanceTo(b), a.distanceTo(c));
        }
        return result;
    }
}
