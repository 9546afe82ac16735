/*
 * Supplies the rows of a location suggestion list. It builds a base list of history stations plus
 * special entries (current position, nearby, nearby journey, NFC, QR), filters locations by an
 * inclusive numeric id range and by product type, and renders each row with the matching query
 * prefixes in bold. Online searches run as a SearchTask on a background thread, and a running task
 * is cancelled with a callback before another starts. Online results are swapped into syncResults
 * under that list's own lock, while getCount, getItem, getView and isEnabled all read
 * visibleItems. Setters that change what the list contains act only when the value actually
 * changes, and then either force rebuildItems or start a new ContactLoadTask.
 */
package de.talnolor.android;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.Location2;
import de.talnolor.fetch.HttpFetcher;
import de.talnolor.framework.DeviceUtils;
import de.talnolor.input.nfc.NfcReader;
import de.talnolor.input.parser.ParserRegistry;
import de.talnolor.input.qr.QrHandlerFactory;
import de.talnolor.main.SettingsScreen;
import de.talnolor.main.StationHistory;
import de.talnolor.ui.view.LocationProductsView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Timer;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LocationSearchAdapter extends BaseAdapter implements View.OnClickListener, Filterable {

    /**
     * Static, so it is shared by every adapter; each constructor may overwrite it from
     * MAX_CORE_STATIONS, and the most recent successful parse wins.
     */
    static int maxCoreStations = 2;
    private int selectedIndex;
    private String selectedName;

    AppEnvironment app;
    private LayoutInflater inflater;
    protected String query = "";
    int[] productTypes;

    boolean locked = false;

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    boolean useLocal = true;
    private boolean includeHistory = true;
    private boolean includeCurrentPosition = true;
    private boolean includeNearby = true;

    /**
     * Backing list for getCount, getItem, getView and isEnabled.
     */
    LocationEntryList visibleItems = new LocationEntryList(this);
    SuggestionIndex cache = null;
    static SuggestionIndex sharedCache = null;
    private long lastLoadTime;

    /**
     * Base list built by rebuildItems: special entries first, then sorted history stations.
     */
    LocationEntryList resultList;
    /**
     * Receives filtered online results in onLocationsReceived; writers lock on this object while
     * clearing and refilling it.
     */
    LocationEntryList syncResults = new LocationEntryList(this);

    Timer debounceTimer;

    private boolean onlineSearchEnabled = true;
    Comparator<LocationEntry> itemComparator;

    private SuggestionFilter filter;

    SuggestionIndex searchIndex;

    /**
     * When this is null, onLocationsReceived records the finished constraint as pendingSearch;
     * otherwise it stores an empty string.
     */
    String lastQueryText = null;
    private String locationFilter;

    SuggestionListener selectionListener;

    GeoPoint dataSource = null;
    int searchMode = 1;

    /**
     * A value of -1 means no id range; rangeMax is only consulted when rangeMin is not -1.
     */
    int rangeMin = -1;
    private boolean nearbyJourneyEnabled = false;

    int rangeMax = -1;

    String searchText;
    private boolean wasOffline;

    String pendingSearch;
    String lastSearch;

    protected SearchTask searchTask;

    /**
     * The comparator and filter are created before anything else. useLocal is read from settings
     * before the first rebuild and the background load start.
     */
    public LocationSearchAdapter(AppEnvironment app, int[] types, boolean nearbyStationEnabled) {
        itemComparator = new SuggestionComparator(this);
        filter = new SuggestionFilter(this);

        this.app = app;
        nearbyJourneyEnabled = nearbyStationEnabled;
        this.productTypes = types;

        // Online search stays on unless the value is exactly "0"; a missing key also leaves it on,
        // because "0".equals(null) is false.
        onlineSearchEnabled = !"0".equals(app.getConfig().getString("ONLINE_SEARCH_STATION"));

        if (app.getConfig().hasKey("MAX_CORE_STATIONS")) {
            try {
                // A non-numeric value is swallowed, so the previous static value (initially 2)
                // stays in effect.
                maxCoreStations = Integer.parseInt(app.getConfig().getString("MAX_CORE_STATIONS"));
            } catch (Exception e) {
                // ignore
            }
        }

        inflater = LayoutInflater.from(app.getContext());

        useLocal = SettingsScreen.isAddressAccess(app);

        rebuildItems(false);

        loadAsync();
    }

    public LocationSearchAdapter(AppEnvironment app, int[] types) {
        this(app, types, false);
    }

    private void loadAsync() {
        // Starts a new thread on every call; the adapter keeps no handle to it.
        new Thread(new ContactLoadTask(this)).start();
    }

    /**
     * Passes only if the id lies within [rangeMin, rangeMax] when a range is set, and the type
     * passes matchesProduct. For example, with a range of 100..200, id 150 passes and id 201 fails
     * before the type is checked.
     */
    boolean isInRange(Location2 loc) {
        if (rangeMin != -1) {
            int numId = loc.getNumericId();
            if (numId < rangeMin || numId > rangeMax) {
                return false;
            }
        }

        int type = loc.getType();

        return matchesProduct(type);

    }

    /**
     * Special entries are filtered as real types: 96 and 97 as type 1, 98 and 101 as type 2. In
     * offline mode, unless OFFLINE_ONLY is "1", only type 1 passes. Otherwise a null productTypes
     * admits everything. For example, with productTypes {1,3}, type 98 maps to 2, is not found,
     * and returns false.
     */
    boolean matchesProduct(int type) {

        boolean isIn = true;

        // map the special list entries to the location type they are filtered as
        if (type == 96) {
            type = 1;
        } else if (type == 97) {
            type = 1;
        } else if (type == 98) {
            type = 2;
        } else if (type == 101) {
            type = 2;
        }

        if (SettingsScreen.isRmsOffline(app) && !"1".equals(app.getConfig().getString("OFFLINE_ONLY"))) {
            if (type != 1) {
                isIn = false;
            }
        } else if (productTypes != null) {
            isIn = false;
            int num = productTypes.length;
            for (int i = 0; i < num; i++) {
                if (type == productTypes[i]) {
                    isIn = true;
                    break;
                }
            }
        }

        return isIn;
    }

    /**
     * Builds a fresh list from the online result, keeping only entries accepted by isInRange. If
     * the fetcher is cancelled partway through, the method returns without touching syncResults,
     * so earlier results stay visible.
     */
    void onLocationsReceived(Vector<Location2> result, HttpFetcher fetcher, String constraint) {
        LocationEntryList newList = new LocationEntryList(this);

        int num = result.size();
        int count = 0;
        for (int i = 0; i < num; i++) {

            if (fetcher.isCancelled()) {
                return;
            }

            Location2 loc = result.get(i);

            if (isInRange(loc)) {

                LocationEntry e = new LocationEntry(this, loc, 3);
                e.typeFourth = true;
                // Counts only accepted results, so rejected ones leave no gap: the accepted
                // entries get 0, 1, 2 in arrival order.
                e.count = count;
                count += 1;

                newList.mergeEntry(e);
            }

        }

        // display new results directly
        synchronized (syncResults) {
            // Clear and refill happen inside one lock, so any code synchronizing on syncResults
            // never sees a half-filled list.
            syncResults.clear();
            syncResults.addAll(newList);
            if (lastQueryText == null) {
                pendingSearch = constraint;
            } else {
                pendingSearch = "";
            }
        }

    }

    /**
     * Rebuilds only when there is no index yet, the history changed after lastLoadTime, or force
     * is set, and returns whether it rebuilt. Each special entry goes in at index 0, so the final
     * order from the top is: current position, nearby, nearby journey, NFC, QR, then history.
     */
    private boolean rebuildItems(boolean force) {
        Resources r = app.getContext().getResources();

        if (searchIndex == null || lastLoadTime < StationHistory.getLastChangeTime(false) || force) {

            // Storing the change time means later unforced calls do nothing until the station
            // history changes again.
            lastLoadTime = StationHistory.getLastChangeTime(false);

            searchIndex = new SuggestionIndex(this);

            resultList = new LocationEntryList(this);

            // Uses the same offline condition as matchesProduct: history is listed only when
            // online, or when OFFLINE_ONLY is "1".
            if (includeHistory && (!SettingsScreen.isRmsOffline(app) || "1".equals(app.getConfig().getString("OFFLINE_ONLY")))) {

                Vector<Location2> hist = StationHistory.getStationsByType(app.getContext(), (int[]) null);
                String[] terms;
                int numLocations = hist.size();
                for (int i = 0; i < numLocations; i++) {
                    Location2 cur = hist.get(i);
                    if (isInRange(cur)) {
                        // Each word of the name is indexed separately in lowercase, so "Main St"
                        // is indexed under "main" and "st" for the same location.
                        terms = cur.getName().split("\\W");
                        for (String s : terms) {
                            String uterm = s.trim().toLowerCase();
                            searchIndex.addEntry(uterm, cur, 0);
                        }
                        resultList.addLocation(cur, 0);
                    }
                }
                // Sorting happens before the special entries are prepended, so those entries
                // always stay above the comparator's ordering.
                Collections.sort(resultList, itemComparator);

            }

            if (QrHandlerFactory.create(app, null, ParserRegistry.create(app, null, 0)).isAvailable()) {
                Location2 qrLocation = new Location2(app.getContext().getString(R.string.haf_locationadapter_qr));
                // Type 104 marks the QR entry and type 103 marks the NFC entry; neither type gets
                // the forward arrow in getView.
                qrLocation.setType(104);
                LocationEntry e = new LocationEntry(this, qrLocation.getName(), null, r.getDrawable(R.drawable.haf_ic_qrcode), qrLocation, 0);
                resultList.add(0, e);
            }

            if (NfcReader.isNfcAvailable(app.getContext())) {
                Location2 nfcLocation = new Location2(app.getContext().getString(R.string.haf_locationadapter_nfc));
                nfcLocation.setType(103);
                LocationEntry e = new LocationEntry(this, nfcLocation.getName(), null, r.getDrawable(R.drawable.haf_ic_nfc), nfcLocation, 0);
                resultList.add(0, e);
            }

            if (nearbyJourneyEnabled) {
                Location2 nearbyLoc = new Location2(r.getString(R.string.haf_locationadapter_nearby_journey));
                nearbyLoc.setType(97);
                resultList.insertLocation(0, nearbyLoc, 0);
            }

            // The nearby entry needs the SLV_NEARBY_IN_LIST flag (default true) and no id range in
            // effect.
            if (includeNearby && AppConfig.getInstance2().getBoolean("SLV_NEARBY_IN_LIST", true)
                    && rangeMin == -1 && rangeMax == -1) {
                Location2 nearbyLoc = new Location2(r.getString(R.string.haf_locationadapter_nearby_location));
                nearbyLoc.setType(96);
                resultList.insertLocation(0, nearbyLoc, 0);
            }

            if (includeCurrentPosition && rangeMin == -1 && rangeMax == -1
                    && matchesProduct(98)) {
                Location2 currPos = new Location2(r.getString(R.string.haf_current_position));
                currPos.setType(98);
                resultList.insertLocation(0, currPos, 0);
            }

            return true;

        }

        return false;

    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    /**
     * wasOffline starts false, so the first call made while offline forces a rebuild, and the flag
     * is updated after it.
     */
    public void refreshOfflineMode() {
        if (SettingsScreen.isRmsOffline(app) != wasOffline) {
            rebuildItems(true);
            wasOffline = SettingsScreen.isRmsOffline(app);
        }
    }

    @Override
    public int getCount() {
        return visibleItems.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Recycled rows reuse the LocationViewHolder kept in the view tag. The badge id is reset to
     * the current position on every bind.
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewGroup row;
        LocationViewHolder holder;

        if (view != null) {
            row = (ViewGroup) view;
            holder = (LocationViewHolder) view.getTag();
            if (holder.badge != null) {
                holder.badge.setId(position);
            }

        } else {
            row = (ViewGroup) inflater.inflate(R.layout.haf_location_finder_result_simple_item, null);
            holder = new LocationViewHolder(this);
            holder.title = (TextView) row.findViewById(R.id.text_location_name);
            int textSize = R.dimen.haf_text_normal;
            if (DeviceUtils.getTextSizeSetting() == 0) {
                textSize = R.dimen.haf_text_small;
            } else if (DeviceUtils.getTextSizeSetting() == 2) {
                textSize = R.dimen.haf_text_large;
            }
            // getDimension returns pixels; dividing by density gives the value setTextSize treats
            // as sp. For example, a 16dp dimension at density 2 gives 32px / 2 = 16.
            holder.title.setTextSize(app.getContext().getResources().getDimension(textSize) / app.getContext().getResources().getDisplayMetrics().density);

            holder.icon = (ImageView) row.findViewById(R.id.image_location_icon);
            holder.products = (LocationProductsView) row.findViewById(R.id.text_location_products);
            holder.badge = (ImageView) row.findViewById(R.id.button_location_arrow);
            if (holder.badge != null) {
                holder.badge.setId(position);
                holder.badge.setOnClickListener(this);
            }
            row.setTag(holder);
        }

        // getItem returns null past the end of visibleItems; this relies on the framework asking
        // only for positions below getCount.
        LocationEntry e = (LocationEntry) getItem(position);

        // highlight match
        CharSequence text = highlightMatches(e.name);

        String subtitle = e.subtitle;
        if (subtitle == null) {
            holder.title.setText(text);
        } else {
            SpannableStringBuilder b = new SpannableStringBuilder(text);
            b.append('\n');
            b.append(subtitle);
            holder.title.setText(b);
        }

        int type = e.location.getType();

        // set arrow (forward button) for real locations
        if (holder.badge != null) {
            // Only real location types 1, 2 and 3 get the forward arrow; special entries hide it.
            if ((type == 1) || (type == 3) || (type == 2)) {
                holder.badge.setVisibility(View.VISIBLE);
            } else {
                holder.badge.setVisibility(View.GONE);
            }
        }

        holder.icon.setImageDrawable(e.icon);

        if (text.length() == 0) {
            // INVISIBLE rather than GONE keeps the icon's space, so an empty row stays aligned
            // with the others.
            holder.icon.setVisibility(View.INVISIBLE);
        } else {
            holder.icon.setVisibility(View.VISIBLE);
        }

        // set products
        String contentDescription = holder.title.getText().toString();
        // Products appear only for type 1 locations that have at least one product, unless
        // STATION_LIST_HIDE_PRODUCTS is set.
        if (!app.getConfig().getBoolean("STATION_LIST_HIDE_PRODUCTS", false)
                && holder.products != null && type == 1 && e.location.getProducts() != null
                && e.location.getProducts().size() > 0) {
            holder.products.setLocation(app, e.location);
            contentDescription = contentDescription + "; " + holder.products.getContentDescription();
            holder.products.setVisibility(View.VISIBLE);
        } else if (holder.products != null) {
            holder.products.setVisibility(View.GONE);
        }

        row.setContentDescription(contentDescription);

        return row;
    }

    /**
     * Scans the lowercased text for runs of word characters and bolds the prefix of each word that
     * starts with a query token. For query "ma st" and text "Main Street", "main" gets bold 0–2
     * and "street" gets bold 5–7.
     */
    private CharSequence highlightMatches(String text) {
        CharSequence result = text;

        if (text != null && query != null && !query.trim().isEmpty()) {
            SpannableString str = new SpannableString(text);

            // split query tokens
            String t = text.toLowerCase();
            String q = query.toLowerCase();
            String[] qv = q.split("\\W");

            Matcher m = Pattern.compile("(\\w*)").matcher(t);
            while (m.find()) {
                // The pattern (\w*) also matches empty runs between separators; this check skips
                // them.
                if (m.group().trim().length() > 0) {
                    for (int i = 0, len = qv.length; i < len; i++) {
                        String token = qv[i];
                        if (m.group().startsWith(token)) {
                            int start = m.start(0);
                            int end = start + token.length();
                            str.setSpan(new StyleSpan(Typeface.BOLD), start, end, 0);
                        }
                    }
                }
            }
            result = str;
        }

        return result;
    }

    @Override
    public Object getItem(int position) {
        if (position < visibleItems.size()) {
            return visibleItems.get(position);
        } else {
            return null;
        }
    }

    /**
     * Re-filters with the current query only when the array is a different reference with
     * different contents; an equal copy is ignored.
     */
    public void setProductTypes(int[] types) {
        if (productTypes != types && !Arrays.equals(productTypes, types)) {
            productTypes = types;
            getFilter().filter(query);
        }
    }

    public int[] getProductTypes() {
        return productTypes;
    }

    public Location2 getLocation(int position) {
        Location2 loc = null;
        LocationEntry e = (LocationEntry) getItem(position);
        if (e != null) {
            loc = e.location;
        }
        return loc;
    }

    public void setSelectionListener(SuggestionListener listener) {
        this.selectionListener = listener;
    }

    /**
     * The listener hears only real changes; setting the same index again is silent.
     */
    void setSearchState(int selectedIndex) {
        if (this.selectedIndex != selectedIndex) {
            this.selectedIndex = selectedIndex;
            if (this.selectionListener != null) {
                this.selectionListener.onProgressChanged(selectedIndex);
            }
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Only stores the name for getSelectedName; it does not touch the list or the listener.
     */
    void onLocationSearchError(String selectedName) {
        this.selectedName = selectedName;
    }

    public String getSelectedName() {
        return selectedName;
    }

    public String getLocationFilter() {
        return locationFilter;
    }

    public void setLocationFilter(String locationFilter) {
        this.locationFilter = locationFilter;
    }

    /**
     * Cancels with a callback that does nothing. The searchTask field is not cleared here.
     */
    public void stopSearch() {
        if (searchTask != null) {
            searchTask.cancel(new NoOpCompletionListener(this));
        }
    }

    // merge results by intersection
    public LocationEntryList intersectLists(ArrayList<LocationEntryList> results, String term) {
        String needle = term.toLowerCase();
        LocationEntryList mergedList = null;
        LocationEntry e, f;
        String name;
        int num = results.size();
        if (num == 1) {
            mergedList = results.get(0);
            num = mergedList.size();
            for (int i = 0; i < num; i++) {
                e = (LocationEntry) mergedList.get(i);
                name = e.name.toLowerCase();
                int index = name.indexOf(needle);
                if (index == -1) {
                    index = 100;
                }
                e.count = index;
            }


        } else {

            mergedList = new LocationEntryList(this);

            // Only the last list's entries are taken, each one found in all other lists, so two
            // words keep the first word's score.
            for (int k = Math.max(num - 1, 0); k < num; k++) {

                LocationEntryList sublist = results.get(k);

                for (int i = 0, c = sublist.size(); i < c; i++) {
                    e = (LocationEntry) sublist.get(i);
                    // Stays true only if every other list contains the entry; one miss resets it
                    // and stops the checks.
                    boolean all = false;
                    int highscore = 100;

                    // all other lists are checked
                    for (int j = 0; j < num; j++) {
                        if (j == k) {
                            continue;
                        }
                        f = results.get(j).findByLocation(e.location);
                        if (f == null) {
                            all = false;
                            highscore = 100;
                            break;
                        } else {
                            int val = f.count;
                            if (val < highscore) {
                                highscore = val;
                            }
                            all = true;
                        }
                    }
                    if (all) {
                        name = e.name.toLowerCase();
                        int index = name.indexOf(needle);
                        // The kept entry takes the smallest count found across the other lists.
                        // For example, counts 4 and 9 give 4.
                        e.count = highscore;
                        mergedList.mergeEntry(e);
                    }
                }
            }

        }

        return mergedList;
    }

    public boolean isOnlineSearchEnabled() {
        return onlineSearchEnabled;
    }

    /**
     * Debounce: each call cancels the pending timer and schedules HidePopupTask one second later,
     * so only a quiet second lets it run.
     */
    final void scheduleReload() {
        if (debounceTimer != null) {
            debounceTimer.cancel();
        }
        debounceTimer = new Timer();
        debounceTimer.schedule(new HidePopupTask(this), 1000);
    }

    /**
     * Does nothing in offline mode. If a task with the same query is already running and force is
     * false, it is left alone. Otherwise the running task is cancelled and the SearchStartCallback
     * receives force; with no task, a new thread starts at once.
     */
    final void startSearch(boolean force) {
        if (SettingsScreen.isRmsOffline(app)) return;

        if (searchTask != null) {
            if (force  || !(searchTask.getQuery().equals(query))) {
                searchTask.cancel(new SearchStartCallback(this, force));
            }
        } else {
            searchTask = new SearchTask(this, query, force);
            Thread t = new Thread(searchTask);
            t.start();

        }
    }

    public void searchNow() {
        startSearch(true);
    }

    @Override
    public boolean isEnabled(int position) {
        // disable empty item
        return visibleItems.size() > 0 && ((LocationEntry) visibleItems.get(0)).name.length() > 0;
    }

    public void setUseLocal(boolean enabled) {
        // Changing this starts another background ContactLoadTask; setting the same value does
        // nothing.
        if (useLocal != enabled) {
            useLocal = enabled;
            loadAsync();
        }
    }

    public void setIncludeHistory(boolean enabled) {
        if (includeHistory != enabled) {
            includeHistory = enabled;
            rebuildItems(true);
        }
    }

    public void setIncludeCurrentPosition(boolean currPos) {
        if (includeCurrentPosition != currPos) {
            includeCurrentPosition = currPos;
            rebuildItems(true);
        }
    }

    public void setNearbyJourneyEnabled(boolean journey) {
        if (nearbyJourneyEnabled != journey) {
            nearbyJourneyEnabled = journey;
            rebuildItems(true);
        }
    }

    /**
     * A non-null constraint turns off local data and history, and turning history off forces a
     * rebuild. Setting a range also turns off local data and forces a rebuild, which drops the
     * nearby and current position entries. Clearing with -1/-1 does not rebuild, so those entries
     * come back only at the next rebuild.
     */
    public void setSearchParams(String constraint, int min, int max) {

        searchText = constraint;

        if (constraint != null) {
            setUseLocal(false);
            setIncludeHistory(false);
        }

        if (min ==  -1 && max ==  -1) {
            rangeMin = -1;
            rangeMax = -1;
        } else {
            setUseLocal(false);
            rangeMin = min;
            rangeMax = max;
            rebuildItems(true);
        }

    }

    public void setDataSource(GeoPoint pos) {
        dataSource = pos;
    }

    /**
     * Every badge shares this listener, and the clicked view's id is not read, so any badge click
     * sends the same notification.
     */
    @Override
    public void onClick(View v) {
        if (selectionListener != null) {
            selectionListener.onLoadingStateChanged();
        }
    }

    /**
     * Only stores the mode; nothing in this class reads it.
     */
    public void setSearchMode(int mode) {
        this.searchMode = mode;
    }
}
