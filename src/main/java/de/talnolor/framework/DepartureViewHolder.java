/*
 * Caches one departure row's child views and the position it was last bound to, so
 * DepartureAdapter avoids repeated view lookups.
 */
package de.talnolor.framework;

import android.widget.ImageView;
import android.widget.TextView;

class DepartureViewHolder
{
    int position;
    TextView departureView;
    TextView departureRtView;
    TextView directionView;
    TextView productNameView;
    ImageView productIcon;
    TextView himView;
    ImageView himIconView;
    TextView platformView;
    final StationFlyout flyout;

    DepartureViewHolder(StationFlyout flyout)
    {
        this.flyout = flyout;
    }
}
