package de.talnolor.android.map2;

import android.graphics.Bitmap;

import de.talnolor.data.Location2;

/**
 * Sets a location's icon in the non-highlighted state.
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
        mapView.mapController.setLocationIcon(location,
                bitmap, false);
    }
}
