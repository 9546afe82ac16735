/*
 * Steps the map mode on each click and updates the mode button to match. Mode 0 goes to 1, mode 2
 * goes to 0 and stops the route layer, and mode 1 goes to 2 only if the route layer is configured,
 * otherwise back to 0.
 */
package de.talnolor.android.map2;

import android.view.View;

import de.talnolor.android.vvw.R;

class MapModeClickListener implements View.OnClickListener
{
    final MapScreen mapView;

    MapModeClickListener(MapScreen mapView)
    {
        this.mapView = mapView;
    }

    @Override
    public void onClick(View v)
    {
        if (mapView.getMapMode() == 2)
        {
            mapView.routeLayer.stop();
            mapView.setMapMode(0);
        }
        else if (mapView.getMapMode() == 0)
        {
            mapView.setMapMode(1);
        }
        else if (mapView.getMapMode() == 1)
        {
            // Mode 2 is set before start2 runs, so the route layer starts with the mode already
            // switched.
            if (mapView.routeLayer.isConfigured())
            {
                mapView.setMapMode(2);
                mapView.routeLayer.start2();
            }
            else
            {
                mapView.setMapMode(0);
            }
        }

        // Mode 1 shows the map icon and description. Modes 0 and 2 both show the satellite ones.
        if (mapView.getMapMode() == 1)
        {
            mapView.mapModeButton.setImageBitmap(MapScreen.mapBitmap);
            mapView.mapModeButton.setContentDescription(mapView.getActivity()
                    .getResources().getString(R.string.haf_descr_map_mode_map));
        }
        else
        {
            mapView.mapModeButton.setImageBitmap(MapScreen.satBitmap);
            mapView.mapModeButton.setContentDescription(mapView.getActivity()
                    .getResources().getString(R.string.haf_descr_map_mode_sat));
        }
    }
}
