/*
 * Shows a map flyout for one station: its name, action icons, a WebView and a departure list that
 * can be expanded or collapsed. FlyoutInitializer builds the views, and setupToolbar keeps the
 * list and toggle icons in line with the expanded flag. Icon clicks set requestMode and start a
 * map message whose task is this object's run method. run resolves the station, looks up matching
 * locations and passes the first to onStationAction. onStationAction then loads departures (0),
 * opens a connection request from or to the station (1, 2), toggles the favorite (3) or offers
 * further options (4).
 */
package de.talnolor.framework;

import android.app.AlertDialog;
import android.support.v4.view.GestureDetectorCompat;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import de.talnolor.android.map2.MapScreen;
import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.DateTime;
import de.talnolor.data.Location2;
import de.talnolor.data.request.stationtable.StationTableLoader;
import de.talnolor.data.request.stationtable.StationTableCacheFactory;
import de.talnolor.data.search.stationtable.DepartureLoader;
import de.talnolor.data.search.stationtable.RequestData;
import de.talnolor.data.h.search.ConnectionRequest;
import de.talnolor.datetime.callback.ResultCallback;
import de.talnolor.main.CancelableTask;
import de.talnolor.main.NavigationCommandListener;
import de.talnolor.main.ResponseException;
import de.talnolor.main.RssFeedCallback;
import de.talnolor.main.StationActionListener;
import de.talnolor.main.StationHistory;
import de.talnolor.main.StationLookup;
import de.talnolor.app.TalnolorNetworkException;
import de.talnolor.ui.locationinfo.LocationInfoScreen;
import de.talnolor.ui.planner.connection.ConnectionRequestFragment;
import de.talnolor.ui.stationtable.overview.StationTableOverview;
import de.talnolor.util.NetworkErrorFactory;
import de.talnolor.fetch.HttpFetcher;

import java.util.Vector;

public class StationFlyout extends TalnolorFragment implements View.OnClickListener, AdapterView.OnItemClickListener, ResultCallback, RssFeedCallback, StationActionListener, Runnable {

    protected View positionView;

    protected ImageView networkGraphIcon;

    protected ImageView startIcon;

    protected ImageView targetIcon;

    protected ImageView favoriteIcon;

    protected View bookIcon;

    protected View moreView;

    protected TextView infoText;

    protected WebView webView;
    /**
     * Action code that onStationAction acts on; it is set before each map message and read back by
     * run.
     */
    private int requestMode;
    /**
     * Task returned by map.showMessage; run and getRequest read it, so it must be set before
     * either is used.
     */
    private CancelableTask pendingRequest;
    protected MapScreen map;
    /**
     * Null unless FlyoutInitializer found the list toggleable when it built the views.
     */
    GestureDetectorCompat gestureDetector;
    /**
     * Root view built by FlyoutInitializer and returned by getContentView.
     */
    LinearLayout flyoutLayout;
    ImageView showDeparturesIcon;
    ImageView hideDeparturesIcon;
    ListView departureList;
    TextView nameText;

    /**
     * transient flag to show the departure list
     */
    boolean expanded = false;

    /**
     * the station as it is given to this flyout
     */
    Location2 station;

    /**
     * the latest user selected station, as actualized by selecting a peer
     */
    Location2 currentStation;

    /**
     * TalnolorFragment responsible when this flyout is used in screens, which use this.
     */
    TalnolorFragment parent;

    /**
     * the station alert this flyout was opened for, if any
     */
    StationAlert alert = null;
    
    /**
     * adapter containing departures of this station
     */
    ListAdapter departureAdapter;


    public StationFlyout(AppEnvironment env, Location2 station, MapScreen map, TalnolorFragment parent) {
        this(env, station, map, parent, null);
    }

