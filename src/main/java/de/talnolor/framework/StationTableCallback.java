package de.talnolor.framework;

import android.widget.Toast;

import de.talnolor.data.Location2;
import de.talnolor.data.search.RequestBase;
import de.talnolor.data.search.ResolveCallback;
import de.talnolor.data.search.ResolveStatus;
import de.talnolor.data.search.stationtable.RequestData;
import de.talnolor.ui.stationtable.overview.StationTableOverview;
import de.talnolor.util.ErrorMessages;

class StationTableCallback
    implements ResolveCallback
{
    final StationFlyout flyout;

    StationTableCallback(StationFlyout stationflyout)
    {
        flyout = stationflyout;
    }

    @Override
    public void onError(RequestBase requestbase, ResolveStatus resolvestatus, Location2 location2)
    {
        // Cancelled requests fail silently. Other errors show a short toast.
        if (resolvestatus != ResolveStatus.CANCELED)
        {
            Toast.makeText(flyout.talnolorContext.getContext(), ErrorMessages.getMessage(flyout.talnolorContext.getContext(), resolvestatus), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFinished(RequestBase requestbase)
    {
        // Assumes the finished request is a RequestData. The overview is initialized before it is
        // pushed above the map.
        StationTableOverview overview = new StationTableOverview(flyout.talnolorContext, flyout.map, (RequestData)requestbase);
        overview.attachToDialog();
        flyout.talnolorContext.getTalnolorApp().pushScreen(overview, flyout.map, 7);
    }
}
