/*
 * Each click flips the beacon state: the current value is read from isBeaconEnabled and its
 * negation is set.
 */
package de.talnolor.android.map2;

import android.view.View;

class ToggleClickListener implements View.OnClickListener
{
    final MapScreen mapView;

    ToggleClickListener(MapScreen mapView)
    {
        this.mapView = mapView;
    }

    @Override
    public void onClick(View v)
    {
        mapView.setBeaconState(!mapView.isBeaconEnabled());
    }
}
