/*
 * Turns a tapped trip-history row into a fresh connection search. It rebuilds the request from the
 * stored trip, resets its type, time and via, and then hands it to
 * HistoryNavigator.navigateToConnection.
 */
package de.talnolor.ui.history.actions;

import android.view.View;
import android.view.ViewGroup;

import de.talnolor.app.AppConfig;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.DateTime;
import de.talnolor.data.favorites.TripItem;
import de.talnolor.data.h.search.ConnectionRequest;
import de.talnolor.webbug.WebBugManager;
import de.talnolor.webbug.WebBugType;
import de.talnolor.ui.history.view.ConnectionRequestHistoryItemView;
import de.talnolor.ui.view.ItemClickListener;

public class ConnectionRequestClickListener implements ItemClickListener {
    private AppEnvironment app;

    public ConnectionRequestClickListener(AppEnvironment app) {
        this.app = app;
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, int id) {
        if (!(view instanceof ConnectionRequestHistoryItemView)) {
            return;
        }

        TripItem item = (TripItem) ((ConnectionRequestHistoryItemView) view).getItem();
        // Favorite rows also send an OPEN_FAVORITE tracking event before the search is built.
        if (item.isFavorite()) {
            WebBugManager.send(WebBugType.OPEN_FAVORITE);
        }
        ConnectionRequest request = new ConnectionRequest(item.getTrip());
        // The request type comes from the DEFREQTYPE config key and falls back to "DEFAULT", so
        // any stored type is replaced.
        request.setRequestType(AppConfig.getInstance2().getString("DEFREQTYPE", "DEFAULT"));

        // The time starts as now. Departure mode keeps it. Arrival mode keeps the stored time of
        // day on today's date, so an 08:15 arrival searched today becomes today 08:15. An arrival
        // without a stored date also keeps now.
        DateTime time = new DateTime();
        if (!item.isArrivalMode()) {
            request.setDeparture(true);
        } else if (request.getDate() != null) {
            time = DateTime.merge(time.getDatePart(), request.getDate().getTimePart());
        }
        request.setDateTime(time);
        // Clears any via stop, so the search covers only the trip's endpoints.
        request.setVia(null, false);
        HistoryNavigator.navigateToConnection(app, request);
    }
}
