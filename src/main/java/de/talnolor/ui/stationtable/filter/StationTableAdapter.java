/*
 * Feeds a ListView with a flat, time-sorted departure list broken up by date header strings.
 * Setting a request, product or realtime mode filters the request by product flags, sorts with
 * TimeComparator and rebuilds the items. Each item is either a String header or a JourneyItem.
 * Departure rows are ExpandViews bound through a StationTableRowDelegate cached per view, and each
 * departure's expand state lives in expandedStates and is restored on rebind. Every delegate
 * shares loadingFlag and two counters with the adapter, while each view gets its own pair of
 * IntHolders.
 */
package de.talnolor.ui.stationtable.filter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import de.talnolor.app.AppEnvironment;
import de.talnolor.data.DateTime;
import de.talnolor.data.JourneyItem;
import de.talnolor.data.JourneyList;
import de.talnolor.data.Section;
import de.talnolor.filter.ConnectionFilter;
import de.talnolor.ui.stationtable.view.StationTableDateEntryView;
import de.talnolor.ui.stationtable.view.TableDataAccessor;
import de.talnolor.ui.view.CustomListView;
import de.talnolor.ui.view.DividerMode;
import de.talnolor.ui.view.ExpandView;
import de.talnolor.util.RealtimeIcons;
import de.talnolor.util.TextFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class StationTableAdapter extends BaseAdapter {

    protected AppEnvironment app;
    private List<JourneyItem> departures;
    protected boolean arrivalMode;
    protected boolean realtimeMode;
    /**
     * Mixed list of String date headers and JourneyItems; getItemViewType branches on the
     * element's type.
     */
    protected ArrayList<Object> items;
    private JourneyList request;
    private CustomListView listView;
    private int product;
    private TimeComparator sorter;
    private boolean expandOnBind;
    /**
     * Written by ExpandStateListener and read in getView. It outlives view recycling, so a row
     * scrolled back into view opens as it was before.
     */
    Map<JourneyItem, Boolean> expandedStates;
    private ConnectionFilter query;
    private ExpandStateListener expandListener;
    /**
     * One delegate per ExpandView; a recycled view without an entry here is replaced rather than
     * reused.
     */
    private HashMap<ExpandView, StationTableRowDelegate> views;
    /**
     * Shared with every row delegate; it is true between notifyDataSetChangedDelayed and the
     * ScrollResetRunnable that call posts.
     */
    BooleanHolder loadingFlag;
    private IntHolder expandedCount;
    private IntHolder expandedCountAlt;
    private HashMap<ExpandView, IntHolder> viewStates;
    private HashMap<ExpandView, IntHolder> viewStatesAlt;

    private TableDataAccessor viewTypes;

    public StationTableAdapter(AppEnvironment app, TableDataAccessor view) {
        this.app = app;
        items = new ArrayList<Object>();
        expandedStates = new HashMap<JourneyItem, Boolean>();
        expandListener = new ExpandStateListener(this);
        views = new HashMap<ExpandView, StationTableRowDelegate>();
        loadingFlag = new BooleanHolder(false);
        expandedCount = new IntHolder(0);
        expandedCountAlt = new IntHolder(0);
        viewStates = new HashMap<ExpandView, IntHolder>();
        viewStatesAlt = new HashMap<ExpandView, IntHolder>();
        query = new ConnectionFilter();
        sorter = new TimeComparator();
        this.viewTypes = view;
    }

    public void setProduct(int product) {
        this.product = product;
        rebuildItems();
    }

    private void rebuildItems() {

        departures = query.filterByFlags(request, product);
        // Sorts the filtered list in place using the current arrival and realtime modes.
        sortEntries(departures);

        viewTypes.setDisplayFlags(hasHiddenEntries(departures), hasVisibleTimes(departures));
        items.clear();
        Iterator<JourneyItem> iter = departures.iterator();
        if (iter.hasNext()) {
            JourneyItem tmp = iter.next();
            // Headers use scheduled times even when sorting by realtime. An empty list adds no
            // items at all, not even a header.
            DateTime current = new DateTime(tmp.getJourney().getDate(), arrivalMode ? tmp.getSection().getArrivalTime() : tmp.getSection().getDepartureTime());
            items.add(TextFormatter.formatDate(app.getContext(), current, true, false));
            items.add(tmp);
            while (iter.hasNext()) {
                tmp = iter.next();
                DateTime tmpTime = new DateTime(tmp.getJourney().getDate(), arrivalMode ? tmp.getSection().getArrivalTime() : tmp.getSection().getDepartureTime());
                // a new date header starts whenever the day changes
                if (tmpTime.getDate() > current.getDate()) {
                    items.add(TextFormatter.formatDate(app.getContext(), tmpTime, true, false));
                    current = tmpTime;
                }
                items.add(tmp);
            }
        }
    }

    public void setRequest(JourneyList request) {
        // A null request is ignored and the previous items stay.
        if (request != null) {
            this.request = request;
            rebuildItems();
        }
    }

    private void sortEntries(List<JourneyItem> entries) {
        sorter.setArrival(arrivalMode);
        sorter.setRealtime(realtimeMode);
        Collections.sort(entries, sorter);
    }

    /**
     * Drops the rows and view caches but keeps departures and request; the list is not notified
     * here.
     */
    public void clearAll() {
        items.clear();
        expandedStates.clear();
        views.clear();
        viewStatesAlt.clear();
        viewStates.clear();
    }

    public void setArrivalMode(boolean value) {
        // Unlike setRealtimeMode, this does not rebuild, so the new mode applies to sorting and
        // headers only after the next setRequest, setProduct or setRealtimeMode.
        this.arrivalMode = value;
    }

    public void setRealtimeMode(boolean value) {
        realtimeMode = value;
        rebuildItems();
    }

    public void notifyDataSetChangedDelayed() {
        // Row delegates see the flag set while the list redraws; 200 ms later the posted runnable
        // clears it on the UI thread through the decor view.
        loadingFlag.value = true;
        super.notifyDataSetChanged();
        app.getTalnolorApp().getWindow().getDecorView()
                .postDelayed(new ScrollResetRunnable(this), 200);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        if(getItem(position) instanceof JourneyItem) {
            return 0;
        } else if(getItem(position) instanceof String) {
            return 1;
        }
        else {
            // Type 2 covers any item that is neither a departure nor a header.
            return 2;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        Object item = getItem(position);
        if (getItemViewType(position) == 1) {
            StationTableDateEntryView tmpView;
            // convertView is cast without a check, relying on ListView to hand back only views of
            // the same type, as declared by getViewTypeCount.
            if(convertView == null) {
                tmpView = new StationTableDateEntryView(parent.getContext());
                view = tmpView;
            } else {
                tmpView = (StationTableDateEntryView) convertView;
                view = tmpView;
            }
            tmpView.setDate((String) item);
        }
        else if (getItemViewType(position) == 2) {
            view = listView;
        }
        else {
            boolean expanded = false;
            // Departures that were never expanded default to collapsed.
            if (item instanceof JourneyItem && expandedStates.containsKey(item)) {
                expanded = expandedStates.get(item);
            }
            ExpandView expView;
            StationTableRowDelegate holder = null;
            if (convertView != null) {
                expView = (ExpandView) convertView;
                holder = views.get(expView);
            }
            else {
                expView = null;
            }
            // A new ExpandView gets fresh per-view IntHolders and a new delegate. expandOnBind
            // affects only delegates created after enableFlightInfoAll.
            if (convertView == null || holder == null) {
                expView = new ExpandView(app.getContext());
                IntHolder transportViewDetailStates = new IntHolder(0);
                viewStates.put(expView, transportViewDetailStates);

                IntHolder extensionViewState = new IntHolder(0);
                viewStatesAlt.put(expView, extensionViewState);

                holder = new StationTableRowDelegate();
                if (expandOnBind) {
                    holder.enableFlightInfo();
                }
                views.put(expView, holder);
            }

            expView.setContentDividerMode(DividerMode.NEVER);
            expView.setTitleDividerMode(DividerMode.NEVER);
            expView.setLastDividerMode(DividerMode.NEVER);
            expView.setTag(item);
            expView.addExpandListener(expandListener);
            // Marks rows whose stop name differs from the requested station's name; this needs a
            // request to be set.
            boolean differentOwner = !request.getRequestParams().getStation().getName().equals(
                    ((JourneyItem) item).getSection().getLocation().getName());
            holder.setup(app, expView, (JourneyItem) item, !arrivalMode, realtimeMode, expanded, differentOwner);
            // The shared holders are attached again on every bind, and the per-view holders are
            // looked up for this exact view.
            holder.leftItem = loadingFlag;
            holder.centerItem = expandedCount;
            holder.rightItem = expandedCountAlt;
            holder.detailItem = viewStates.get(expView);
            holder.extraItem = viewStatesAlt.get(expView);

            expView.setExpandContent(holder);
            view = expView;
        }
        return view;
    }

    public void enableFlightInfoAll() {
        expandOnBind = true;
    }


    @Override
    public void notifyDataSetChanged() {
        // Resets the shared flag and both counters before the redraw, so every row delegate sees
        // zeroed state.
        loadingFlag.value = false;
        expandedCount.value = 0;
        expandedCountAlt.value = 0;
        super.notifyDataSetChanged();
        super.notifyDataSetChanged();
    }

    /**
     * Same check as in GroupedStationTableAdapter, using this adapter's view accessor and mode.
     */
    private boolean hasHiddenEntries(List<JourneyItem> entries) {
        boolean hasHiddenEntries = false;
        for (JourneyItem entry : entries) {
            if (!RealtimeIcons.isRealtimeMatch(entry, viewTypes.getStationData(), arrivalMode)) {
                hasHiddenEntries = true;
                break;
            }
        }
        return hasHiddenEntries;
    }

    private boolean hasVisibleTimes(List<JourneyItem> entries) {
        boolean hasVisibleTimes = false;
        for (JourneyItem entry : entries) {
            Section section = entry.getSection();
            boolean realtimeValid = arrivalMode ? section.getRealtimeArrivalTime() >= 0 : section.getRealtimeDepartureTime() >= 0;
            if (realtimeValid) {
                hasVisibleTimes = true;
                break;
            }
        }

        return hasVisibleTimes;
    }

}
