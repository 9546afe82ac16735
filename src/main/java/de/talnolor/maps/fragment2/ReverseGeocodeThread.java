/*
 * Looks up a name for a map point on its own thread and wraps the name and coordinates in a
 * location. It hands that location to ShowFlyoutRunnable on the main thread. The two flags decide
 * how that runnable changes the selection.
 */
package de.talnolor.maps.fragment2;

import android.os.Handler;
import android.os.Looper;

import de.talnolor.data.GeoPoint;
import de.talnolor.data.Location2;
import de.talnolor.util.GeoUtils;

/**
 * Calls reverse geocoding and displays fetched location
 */
class ReverseGeocodeThread extends Thread {

    final MapFragment mapScreen;

    private GeoPoint location;
    /**
     * Toggle instead of select; ignored when exclusive is set.
     */
    boolean alternate;
    /**
     * Forces a plain select and wins over alternate.
     */
    boolean exclusive;

    ReverseGeocodeThread(MapFragment screen, GeoPoint location) {
        this(screen, location, false, false);
    }

    ReverseGeocodeThread(MapFragment screen, GeoPoint location, boolean alternate) {
        this(screen, location, alternate, false);
    }

    ReverseGeocodeThread(MapFragment screen, GeoPoint center, boolean alternate, boolean exclusive) {
        this.mapScreen = screen;
        this.location = center;
        this.alternate = alternate;
        this.exclusive = exclusive;
    }

    /**
     * Reverse geocodes the location and shows the result on the main thread
     */
    @Override
    public void run() {
        super.run();
        String name = GeoUtils.reverseGeocode(mapScreen.talnolorContext.getContext(), location);
        // The location keeps the original point's coordinates; only the name comes from the
        // lookup.
        Location2 locationCenter = new Location2(name, location.getX(), location.getY());
        locationCenter.setType(2);

        Handler uiHandler = new Handler(Looper.getMainLooper());
        uiHandler.post(new ShowFlyoutRunnable(this, locationCenter));
    }
}
