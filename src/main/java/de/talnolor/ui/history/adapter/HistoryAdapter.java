/*
 * Adapts a History to a list by building every row view up front. Each rebuild pulls fresh data
 * and fills a flat list of rows: an optional no-favorites header, an expired-connections header
 * before the first old connection in a run, and one typed view per entry. getView only indexes
 * into that list. refreshIfChanged rebuilds when the history reports changes since the last build,
 * and moveItem reorders rows in place, keeping both internal lists in step.
 */
package de.talnolor.ui.history.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.favorites.ConnectionItem;
import de.talnolor.data.favorites.FavoriteItem;
import de.talnolor.data.favorites.History;
import de.talnolor.data.favorites.LocationHistoryEntry;
import de.talnolor.data.favorites.LocationItem;
import de.talnolor.data.favorites.LocationItemWithDetails;
import de.talnolor.data.favorites.TripItem;
import de.talnolor.data.favorites.TripItemWithDetails;
import de.talnolor.ui.adapter.ListAdapterBase;
import de.talnolor.ui.history.view.ConnectionHistoryItemView;
import de.talnolor.ui.history.view.ConnectionRelationHistoryItemView;
import de.talnolor.ui.history.view.ConnectionRequestHistoryItemView;
import de.talnolor.ui.history.view.HistoryItemView;
import de.talnolor.ui.history.view.LocationHistoryItemView;
import de.talnolor.ui.history.view.StationTableRelationHistoryItemView;
import de.talnolor.ui.history.view.StationTableRequestHistoryItemView;

import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends ListAdapterBase {
    /**
     * List of views that will be returned by getView()
     */
    private List<View> views = new ArrayList<>();

    /**
     * List of currently active history item views (excluding section headers)
     */
    private List<HistoryItemView> historyItems = new ArrayList<>();

    private View header;
    private History history;
    private AppEnvironment app;
    /**
     * Time of the last rebuild, used as the reference point for the change check in
     * refreshIfChanged.
     */
    private long lastUpdate = 0;
    /**
     * Remembered so that views created by later rebuilds start in the current edit state.
     */
    private boolean editMode = false;

    public HistoryAdapter(AppEnvironment app, History history, int headerTextID) {
        this.app = app;
        this.history = history;
        // A non-positive id falls back to the no-favorites text. That header serves as the empty
        // view and may also be the first row.
        headerTextID = headerTextID > 0 ? headerTextID : R.string.haf_history_no_favorites;
        header = createSectionHeader(headerTextID);
        rebuild();
    }
    
    public View createSectionHeader(int headerTextID) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(app.getContext()).inflate(R.layout.haf_history_section_header, null, false);
        TextView textView = (TextView) view.findViewById(R.id.text);

        textView.setText(headerTextID);
        return view;
    }

    /**
     * Rebuild the view list. Call after changing history items or editmode.
     */
    private void rebuild() {
        // The history is updated before the timestamp is taken and the lists are rebuilt.
        history.update();
        lastUpdate = System.currentTimeMillis();
        views.clear();
        historyItems.clear();
        // With an empty history both lists stay empty, so getCount returns 0 and no header row is
        // added.
        if (history.size() == 0) {
            return;
        }
        // The header is added as a row only when there are no favorites and the config enables
        // that text.
        if (history.getFavoriteCount() == 0 && app.getConfig().isNoFavoritesTextShown()) {
            views.add(header);
        }
        for (int i = 0; i < history.size(); i++) {
            addExpiredHeaderIfNeeded(i);
            HistoryItemView view = createItemView(history.get(i));
            // Entries that createItemView does not recognise return null. They get no row and do
            // not enter historyItems, so item indices then differ from history indices.
            if (view != null) {
                view.setEditMode(editMode);
                views.add(view);
                historyItems.add(view);
            }
        }
    }

    /**
     * Inserts the expired header before entry i when it is an old connection and the previous
     * entry is missing or a connection that is not old. For example, [new, old, old] gets one
     * header, before index 1. If the previous entry is not a connection, no header is added.
     */
    private void addExpiredHeaderIfNeeded(int i) {
        FavoriteItem item = history.get(i);
        FavoriteItem previousItem = i == 0 ? null : history.get(i - 1);
        
        if (item instanceof ConnectionItem
                && ((ConnectionItem) item).isOld() && (previousItem == null
                        || previousItem instanceof ConnectionItem && !((ConnectionItem) previousItem).isOld())) {
            views.add(createSectionHeader(R.string.haf_history_expired_connections_header));
        }
    }

    /**
     * The WithDetails checks come before the plain TripItem and LocationItem checks, so an item
     * that matches both gets the detailed view.
     */
    private HistoryItemView createItemView(FavoriteItem item) {
        if (item instanceof LocationHistoryEntry) {
            return LocationHistoryItemView.create(app, (LocationHistoryEntry) item);
        }
        if (item instanceof TripItemWithDetails) {
            return ConnectionRelationHistoryItemView.createView(app.getContext(), (TripItemWithDetails) item);
        }
        if (item instanceof TripItem) {
            return ConnectionRequestHistoryItemView.createView(app.getContext(), (TripItem) item);
        }
        if (item instanceof LocationItemWithDetails) {
            return StationTableRelationHistoryItemView.create(app.getContext(), (LocationItemWithDetails) item);
        }
        if (item instanceof LocationItem) {
            return StationTableRequestHistoryItemView.create(app, (LocationItem) item);
        }
        if (item instanceof ConnectionItem) {
            return new ConnectionHistoryItemView(app.getContext(), (ConnectionItem) item);
        }

        return null;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public View getEmptyView(ViewGroup parent) {
        return header;
    }

    @Override
    public View getView(int position, ViewGroup parent) {
        return views.get(position);
    }

    /**
     * Checks for modifications to the history and optionally
     * updates the adapter.
     *
     * @return true if the history was modified
     */
    public boolean refreshIfChanged() {
        // The change check and the rebuild run under one lock.
        synchronized (this) {
            // The second argument true is passed through to History; the whole method runs under
            // this adapter's lock.
            if (!history.hasChangedSince(lastUpdate, true)) {
                return false;
            }
            rebuild();
            return true;
        }
    }

    /**
     * Stores the flag for future rebuilds and applies it to every current item view; header views
     * are not touched.
     */
    public void setEditMode2(boolean edit) {
        this.editMode = edit;
        for (int i = 0; i < historyItems.size(); i++) {
            historyItems.get(i).setEditMode(edit);
        }
    }

    /**
     * The search starts at the item index because headers only push rows later. Example: with
     * headers at rows 0 and 3, item 2 is found at row 4. It returns -1 if the item view is not in
     * views.
     */
    private int indexOfView(int historyItemIndex) {
        for (int i = historyItemIndex; i < views.size(); i++) {
            if (views.get(i) == historyItems.get(historyItemIndex)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Both row positions are resolved before anything is removed. Nothing changes when either
     * position is not found or when from equals to.
     */
    public void moveItem(int from, int to) {
        int fromV = indexOfView(from);
        int toV = indexOfView(to);

        if (fromV >= 0 && toV >= 0 && from != to) {
            HistoryItemView viewItem = historyItems.get(from);
            historyItems.remove(from);
            historyItems.add(to, viewItem);
            // Removing at fromV and inserting at the precomputed toV places the moved view where
            // the target item's row was.
            views.remove(fromV);
            views.add(toV, viewItem);
            updateRange(from, to);
        }
    }
}
