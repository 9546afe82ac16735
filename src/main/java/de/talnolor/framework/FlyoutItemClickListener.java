package de.talnolor.framework;

import android.view.View;
import android.widget.AdapterView;

/**
 * Any row opens the station table of the flyout's station (saved to the history). The clicked position is ignored.
 */
class FlyoutItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{
    final StationFlyout flyout;

    FlyoutItemClickListener(StationFlyout flyout)
    {
        this.flyout = flyout;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        flyout.loadDepartures(true);
    }
}
