/*
 * Removes a location's marker from the map by passing the stored location to the controller's
 * removeLocation when run.
 */
package de.talnolor.android.map2;

import de.talnolor.data.Location2;

class RemoveLocationRunnable implements Runnable
{
    final MapScreen mapView;
    final Location2 location;

    RemoveLocationRunnable(MapScreen mapView, Location2 l)
    {
        this.mapView = mapView;
        this.location = l;
    }

    @Override
    public void run()
    {
        mapView.mapController.removeLocation(location);
    }
}
