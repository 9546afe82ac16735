/*
 * Moves the camera like AnimateCameraRunnable, except that a single point keeps the MapScreen's
 * current zoom field instead of a fixed level.
 */
package de.talnolor.android.map2;

class AnimateCameraZoomRunnable implements Runnable
{
    final MapScreen mapView;
    final int lat1;
    final int lat2;
    final int lon1;
    final int lon2;
    final boolean animate;

    AnimateCameraZoomRunnable(MapScreen mapView, int lat1, int lat2, int lon1, int lon2,
            boolean animate)
    {
        this.mapView = mapView;
        this.lat1 = lat1;
        this.lat2 = lat2;
        this.lon1 = lon1;
        this.lon2 = lon2;
        this.animate = animate;
    }

    @Override
    public void run()
    {
        if (lat1 == lat2 && lon1 == lon2)
        {
            mapView.mapController.zoomTo(lat1, lon1,
                    mapView.zoom, animate);
        }
        else
        {
            mapView.mapController.zoomToBounds(lat2,
                    lon2, lat1, lon1, mapView.mapModeButton, animate);
        }

        // zoom is reset to 14 after every run, for a point or a box. A later single-point move
        // uses 14 unless zoom is set again before it runs.
        mapView.zoom = 14f;
    }
}
