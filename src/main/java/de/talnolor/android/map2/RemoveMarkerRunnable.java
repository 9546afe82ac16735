package de.talnolor.android.map2;

import de.talnolor.maps.hint.AbstractLayer;
import de.talnolor.maps.hint.JourneyLayer;

/**
 * The layer is removed from the map and then added again, in that order.
 */
class RemoveMarkerRunnable implements Runnable
{
    final MapScreen mapView;
    final AbstractLayer item;

    RemoveMarkerRunnable(MapScreen mapView, AbstractLayer item)
    {
        this.mapView = mapView;
        this.item = item;
    }

    @Override
    public void run()
    {
        mapView.mapController.removeOverlay(item);
        mapView.mapController.addOverlay(item);
        // For a journey layer, autoZoom is cleared before the navigation preview is refreshed, so
        // the refresh runs with auto zoom off.
        if (item instanceof JourneyLayer)
        {
            mapView.autoZoom = false;
            mapView.refreshNavigationPreview();
        }
    }
}
