/*
 * Counterpart to HideTextRunnable. It puts the given text into the MapScreen's info box and then
 * makes the box visible.
 */
package de.talnolor.android.map2;

import android.view.View;

class ShowTextRunnable implements Runnable
{
    final MapScreen mapView;
    final String text;

    ShowTextRunnable(MapScreen mapView, String text)
    {
        this.mapView = mapView;
        this.text = text;
    }

    @Override
    public void run()
    {
        mapView.infoBoxText.setText(text);
        mapView.infoBoxText.setVisibility(View.VISIBLE);
    }
}
