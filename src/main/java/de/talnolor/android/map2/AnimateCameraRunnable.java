/*
 * Moves the MapScreen's camera through its controller. If both corners are the same point, it
 * zooms to that point at level 14; otherwise it fits the box.
 */
package de.talnolor.android.map2;

class AnimateCameraRunnable implements Runnable
{
    final MapScreen mapView;
    final int lat1;
    final int lat2;
    final int lon1;
    final int lon2;
    final boolean animate;

    AnimateCameraRunnable(MapScreen mapView, int lat1, int lat2, int lon1, int lon2,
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
        // Equal corners give a box with no extent to fit, so a fixed zoom level is used.
        if (lat1 == lat2 && lon1 == lon2)
        {
            mapView.mapController.zoomTo(lat1, lon1, 14, animate);
        }
        else if (!mapView.mapController.zoomToBounds(lat2,
                lon2, lat1, lon1, mapView.mapModeButton, animate))
        {
            // zoomToBounds returned false, so both corners are kept in mapBounds, second corner
            // first, in the order they were passed.
            mapView.mapBounds = new MapPoint[] {
                    new MapPoint(lat2, lon2, 0, null, null),
                    new MapPoint(lat1, lon1, 0, null, null) };
        }
    }
}
