/*
 * Count-change handler that hides the MapScreen's info box on every change. The count itself is
 * ignored.
 */
package de.talnolor.android.map2;

import de.talnolor.main.IntHandler;

class RefreshListener implements IntHandler
{
    final MapScreen mapView;

    RefreshListener(MapScreen mapView)
    {
        this.mapView = mapView;
    }

    @Override
    public void onCountChanged(int count)
    {
        mapView.hideInfoBox();
    }
}
