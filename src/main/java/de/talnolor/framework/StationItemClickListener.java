package de.talnolor.framework;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import de.talnolor.data.Location2;

class StationItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{
    final StationFlyout flyout;

    StationItemClickListener(StationFlyout stationflyout)
    {
        flyout = stationflyout;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int position, long id)
    {
        // The position indexes the current station's siblings, so the list must show that same
        // list in the same order.
        Location2 location2 = (Location2)flyout.currentStation.getSiblings().get(position);
        // Only siblings with a description react. The description is opened as a URI, and a
        // missing handler is logged instead of crashing.
        if (location2.hasDescription())
        {
            try
            {
                flyout.talnolorContext.getContext().startActivity((new Intent("android.intent.action.VIEW")).setData(Uri.parse(location2.getDescription())));
            }
            catch (ActivityNotFoundException exception)
            {
                Log.e("StationFlyout", "Activity not found for: " + location2.getDescription());
            }
        }
    }
}