    public StationFlyout(AppEnvironment env, Location2 station, MapScreen map, TalnolorFragment parent, StationAlert alert) {
        super(env);
        this.station = station;
        currentStation = station;
        this.map = map;
        this.parent = parent;
        this.alert = alert;
        initFlyout();

        // A type-3 station with siblings lists them in place of departures; picking one goes
        // through StationItemClickListener.
        if (station.getType() == 3 && station.getSiblings() != null && !station.getSiblings().isEmpty()) {
            departureAdapter = new FlyoutAdapter(this, talnolorContext.getContext(), R.layout.haf_map_flyout_childlocation_row, station.getSiblings());
            departureList.setAdapter(departureAdapter);
            departureList.setOnItemClickListener(new StationItemClickListener(this));
            setupToolbar();
        }

        if(this.map != null) {
            // Type-1 stations start a departures lookup (mode 0) at once, unless auto-expanding is
            // disallowed; other stations are only selected on the map.
            if(station.getType() == 1 && !talnolorContext.getConfig().isAutoExpandFlyoutDisallowed()) {
                requestMode = 0;
                pendingRequest = this.map.showMessage(ResourceStrings.get("FOOTP_LOAD"), this);
            } else {
                talnolorContext.getTalnolorApp().runOnUiThread(new MapCenterOnStation(this));
            }
        }
        
        // With auto-expand disallowed, attachToDialog holds for type-1 stations while expanded is
        // false, so the show icon appears and the user can start the load.
        if(station.getType() == 1 && talnolorContext.getConfig().isAutoExpandFlyoutDisallowed()) {
        	setupToolbar();
        }

        // The name shown is always the given station's, even after currentStation changes.
        nameText.setText(this.station.getName());
    }

    private void initFlyout() {
        talnolorContext.getTalnolorApp().post(new FlyoutInitializer(this));
    }

    final void refreshFavIcon() {
        talnolorContext.getTalnolorApp().runOnUiThread(new FavIconUpdater(this));
    }

    /**
     * Toggle icons show only while attachToDialog holds: the hide icon when expanded, the show
     * icon when collapsed.
     */
    protected void setupToolbar() {
        setDepartureListVisible(expanded);
        if(attachToDialog()) {
            hideDeparturesIcon.setVisibility(expanded ? View.VISIBLE : View.GONE);
            showDeparturesIcon.setVisibility(expanded ? View.GONE : View.VISIBLE);
        } else {
            hideDeparturesIcon.setVisibility(View.GONE);
            showDeparturesIcon.setVisibility(View.GONE);
        }
    }

