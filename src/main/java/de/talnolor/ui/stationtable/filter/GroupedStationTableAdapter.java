/*
 * Feeds a ListView with departures grouped under product-group headers. Setting a request or a
 * product filters the request by product flags and files each departure under every product-group
 * mask its class shares a bit with, or else under a default group. Equal departures are merged
 * into EntryGroups, and the sorted result is flattened into header and group rows. Headers come
 * out in mask order with the default group last, because its TreeMap key is Integer.MAX_VALUE.
 * Each group row shows its departures from the first upcoming one, and the display flags tell the
 * view whether any entry lacks a realtime match or has a realtime time.
 */
package de.talnolor.ui.stationtable.filter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.DateTime;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.JourneyItem;
import de.talnolor.data.JourneyList;
import de.talnolor.data.Section;
import de.talnolor.filter.ConnectionFilter;
import de.talnolor.ui.stationtable.view.StationTableEntryGroupedView;
import de.talnolor.ui.stationtable.view.TableDataAccessor;
import de.talnolor.util.ProductIcons;
import de.talnolor.util.ProductSelection;
import de.talnolor.util.RealtimeIcons;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class GroupedStationTableAdapter extends BaseAdapter {
    private final ProductSelection productGroups;
    private List<GroupEntry> groups;
    private JourneyList request;
    private ConnectionFilter query;

    private Integer defaultGroupKey = Integer.MAX_VALUE;
    /**
     * Bitmasks of the product groups from the resource array; an array index serves as both the
     * group's map key and its header key.
     */
    private int[] groupMasks;

    private int product;
    /**
     * Package-visible so EntryGroup can read it while sorting; changing it does not regroup until
     * the next rebuild.
     */
    boolean arrivalMode;
    private boolean showDelays;

    private AppEnvironment app;

    private TableDataAccessor view;

    public GroupedStationTableAdapter(AppEnvironment app, TableDataAccessor view) {
        this.query = new ConnectionFilter();
        this.app = app;
        productGroups = new ProductSelection(app.getContext(),
                R.array.haf_prodgroups_stationtable);
        groupMasks = productGroups.getValues();

        this.view = view;
    }

    public void setProduct(int product) {
        this.product = product;
        rebuildGroups();
    }

    private void rebuildGroups() {
        // setProduct and setRequest both rebuild at once, while setArrivalMode and setShowDelays
        // only store a value and trigger no rebuild.
        List<JourneyItem> entries = query.filterByFlags(request, product);
        AbstractMap<Integer, List<EntryGroup>> groupMap = buildGroups(groupMasks, entries);
        groups = flattenGroups(groupMap);

        view.setDisplayFlags(hasHiddenEntries(entries), hasVisibleTimes(entries));
    }

    public void setRequest(JourneyList request) {
        this.request = request;
        rebuildGroups();
    }

    private AbstractMap<Integer, List<EntryGroup>> buildGroups(int[] masks,
            List<JourneyItem> items) {
        AbstractMap<Integer, List<EntryGroup>> groupMap = new TreeMap<Integer, List<EntryGroup>>();

        for (JourneyItem entry : items) {
            boolean wasAdded = false;
            for (int i = 0; i < masks.length; i++) {
                // An entry is added to every group whose mask shares a bit with its class, so a
                // class of 3 with masks 1 and 2 appears under both headers.
                if ((masks[i] & entry.getProductClass()) != 0) {
                    addToGroup(groupMap, i, entry);
                    wasAdded = true;
                }
            }
            // Entries matching no mask go to the default group.
            if (!wasAdded) {
                addToGroup(groupMap, defaultGroupKey, entry);
            }
        }
        return groupMap;
    }

    /**
     * Tries each existing group of the bucket in order and stops at the first one that accepts the
     * entry. With no match, or with no bucket yet, a new group holding only this entry is
     * appended.
     */
    private void addToGroup(AbstractMap<Integer, List<EntryGroup>> groupMap,
            Integer key, JourneyItem entry) {
        if (groupMap.get(key) != null) {
            boolean successfullyAdded = false;
            for (int j = 0; j < groupMap.get(key).size(); j++) {
                successfullyAdded = groupMap.get(key).get(j).tryAdd(entry);
                if (successfullyAdded) {
                    break;
                }
            }
            if (!successfullyAdded) {
                groupMap.get(key).add(new EntryGroup(this, entry));
            }
        }
        else {
            groupMap.put(key, new LinkedList<EntryGroup>());
            groupMap.get(key).add(new EntryGroup(this, entry));
        }
    }

    private ArrayList<GroupEntry> flattenGroups(
            AbstractMap<Integer, List<EntryGroup>> groupMap) {
        // Each map entry yields one header row followed by its groups, sorted with
        // EntryGroup.compareWith; iteration follows the TreeMap's ascending keys.
        ArrayList<GroupEntry> groups = new ArrayList<GroupEntry>();
        for (Map.Entry<Integer, List<EntryGroup>> group : groupMap.entrySet()) {
            groups.add(new GroupEntry(group.getKey()));
            List<EntryGroup> groupList = group.getValue();
            Collections.sort(groupList);
            for (EntryGroup entry : groupList) {
                groups.add(new GroupEntry(entry));
            }
        }
        return groups;
    }

    @SuppressLint("InflateParams")
    private View createGroupHeader(Integer key) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(app.getContext())
                .inflate(R.layout.haf_view_stationtable_entry_group_header
                        , null);
        ImageView imageElement =
                (ImageView) view.findViewById(R.id.image_product_icon);
        TextView titleText = (TextView) view.findViewById(R.id.text_line_name);
        ProductIcons icons;
        // Keys other than the default index into productGroups for the title and icon, and the
        // default group gets a fixed title and the unknown icon. A new header view is inflated on
        // every call.
        if (!key.equals(defaultGroupKey)) {
            titleText.setText(productGroups.getStringName(key));
            int icon = productGroups.getName(key);
            icons = new ProductIcons(app.getContext(), icon);
        }
        else {
            titleText.setText(R.string.haf_stationtable_group_default_name);
            icons = new ProductIcons(app.getContext(), "unknown");
        }
        imageElement.setImageDrawable(icons.getLargeIcon());
        return view;
    }

    @Override
    public int getCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public Object getItem(int position) {
        Object item;
        // Header rows have null entries and yield their Integer key instead of a departure.
        EntryGroup entry = groups.get(position).entries;
        if (entry != null) {
            int firstIndex = indexOfFirstUpcoming(entry.departures, arrivalMode);
            // With no upcoming, uncancelled departure, the item falls back to the first one in the
            // group.
            if (firstIndex == -1) {
                item = entry.departures.get(0);
            }
            else {
                item = entry.departures.get(firstIndex);
            }
        }
        else {
            item = groups.get(position).groupKey;
        }
        return item;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // Header rows carry a real key, while group rows keep the MIN_VALUE default from
        // GroupEntry.
        if (groups.get(position).groupKey != Integer.MIN_VALUE) {
            view = createGroupHeader(groups.get(position).groupKey);
        }
        else {
            StationTableEntryGroupedView entryView;
            // Reuses only group views, since a recycled header view is a different class.
            if (convertView == null || !(convertView instanceof StationTableEntryGroupedView)) {
                entryView = new StationTableEntryGroupedView(parent.getContext());
                view = entryView;
            } else {
                entryView = (StationTableEntryGroupedView) convertView;
                view = entryView;
            }
            int upcomingIndex = indexOfFirstUpcoming(groups.get(position).entries.departures, arrivalMode);
            // Flags groups whose first departure's stop name differs from the requested station's
            // name. This reads request, so setRequest must have run before any rows are drawn.
            boolean differentOwner = !request.getRequestParams().getStation().getName().equals(
                    groups.get(position).entries.departures.get(0).getSection().getLocation().getName());
            entryView.setEntries(app,
                    groups.get(position).entries.departures, !arrivalMode,
                    showDelays, upcomingIndex, this.view.getStationData(), differentOwner);
        }
        return view;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setArrivalMode(boolean value) {
        arrivalMode = value;
    }

    public void setShowDelays(boolean value) {
        showDelays = value;
    }

    private static int getTime(JourneyItem entry, boolean arrival) {
        int time;
        // A realtime value of -1 means none, and the scheduled time is used instead.
        if (arrival) {
            int rtime = entry.getSection().getRealtimeArrivalTime();
            time = rtime == -1 ? entry.getSection().getArrivalTime() : rtime;
        }
        else {
            int rtime = entry.getSection().getRealtimeDepartureTime();
            time = rtime == -1 ? entry.getSection().getDepartureTime() : rtime;
        }
        return time;
    }

    private static boolean isSkipped(JourneyItem entry, boolean arrival) {
        // An entry is skipped if it is cancelled for the relevant direction, or if the whole
        // journey is marked as cancelled.
        return (arrival ? entry.getSection().isArrivalCancelled() : entry.getSection().isDepartureCancelled())
                || entry.getProblemState() == TalnolorDataTypes.ProblemState.CANCEL;
    }

    private static int indexOfFirstUpcoming(List<JourneyItem> departures,
            boolean arrival) {
        int index = -1;
        DateTime current = new DateTime();
        // Seconds and milliseconds are cleared, so a departure due in the current minute still
        // counts as upcoming: at 10:05:40, a 10:05 departure compares equal and is kept.
        current.set(Calendar.SECOND, 0);
        current.set(Calendar.MILLISECOND, 0);
        long now = current.getTimeInMillis();

        for (int i = 0; i < departures.size(); i++) {
            JourneyItem entry = departures.get(i);
            // Returns the first index that is at or after now and not skipped, relying on the
            // list's order; returns -1 when none qualifies.
            if (new DateTime(entry.getJourney().getDate(), getTime(entry, arrival)).getTimeInMillis() >= now &&
                    !isSkipped(entry, arrival)) {
                index = i;
                break;
            }
        }
        return index;
    }

    private boolean hasHiddenEntries(List<JourneyItem> entries) {
        boolean hasHiddenEntries = false;
        for (JourneyItem entry : entries) {
            // True as soon as one entry fails RealtimeIcons.isRealtimeMatch for the current
            // station data and mode.
            if (!RealtimeIcons.isRealtimeMatch(entry, view.getStationData(), arrivalMode)) {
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
            // Any realtime time of 0 or more counts, while -1 marks none.
            boolean realtimeValid = arrivalMode ? section.getRealtimeArrivalTime() >= 0 : section.getRealtimeDepartureTime() >= 0;
            if (realtimeValid) {
                hasVisibleTimes = true;
                break;
            }
        }

        return hasVisibleTimes;
    }

}
