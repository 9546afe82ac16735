/*
 * One-shot reaction to an indoor map change. It unregisters itself, derives the connection
 * panorama URL from the current overlay's journey, then refreshes the layout.
 */
package de.talnolor.android.map2;

import de.talnolor.android.map2.layer.StationPlanLayer.IndoorMap;
import de.talnolor.android.map2.layer.StationPlanLayer.OnIndoorMapChangedListener;

class IndoorMapChangedListener implements OnIndoorMapChangedListener
{
    final MapScreen mapView;

    IndoorMapChangedListener(MapScreen mapView)
    {
        this.mapView = mapView;
    }

    @Override
    public void onIndoorMapChanged(IndoorMap map)
    {
        mapView.stationPlanLayer.removeMapListener(this);
        // With no current overlay the URL becomes null, and ClearIndoorMapListener clicks then do
        // nothing.
        mapView.connectionPanoUrl = mapView.currentOverlay != null
                ? mapView.findPanoUrl(mapView.currentOverlay.getJourney())
                : null;
        mapView.refreshLayout();
    }
}