    protected void setDepartureListVisible(boolean visible) {
        // when expanding without loaded departures, request them first
        if(expanded && (departureAdapter == null) && talnolorContext.getConfig().isAutoExpandFlyoutDisallowed()) {
            pendingRequest = map.showMessage(ResourceStrings.get("FOOTP_LOAD"), this);
        } else {
            departureList.setVisibility(expanded ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public View getContentView() {
        return flyoutLayout;
    }

    @Override
    public void markResumed() {
        // reset the favIcon, might have changed in the mean time, for some reason
        super.markResumed();
        refreshFavIcon();
    }

    @Override
    public void onSubFragmentChanged(TalnolorFragment f) {

        // dont react on ourselves
        if(f == this) {
            return;
        }
        super.onSubFragmentChanged(f);

        // reset the favIcon, might have changed in the mean time, for some reason
        refreshFavIcon();
    }


    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {

        // Most branches need a map; the toggle branch matches by view id and works without one.
        if(v == positionView && map != null) {
            // tell the application to center the map...
            map.selectStop(station);
        } else if(map != null && v == startIcon) {
            // Modes 1 to 3 go through run via the map message, so the station is resolved and
            // looked up before onStationAction acts on it.
            requestMode = 1;
            pendingRequest = map.showMessage(ResourceStrings.get("FOOTP_LOAD"), this);
        } else if(map != null && v == targetIcon) {
            requestMode = 2;
            pendingRequest = map.showMessage(ResourceStrings.get("FOOTP_LOAD"), this);
        } else if(map != null && v == favoriteIcon) {
            requestMode = 3;
            pendingRequest = map.showMessage(ResourceStrings.get("FOOTP_LOAD"), this);
        } else if(map != null && v == moreView) {
            // The more view opens the station table overview for currentStation directly, with no
            // lookup.
            TalnolorFragment stbo = StationTableOverview.createFromStation(talnolorContext, map, currentStation);
            talnolorContext.getTalnolorApp().showScreen(stbo, map, 7);
        } else if(map != null && networkGraphIcon != null && v == networkGraphIcon) {
            loadNetworkGraph();
        } else if(v.getId() == R.id.haf_map_station_show_departures || v.getId() == R.id.haf_map_station_hide_departures || v.getId() == R.id.haf_map_station) {
            toggleDepartures();
        } else if(map != null && v.getId() == R.id.haf_map_station_close) {
            map.onUpdate();
        }
    }

    /**
     * Does nothing while attachToDialog is false, so a list that cannot be toggled keeps its
     * state.
     */
    final void toggleDepartures() {
        if(attachToDialog()) {
            expanded = !expanded;
            setupToolbar();
        }
    }

    /**
     * True for a type-1 current station with auto-expand disallowed, or whenever a non-empty
     * adapter exists. A type-3 station with two siblings qualifies through its FlyoutAdapter.
     */
    protected boolean attachToDialog() {
        return ((getStation().getType() == 1) && talnolorContext.getConfig().isAutoExpandFlyoutDisallowed() 
                || ((departureAdapter != null) && !departureAdapter.isEmpty()));
    }

    /* (non-Javadoc)
     * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any row click loads departures for currentStation and asks for it to be saved to
        // history.
        loadDepartures(true);
    }

    @Override
    public void onStationAction(Location2 station, int reqMode) {

        // The chosen station is stored first, so later departure loads and favorite checks work on
        // it.
        currentStation = station;

        if(reqMode == 0) {

            // refresh the favIcon
            refreshFavIcon();

            // center the map on this station, too
            talnolorContext.getTalnolorApp().runOnUiThread(new MapCenterOnStationAlt(this));

            // Mode 0 queries departures from now through the cached station-table loader;
            // DepartureCallback fills the list.
            RequestData requestData = new RequestData(station, new DateTime(), true);
            StationTableLoader search = StationTableCacheFactory.create(talnolorContext.getContext(), requestData);
            search.setCallback(new DepartureCallback(this));
            search.start();

        } else if(reqMode == 1) {

            // Only stations with a raw id and non-zero coordinates are saved to history.
            if(station.getRawId() != null && station.getX() != 0 && station.getY() != 0) {
                StationHistory.saveStation(talnolorContext.getContext(), station);
            }

            ConnectionRequestFragment ccif = new ConnectionRequestFragment(talnolorContext);
            ConnectionRequest cr = ccif.getConnectionRequest();
            cr.setFrom(station);
            ccif.setRequest(cr);
            talnolorContext.getTalnolorApp().openScreen(ccif, null, "connection", 12);
        } else if(reqMode == 2) {

            if(station.getRawId() != null && station.getX() != 0 && station.getY() != 0) {
                StationHistory.saveStation(talnolorContext.getContext(), station);
            }

            ConnectionRequestFragment ccif = new ConnectionRequestFragment(talnolorContext);
            ConnectionRequest cr = ccif.getConnectionRequest();
            cr.setTo(station);
            ccif.setRequest(cr);
            talnolorContext.getTalnolorApp().openScreen(ccif, null, "connection", 12);
        } else if(reqMode == 3) {
            // The favorite state is toggled on the UI thread.
            talnolorContext.getTalnolorApp().runOnUiThread(new FavoriteToggler(this, station));

        } else if(reqMode == 4) {

            // either show the station table...
            if(talnolorContext.getConfig().getBoolean("STATION_FLYOUT_MORE_ONLY_STBOARD", false)) {
                loadDepartures(false);

                // ...  or show alternatives
            } else {
                // With AppTools.disabled set, a dialog of extra options is built; otherwise the
                // location info screen opens.
                if(AppTools.disabled) {
                    Vector<String> v = new Vector<String>();
                    v.add(ResourceStrings.get("GPS_NEAR"));
                    if(station.getType() == 1 && talnolorContext.getConfig().hasValue("URL_STATIONINFO")) {
                        v.add(ResourceStrings.get("ST_INFO"));
                    }

                    // The alert entry needs alerts enabled, an alert passed to the flyout, and
                    // that alert within lead time; its label depends on whether the alert is
                    // already stored.
                    if(station.getType() == 1 && talnolorContext.getConfig().isStationAlertEnabled() && alert != null && StationAlertManager.isWithinLeadTime(talnolorContext, alert)) {
                        String strId = StationAlertManager.hasAlert(talnolorContext, alert)? "STATION_EDIT_ALERT" : "STATION_ADD_ALERT";
                        v.add(ResourceStrings.get(strId));
                    }

                    if(station.getType() == 1) {
                        v.add(ResourceStrings.get("ANAB_TITLE1"));
                    }

                    if( station.getType() != 98) {
                        v.add(ResourceStrings.get("LINFO_NAVIGATION"));
                    }

                    // InfoDialogListener receives the same array, so it can map a tapped position
                    // back to its label.
                    final String[] valv = v.toArray(new String[v.size()]);

                    AlertDialog.Builder d = new AlertDialog.Builder(StationFlyout.this.getActivity());
                    d.setTitle(ResourceStrings.get("MENU_EXT")).setItems(valv, 
                            new InfoDialogListener(this, valv, station));

                    // The dialog is shown on the UI thread.
                    talnolorContext.getTalnolorApp().runOnUiThread(new ShowDialogTask(this, d));
                } else {
                    LocationInfoScreen.show(talnolorContext, station, map);
                }
            }
        }
    }

    /**
     * Saves currentStation to history when asked, except for type 102, then runs a DepartureLoader
     * on a new thread with StationTableCallback as receiver.
     */
    void loadDepartures(boolean saveStation) {
        if(saveStation && currentStation.getType() != 102) {
            StationHistory.saveStation(talnolorContext.getContext(), currentStation);
        }

        RequestData requestData = new RequestData(currentStation, new DateTime(), true);
        DepartureLoader loader = new DepartureLoader(talnolorContext, requestData, new StationTableCallback(this), this, null);
        Thread t = new Thread(loader);
        t.start();
    }

    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {

        // resolve the current location
        currentStation = AppTools.resolveCurrentLocation(talnolorContext, currentStation, parent, this, requestMode);
        // A null station means the position is not known yet; onResult restarts the action once it
        // arrives.
        if(currentStation == null || pendingRequest.isCancelled()) { return; }

        Vector<Location2> locations;

        try {
            // A network failure shows an error screen unless cancelled. A response error with the
            // update notice code shows the update prompt, and any other response error counts as
            // no results.
            locations = StationLookup.requestLocations(talnolorContext.getContext(), pendingRequest.getRequest(), currentStation);
        } catch (TalnolorNetworkException e) {

            if( !pendingRequest.isCancelled()) {
                talnolorContext.getTalnolorApp().showScreen(NetworkErrorFactory.create(talnolorContext, e, new NavigationCommandListener(talnolorContext, parent, parent, 9), 0));
            }

            return;
        } catch (ResponseException re) {
            if(pendingRequest.isCancelled()) {
                return;
            } else if(MarketUpdatePrompt.noticeCode.equals(re.getService())) {
                MarketUpdatePrompt.show(talnolorContext,
                        new NavigationCommandListener(talnolorContext, parent, parent, 9), 0);
                return;
            }
            locations = new Vector<Location2>();
        }

        if(locations != null && !pendingRequest.isCancelled()) {
            // No results select the original station on the map again; otherwise the first match
            // drives the requested action.
            if(locations.isEmpty()) {
                // no results, center the map on the station again
                talnolorContext.getTalnolorApp().runOnUiThread(new MapCenterOnStationRetry(this));
            } else {
                onStationAction(locations.firstElement(), requestMode);
            }
        }
    }


    /**
     * Returns the latest selected station, not the one the flyout was opened for.
     */
    public Location2 getStation() {
        return currentStation;
    }

    @Override
    public void onResult(String url) {

    }

    @Override
    public boolean isCancelled() {
        // Always false; run checks the pending task's own flag instead.
        return false;
    }

    @Override
    public HttpFetcher getRequest() {
        // Hands out the fetcher of the pending map task.
        return pendingRequest.getRequest();
    }

    @Override
    public void reportError(int status, String msg) {
    }

    @Override
    public void requestUrl(String url, int requestType, int width, String title) {
    }

    @Override
    public void onSubFragmentChanged(TalnolorNetworkException error) {
    }

    /**
     * The current position the flyout waited for (AppTools.resolveCurrentLocation reports it here
     * when it was not known yet): the action of {@code mode} is started again with it.
     */
    @Override
    public void onResult(Location2 location, int mode) {
        // Without a location or a map, the action cannot be restarted, so the result is dropped.
        if (location == null || map == null) {
            return;
        }
        currentStation = location;
        requestMode = mode;
        pendingRequest = map.showMessage(ResourceStrings.get("FOOTP_LOAD"), this);
    }

    @Override
    public void onDataReceived(byte[] data) {
    }
    
    private void loadNetworkGraph() {
        // The list collapses before the graph loads; NetworkGraphLoader then works off the UI
        // thread and collapses it again when done.
        expanded = false;
        setupToolbar();
        Thread t = new Thread(new NetworkGraphLoader(this));
        t.start();
    }

    @Override
    public void markPaused() {
        super.markPaused();
        // Station selection on the map is disabled while the flyout is paused; NetworkGraphLoader
        // turns it back on after a graph load.
        if(map != null) {
            map.setStationsEnabled(false);
            map.onIdle();
        }
    }
}
