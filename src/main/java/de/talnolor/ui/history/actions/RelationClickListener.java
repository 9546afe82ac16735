/*
 * Handles taps on relation history rows, whose entries either hold loaded details or only a
 * reference. A row with details opens either a connection search or a station table, depending on
 * its subtype. A row without details starts a remote load through UrlRequestService, and
 * RelationLoadCallback clears the row's loading flag when that load ends.
 */
package de.talnolor.ui.history.actions;

import android.view.View;
import android.view.ViewGroup;

import de.talnolor.app.AppConfig;
import de.talnolor.app.AppEnvironment;
import de.talnolor.app.HistoryItemAction;
import de.talnolor.data.DateTime;
import de.talnolor.data.favorites.LocationItemWithDetails;
import de.talnolor.data.favorites.RelationHistoryEntry;
import de.talnolor.data.favorites.TripItemWithDetails;
import de.talnolor.data.h.remote.UrlRequestService;
import de.talnolor.data.search.stationtable.RequestData;
import de.talnolor.data.h.search.ConnectionRequest;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.ui.history.view.RelationHistoryItemView;
import de.talnolor.ui.planner.connection.ConnectionRequestFragment;
import de.talnolor.ui.stationtable.overview.StationTableRequestScreen;
import de.talnolor.ui.view.ItemClickListener;

public class RelationClickListener implements ItemClickListener {
    AppEnvironment app;
    
    public RelationClickListener(AppEnvironment app) {
        this.app = app;
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, int id) {
        if (!(view instanceof RelationHistoryItemView)) {
            return;
        }

        RelationHistoryItemView v = (RelationHistoryItemView) view;
        RelationHistoryEntry item = (RelationHistoryEntry) v.getItem();

        // Rows with details open at once. A details object on an entry that is neither
        // TripItemWithDetails nor LocationItemWithDetails does nothing.
        if (item.getDetails() != null) {
            if (item instanceof TripItemWithDetails) {
                openConnection((TripItemWithDetails) item);
            } else if (item instanceof LocationItemWithDetails) {
                openStation((LocationItemWithDetails) item);
            }
        } else if (item.getRef() != null && !v.isLoading()) {
            // The flag is set before the request starts. Each terminal callback of
            // RelationLoadCallback resets it, so the row can be tapped again after an error, a
            // cancel or completion.
            v.setLoading(true);
            UrlRequestService service = new UrlRequestService(app.getContext());
            service.startSearch(
                    item.getRef(),
                    new RelationLoadCallback(this, v)
            );
        }
    }
    
    /**
     * Builds a departure search at the current time from the stored trip, with the default request
     * type and no via. It reuses the current connection screen if one is showing, then shows the
     * screen, counts the use and opens the screen's options.
     */
    private void openConnection(TripItemWithDetails trip) {
        ConnectionRequest request = new ConnectionRequest(trip.getTrip());
        request.setRequestType(AppConfig.getInstance2().getString("DEFREQTYPE", "DEFAULT"));
        request.setDeparture(true);
        request.setDateTime(new DateTime());
        request.setVia(null, false);
        // Reusing the current ConnectionRequestFragment keeps its entered date and target
        // available for the SEARCH check below.
        TalnolorFragment src = app.getTalnolorApp().getCurrentScreen();
        ConnectionRequestFragment screen = src instanceof ConnectionRequestFragment ?
                (ConnectionRequestFragment) src : new ConnectionRequestFragment(app);
        // Except in SEARCH mode, the date already entered on the screen replaces the one set
        // above, and the screen's target is used only when the trip has none.
        if (AppConfig.getInstance2().getHistoryItemAction() != HistoryItemAction.SEARCH) {
            request.setDateTime(screen.getConnectionRequest().getDate());
            if (request.getTarget() == null) {
                request.setTarget(screen.getConnectionRequest().getTarget());
            }
        }
        screen.setRequest(request);
        app.getTalnolorApp().showScreen(screen, null, "connection", 12);
        // Usage is incremented after the screen is shown, so a failure while building the request
        // leaves the count unchanged.
        trip.incrementUsage();
        screen.openOptions();
    }

    /**
     * Station counterpart of openConnection. It builds a departure request at the current time for
     * the stored location, reuses an open StationTableRequestScreen, applies the date rule outside
     * SEARCH mode, shows the screen, counts the use and opens the search dialog.
     */
    private void openStation(LocationItemWithDetails loc) {
        RequestData request = new RequestData(loc.getLocation());
        request.setDeparture(true);
        request.setDateTime(new DateTime());
        TalnolorFragment src = app.getTalnolorApp().getCurrentScreen();
        StationTableRequestScreen screen = src instanceof StationTableRequestScreen ?
                (StationTableRequestScreen) src : new StationTableRequestScreen(app);
        if (AppConfig.getInstance2().getHistoryItemAction() != HistoryItemAction.SEARCH) {
            // Outside SEARCH mode the reused or new screen's date replaces the current time set
            // just above.
            request.setDateTime(screen.attachToDialog().getDate());
        }
        screen.setRequestData(request);
        app.getTalnolorApp().showScreen(screen, null, "departure", 12);
        loc.incrementUsage();
        screen.showSearchDialog();
    }
}
