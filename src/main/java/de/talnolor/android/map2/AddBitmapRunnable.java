package de.talnolor.android.map2;

import android.graphics.Bitmap;

import de.talnolor.data.Location2;

/**
 * Adds a location's marker with the icon, in the non-highlighted state.
 */
class AddBitmapRunnable implements Runnable
{
    final MapScreen mapView;
    final Location2 location;
    final Bitmap bitmap;

    AddBitmapRunnable(MapScreen mapView, Location2 l, Bitmap b)
    {
        this.mapView = mapView;
        location = l;
        bitmap = b;
    }

    @Override
    public void run()
    {
        mapView.mapController.addLocationMarker(location,
                bitmap, false);
    }
}
