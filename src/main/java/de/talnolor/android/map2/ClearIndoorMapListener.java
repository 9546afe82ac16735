/*
 * Click handler that opens the panorama for the stored connection URL. When no URL is set, the
 * click does nothing.
 */
package de.talnolor.android.map2;

import android.view.View;

class ClearIndoorMapListener implements View.OnClickListener
{
    final MapScreen mapView;

    ClearIndoorMapListener(MapScreen mapView)
    {
        this.mapView = mapView;
    }

    @Override
    public void onClick(View v)
    {
        if (mapView.connectionPanoUrl != null)
        {
            mapView.showPanorama(mapView.connectionPanoUrl, null);
        }
    }
}
