package de.talnolor.android.map2.googlemaps;

import de.talnolor.location.LocationInfo;

/**
 * While first is set, each fix tries to centre the map, and first is cleared only when centring
 * succeeds. setCurrentPosition runs on every fix.
 */
class LocationUpdateRunnable implements Runnable
{
    final CustomLocationListener listener;
    final LocationInfo location;

    LocationUpdateRunnable(CustomLocationListener listener,
            LocationInfo l)
    {
        this.listener = listener;
        this.location = l;
    }

    @Override
    public void run()
    {
        if (listener.first)
        {
            listener.first = !listener.controller
                    .centerOnCoords(location.getLatitudeE6(),
                            location.getLongitudeE6());
        }
        listener.controller.setCurrentPosition(location.getLatitudeE6(),
                location.getLongitudeE6());
    }
}
