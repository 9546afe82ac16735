/*
 * Receives the outcome of a station table request started from the flyout: errors other than
 * cancellation show a toast with the message ErrorMessages gives for the status, and success opens
 * the result.
 */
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

    StationTableCallback(StationFlyout flyout)
    {
        this.flyout = flyout;
    }

    @Override
    public void onError(RequestBase request, ResolveStatus status, Location2 location)
    {
        // Cancelled requests fail silently. Other errors show a short toast.
        if (status != ResolveStatus.CANCELED)
        {
            Toast.makeText(flyout.talnolorContext.getContext(), ErrorMessages.getMessage(flyout.talnolorContext.getContext(), status), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFinished(RequestBase request)
    {
        // The finished request must be a station table RequestData; the overview is built from it,
        // attached to a dialog and pushed over the flyout's map screen.
        StationTableOverview overview = new StationTableOverview(flyout.talnolorContext, flyout.map, (RequestData)request);
        overview.attachToDialog();
        flyout.talnolorContext.getTalnolorApp().pushScreen(overview, flyout.map, 7);
    }
}
