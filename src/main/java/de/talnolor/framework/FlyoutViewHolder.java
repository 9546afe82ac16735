/*
 * Holds a flyout row's details text view and last bound position.
 */
package de.talnolor.framework;

import android.widget.TextView;

class FlyoutViewHolder
{
    int position;
    TextView details;
    final StationFlyout flyout;

    FlyoutViewHolder(StationFlyout flyout)
    {
        this.flyout = flyout;
    }
}
