package de.talnolor.android.map2;

import de.talnolor.maps.hint.AbstractLayer;
import de.talnolor.maps.hint.JourneyLayer;

/**
 * The layer is added and then removed in that order.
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
        mapView.mapController.addOverlay(item);
        mapView.mapController.removeOverlay(item);
        // For a journey layer, autoZoom is cleared before the navigation preview is refreshed, so
        // the refresh runs with auto zoom off.
        if (item instanceof JourneyLayer)
        {
            mapView.autoZoom = false;
            mapView.refreshNavigationPreview();
        }
    }
}
