/*
 * Hides the MapScreen's info box text. GONE also releases its layout space.
 */
package de.talnolor.android.map2;

import android.view.View;

class HideTextRunnable implements Runnable
{
    final MapScreen mapView;

    HideTextRunnable(MapScreen mapView)
    {
        this.mapView = mapView;
    }

    @Override
    public void run()
    {
        mapView.infoBoxText.setVisibility(View.GONE);
    }
}
