/*
 * Reacts to a level switch in the station plan layer by refreshing the MapScreen layout. The map
 * passed in is not read.
 */
package de.talnolor.android.map2;

import de.talnolor.android.map2.layer.StationPlanLayer.IndoorMap;
import de.talnolor.android.map2.layer.StationPlanLayer.OnIndoorLevelChangedListener;

class IndoorLevelChangedListener implements OnIndoorLevelChangedListener
{
    final MapScreen mapView;

    IndoorLevelChangedListener(MapScreen mapView)
    {
        this.mapView = mapView;
    }

    @Override
    public void onIndoorLevelChanged(IndoorMap map)
    {
        mapView.refreshLayout();
    }
}
