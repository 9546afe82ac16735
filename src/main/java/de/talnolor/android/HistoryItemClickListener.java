/*
 * Turns a tap on a history row in the widget settings screen into a search request and hands it to
 * the screen's callback. A saved trip becomes a ConnectionRequest and a saved location becomes a
 * RequestData. Entries of other kinds, or entries without details, produce no request and no
 * callback.
 */
package de.talnolor.android;

import android.view.View;
import android.view.ViewGroup;

import de.talnolor.data.favorites.LocationItemWithDetails;
import de.talnolor.data.favorites.RelationHistoryEntry;
import de.talnolor.data.favorites.TripItemWithDetails;
import de.talnolor.data.search.RequestBase;
import de.talnolor.data.h.search.ConnectionRequest;
import de.talnolor.data.search.stationtable.RequestData;
import de.talnolor.ui.history.view.RelationHistoryItemView;
import de.talnolor.ui.view.ItemClickListener;

public class HistoryItemClickListener implements ItemClickListener {
    final WidgetSettingsScreen screen;

    public HistoryItemClickListener(WidgetSettingsScreen widgetSettingsScreenElem) {
        super();
        screen = widgetSettingsScreenElem;
    }

    @Override
    public void onItemClick(ViewGroup viewGroup, View view, int i) {
        // Taps on views other than RelationHistoryItemView are ignored.
        if (view instanceof RelationHistoryItemView) {
            RelationHistoryEntry historyEntry =
                    (RelationHistoryEntry) ((RelationHistoryItemView) view).getItem();

            // An entry whose details are null yields neither a request nor a callback.
            if (historyEntry.getDetails() == null) {
                return;
            }
            RequestBase request = null;

            if (historyEntry instanceof TripItemWithDetails) {
                TripItemWithDetails connItem = (TripItemWithDetails) historyEntry;
                request = new ConnectionRequest(connItem.getTrip());

                // The callback runs only in the two matched branches. Any other entry type leaves
                // request null and notifies no one.
                screen.listener.onItemSelected(request);
            } else if (historyEntry instanceof LocationItemWithDetails) {
                LocationItemWithDetails stationItem = (LocationItemWithDetails) historyEntry;
                request = new RequestData(stationItem.getLocation());

                screen.listener.onItemSelected(request);
            }
        }
    }
}
