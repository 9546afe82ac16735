/*
 * Drives the connection search form: the constructor restores a ConnectionRequest from a key-value
 * store or an active request profile, onCreateView inflates and wires the form views, and
 * markPaused writes start, target, departure flag, time and, if configured, the options back to
 * the store. The single mutable connectionRequest field is the state shared with the package's
 * listeners and runnables; after changing it they call the update and refresh methods, which post
 * their view work to the UI thread. startSearch runs validation of a copy of the request on a new
 * thread and arms a 300 ms timer that turns on the loading state only if nothing cancels it first.
 * Views are looked up with null checks because the layout variant and config flags decide which
 * controls exist.
 */
package de.talnolor.ui.planner.connection;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;
import de.talnolor.app.AppEnvironment;
import de.talnolor.app.SearchMethod;
import de.talnolor.cache.KeyValueStore;
import de.talnolor.cache.RequestProfileManager;
import de.talnolor.data.DateTime;
import de.talnolor.data.Location2;
import de.talnolor.data.search.LocationResolver;
import de.talnolor.data.search.RequestBase;
import de.talnolor.data.h.search.ConnectionRequest;
import de.talnolor.data.h.search.TalnolorRequest;
import de.talnolor.data.h.search.InputValidatingCache;
import de.talnolor.datetime.DateTimeController;
import de.talnolor.datetime.results.ResultsState;
import de.talnolor.datetime.search.SearchState;
import de.talnolor.datetime.location.LocationSelector;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.location.LocationServices;
import de.talnolor.main.RssItem;
import de.talnolor.main.StationHistory;
import de.talnolor.maps.fragment2.MapFragment;
import de.talnolor.ui.editors.ProductSelectionScreen;
import de.talnolor.ui.history.view.HistoryView;
import de.talnolor.ui.view.ComplexButton;
import de.talnolor.ui.view.OptionDescriptionView;
import de.talnolor.util.AndroidUtils;
import de.talnolor.util.StringCodec;
import de.talnolor.webbug.WebBugManager;
import de.talnolor.webbug.WebBugType;

import java.util.Timer;

public class ConnectionRequestFragment extends TalnolorFragment implements TalnolorRequest {

    /**
     * Registered as the command listener in the constructor; SetLoadingStateRunnable passes it the
     * loading flag.
     */
    PlannerMenuController loadingListener = new PlannerMenuController(this);

    /**
     * The validation and search task last started; startSearch cancels it before starting a new
     * one, and cancelSearch cancels it and sets it to null.
     */
    LocationResolver searchTask;

    /**
     * The live, mutable request that the listeners and runnables read and change. After the
     * constructor it is non-null unless setRequest is passed null.
     */
    ConnectionRequest connectionRequest;
    /**
     * requestFormAdapter and departureAdapter always refer to the same DateTimeController.
     * setRequestAt and onCreateView rebuild it, and setRequestAt sets both to null when the
     * request is null.
     */
    SearchState requestFormAdapter;
    ResultsState departureAdapter;

    /**
     * Set by the start and target click listeners when their location search screen opens;
     * startSearch clears both.
     */
    boolean startPicking;
    boolean targetPicking;

    /**
     * Store named "ConnectionRequest" with the keys "beginn" (start name), "ende" (target name),
     * "time" (milliseconds), "departure" ("true" or "false") and "rp" (serialized request).
     */
    private KeyValueStore requestStore;
    /**
     * Pending timer that shows the loading state, or null when none is armed.
     */
    private Timer loadingTimer;
    /**
     * Null until onCreateView runs; setRequestAt uses this to skip the view refresh when no views
     * exist yet.
     */
    private ViewGroup rootView;
    Context context;
    LocationSelector locationSelector;

    TextView startInput;
    TextView targetInput;
    ImageButton currentPositionButton;
    ImageButton switchDirectionButton;
    ImageButton deleteStartButton;
    View searchButton;
    TextView nowButton;
    TextView optionsButton;
    ToggleButton optionsToggle;
    ComplexButton optionsComplex;
    OptionDescriptionView optionsDescription;

    private boolean instantSearch;
    private boolean compactStyle;

    /**
     * creates the connection request screen
     *
     * @param dp app environment
     */
    public ConnectionRequestFragment(AppEnvironment dp) {
        super(dp);

        context = getAppContext();

        locationSelector = new LocationSelector(talnolorContext, this, this);

        setCommandListener(loadingListener);

        instantSearch = AppConfig.getInstance2().getBoolean("INSTANT_SEARCH", false);
        compactStyle = AppConfig.getInstance2().getBoolean("REQUEST_COMPACT_STYLE", false);

        // The store must be open before restoreRequest, because every load method that it calls
        // reads from the store.
        requestStore = KeyValueStore.open(context, "ConnectionRequest");
        restoreRequest();

        // A location fix is requested ahead of time only when both ends are set and at least one
        // has type 98; a request with a missing end skips this.
        if (connectionRequest.getStart() != null && connectionRequest.getTarget() != null) {
            if (connectionRequest.getStart().getType() == 98 || connectionRequest.getTarget().getType() == 98) {
                LocationServices.getInstance(context).requestLocation();
            }
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container, final Bundle savedInstanceState) {

        // Chooses between the scrolling and the non-scrolling root layout through
        // isScrollingLayout.
        rootView = (ViewGroup) inflater.inflate(isScrollingLayout(getAppContext().getResources())
                ? R.layout.haf_root_layout_scrolling : R.layout.haf_root_layout_non_scrolling, container, false);

        final ViewGroup container_content = rootView.findViewById(R.id.container);
        // The form, in compact or normal style, is attached inside the root's container view.
        inflater.inflate(compactStyle ? R.layout.haf_screen_connection_request_compact : R.layout.haf_screen_connection_request, container_content, true);

        startInput = rootView.findViewById(R.id.input_start);
        targetInput = rootView.findViewById(R.id.input_target);
        currentPositionButton = rootView.findViewById(R.id.button_current_position);
        switchDirectionButton = rootView.findViewById(R.id.button_switch_direction);
        deleteStartButton = rootView.findViewById(R.id.button_delete_start);
        nowButton = rootView.findViewById(R.id.button_now);
        optionsComplex = rootView.findViewById(R.id.button_options_complex);
        View optionsComplexExtDivider = rootView.findViewById(R.id.divider_options_complex);

        // The stub is inflated either as a toggle or as a plain button, so at most one of
        // optionsToggle and optionsButton becomes non-null. A layout without the stub leaves both
        // null.
        ViewStub optionsStub = rootView.findViewById(R.id.button_options);
        if (optionsStub != null) {
            if (AppConfig.getInstance2().isRequestOptionButtonToggle()) {
                optionsStub.setLayoutResource(compactStyle ? R.layout.haf_view_togglebutton_options_compact : R.layout.haf_view_togglebutton_options);
                optionsToggle = (ToggleButton) optionsStub.inflate();
            } else {
                optionsStub.setLayoutResource(compactStyle ? R.layout.haf_view_button_options_compact : R.layout.haf_view_button_options);
                optionsButton = (TextView) optionsStub.inflate();
            }
        }

        searchButton = rootView.findViewById(R.id.button_search);
        optionsDescription = rootView.findViewById(R.id.options_description);

        // In complex mode the complex button and its divider are shown, and the plain button, the
        // toggle and the description view are hidden.
        if (AppConfig.getInstance2().getBoolean("REQUEST_OPTION_BUTTON_AS_COMPLEX", false)) {
            if (optionsComplexExtDivider != null) {
                optionsComplexExtDivider.setVisibility(View.VISIBLE);
            }

            if (optionsComplex != null) {
                optionsComplex.setVisibility(View.VISIBLE);
            }

            if (optionsButton != null) {
                optionsButton.setVisibility(View.GONE);
            }

            if (optionsToggle != null) {
                optionsToggle.setVisibility(View.GONE);
            }

            if (optionsDescription != null) {
                optionsDescription.setVisibility(View.GONE);
            }
        } else {
            // The plain button stays visible only with REQUEST_OPTIONS_IN_SCREEN; the toggle keeps
            // its inflated visibility.
            if (optionsButton != null) {
                optionsButton.setVisibility(AppConfig.getInstance2().getBoolean("REQUEST_OPTIONS_IN_SCREEN", false) ? View.VISIBLE : View.GONE);
            }

            if (AppConfig.getInstance2().isRequestOptionsResetEnabled()) {
                optionsDescription.setResetButtonVisibility(View.GONE);
            }
        }

        // The button is hidden with INVISIBLE rather than GONE, so it still takes up its space.
        // This happens in offline search mode or when REQUEST_START_CURRENT_POS is off.
        if (currentPositionButton != null && (AppConfig.getInstance2().getSearchMethod() == SearchMethod.OFFLINE
                || !AppConfig.getInstance2().getBoolean("REQUEST_START_CURRENT_POS", true))) {
            currentPositionButton.setVisibility(View.INVISIBLE);
        }

        // Must run after the lookups above, because it attaches listeners to exactly the fields
        // they fill.
        bindListeners();

        // The shared adapter is rebuilt for the current request each time the view is created.
        if (connectionRequest != null) {
            requestFormAdapter = new DateTimeController(talnolorContext, this, connectionRequest, connectionRequest);
            departureAdapter = (DateTimeController) requestFormAdapter;
        }

        initHistory();

        return rootView;
    }

    public static boolean isScrollingLayout(Resources resources) {
        // Uses the scrolling layout when the display is shorter than the threshold dimension. For
        // example, with a threshold of 600 px, a height of 540 px gives true and a height of 800
        // px gives false.
        return resources.getDisplayMetrics().heightPixels < resources.getDimensionPixelSize(R.dimen.haf_connection_request_scrolling_height_threshold);
    }

    private void initHistory() {
        // The history view is inflated only when REQUEST_WITH_FAVORITES is on and the layout
        // contains the stub. Its location selector is the same one this form uses.
        if (AppConfig.getInstance2().getBoolean("REQUEST_WITH_FAVORITES", false)) {
            ViewStub history = rootView.findViewById(R.id.viewstub_history);

            if (history != null) {
                history.inflate();
                HistoryView historyView = rootView.findViewById(R.id.tabhost_history);

                if (historyView != null) {
                    historyView.setupForConnectionRequest(talnolorContext, getChildFragmentManager(), locationSelector);
                }
            }
        }
    }


    @Override
    public void markResumed() {
        super.markResumed();

        WebBugManager.send(WebBugType.SHOW_CONNECTION_REQUEST);

        // The refresh runs before the search-on-start check, so the views reflect the request
        // before a search begins.
        refreshAll();

        // A request that asks to be searched on start is searched once, when the planner shows.
        if (connectionRequest.isSearchOnStart()) {
            startSearch();
        }

        // The pending item is cleared in the app before the thread starts, so a later resume does
        // not open it again.
        if (talnolorContext.getTalnolorApp().getPendingRssItem() != null) {
            RssItem pendingResult = talnolorContext.getTalnolorApp().getPendingRssItem();
            talnolorContext.getTalnolorApp().setPendingRssItem((RssItem) null);

            new Thread(new RequestResultRunnable(this, pendingResult)).start();
        }
    }

    @Override
    public boolean handleMapTap(MapFragment map) {
        // Posts the camera move to the main thread and always returns true.
        showOnMap(map);

        return true;
    }

    private void showOnMap(final MapFragment map) {

        AndroidUtils.runOnMainThread(new MapPointsRunnable(this, map));
    }

    @Override
    public void markPaused() {
        super.markPaused();

        // Cancelling the timer here means a search still in progress cannot switch the form to
        // loading while it is paused.
        if (loadingTimer != null) {
            loadingTimer.cancel();
            loadingTimer = null;
        }

        // Persists the request pieces that the constructor's load methods read back. saveTime and
        // saveDeparture dereference the adapters, so a request must be set when this runs.
        saveStartLocation();
        saveTargetLocation();
        saveDeparture();
        saveTime();
        saveRequestOptions();
    }

    /**
     * restores the request object
     */
    private void restoreRequest() {

        // Order of precedence: with REQUEST_KEEP_OPTIONS, the serialized request under "rp" is
        // used. Otherwise, if profiles are enabled and one is active, that profile's parameters
        // are used. Otherwise a fresh request is built. With KEEP_OPTIONS on but nothing stored,
        // profiles are skipped and a fresh request is built.
        if (AppConfig.getInstance2().getBoolean("REQUEST_KEEP_OPTIONS", false)) {
            String rp = requestStore.getString("rp");

            if (rp != null) {
                setRequest(new ConnectionRequest(StringCodec.encodeUtf8(rp)));
            }
        } else if (RequestProfileManager.isEnabled()) {
            RequestProfileManager manager = new RequestProfileManager(getAppContext());

            if (manager.hasActiveProfile()) {
                ConnectionRequest profileRequest = manager.getActiveProfile().getParams();

                // The profile supplies the options, and the stored start, target, time and
                // departure flag are placed over it.
                profileRequest.setStart(loadBeginTime());
                profileRequest.setTarget(loadEndTime());
                profileRequest.setDateTime(loadTime());
                profileRequest.setDeparture(loadDeparture());

                setRequest(profileRequest);
            }
        }

        // we always have a connection request
        if (connectionRequest == null) {
            setRequest(new ConnectionRequest(loadBeginTime(), loadEndTime(), loadTime(), loadDeparture()));
        }
    }

    /**
     * stores the currently active connection options in the config database
     */
    private void saveRequestOptions() {
        if (AppConfig.getInstance2().getBoolean("REQUEST_KEEP_OPTIONS", false)) {
            // Works on a copy, so setOptions changes only what is serialized and never the live
            // request.
            ConnectionRequest r = getConnectionRequest();

            r.setOptions(null, true);

            requestStore.put("rp", r.serialize());
        }
    }

    /**
     * updates the options summary displayed on this screen
     */
    /* package */void updateOptionSummary() {

        // The summary is built and shown on the UI thread by UpdateOptionSummaryRunnable.
        talnolorContext.getTalnolorApp().runOnUiThread(new UpdateOptionSummaryRunnable(this));
    }

    /**
     * allow changing the request
     *
     * @param request the new request
     */
    @Override
    public void setRequest(ConnectionRequest request) {
        setRequestAt(request, -1);
    }

    /**
     * allow changing the request
     *
     * @param request the new request
     * @param i       value passed on to the location selector, or -1
     */
    public void setRequestAt(ConnectionRequest request, int i) {

        // Every change of request ends up here. The constructor calls it before any view exists,
        // which is why the refresh at the end checks rootView.
        connectionRequest = request;

        // update the adapters, so they know of the new request
        if (connectionRequest != null) {
            requestFormAdapter = new DateTimeController(talnolorContext, this, connectionRequest, connectionRequest);
            departureAdapter = (DateTimeController) requestFormAdapter;

            // Asks the host to rebuild its options menu for the new request.
            talnolorContext.getTalnolorApp().supportInvalidateOptionsMenu();
        } else {
            requestFormAdapter = null;
            departureAdapter = null;
        }

        // -1 means "leave the selector's request code unchanged".
        if (locationSelector != null && i != -1) {
            locationSelector.setRequestCode(i);
        }

        if (rootView != null) {
            refreshAll();
        }
    }

    /**
     * loads the stored start location; the stored entry is removed if it can't be resolved
     *
     * @return The start location or null
     */
    private Location2 loadBeginTime() {
        Location2 ret = null;
        // For example, if "beginn" holds a name that StationHistory no longer resolves, the method
        // returns null and the key is deleted, so the next load does not look it up again.
        String stationName = requestStore.getString("beginn");

        if (stationName != null) {
            ret = StationHistory.lookupStation(getAppContext(), stationName);
        }

        if (ret == null) {
            requestStore.remove("beginn");
        }

        return ret;
    }

    /* package */void updateStartText() {

        talnolorContext.getTalnolorApp().runOnUiThread(new UpdateStartTextRunnable(this));
    }

    /**
     * Saves the selected start station in the preferences database
     */
    private void saveStartLocation() {
        // Clearing the start removes the key. A start whose name does not resolve in the station
        // history leaves the previously stored name untouched, so only names that the load step
        // can resolve are written.
        if (connectionRequest.getStart() == null) {
            requestStore.remove("beginn");
        } else if (StationHistory.lookupStation(getAppContext(), connectionRequest.getStart().getName()) != null) {
            requestStore.put("beginn", connectionRequest.getStart().getName());
        }
    }

    /**
     * loads the stored target location; the stored entry is removed if it can't be resolved
     *
     * @return The target location or null
     */
    private Location2 loadEndTime() {
        Location2 ret = null;
        String stationName = requestStore.getString("ende");

        if (stationName != null) {
            ret = StationHistory.lookupStation(getAppContext(), stationName);
        }

        if (ret == null) {
            requestStore.remove("ende");
        }

        return ret;
    }

    /* package */void updateTargetText() {

        talnolorContext.getTalnolorApp().runOnUiThread(new UpdateTargetTextRunnable(this));
    }

    /**
     * Saves the selected target station in the preferences database
     */
    private void saveTargetLocation() {
        // Same rule as saveStartLocation, applied to the "ende" key.
        if (connectionRequest.getTarget() == null) {
            requestStore.remove("ende");
        } else if (StationHistory.lookupStation(getAppContext(), connectionRequest.getTarget().getName()) != null) {
            requestStore.put("ende", connectionRequest.getTarget().getName());
        }
    }

    /**
     * loads the time to display in the main screen
     *
     * @return The date / time
     */
    private DateTime loadTime() {
        // Defaults to the current time; this value is kept when nothing is stored or when
        // REQUEST_ON_START_SET_CURRENT_SEARCH_TIME is on.
        DateTime time = new DateTime();

        String savedTime = requestStore.getString("time");
        if (savedTime != null && !AppConfig.getInstance2().getBoolean("REQUEST_ON_START_SET_CURRENT_SEARCH_TIME", false)) {
            // With this flag a saved time is used only if it lies in the future. For example, a
            // saved time 1000 ms after now is used, and a saved time one minute before now is
            // replaced by now.
            if (AppConfig.getInstance2().getBoolean("REQUEST_ON_START_SET_CURRENT_SEARCHTIME_IF_PAST", false)) {
                DateTime savedTimeParsed = new DateTime();
                savedTimeParsed.setTimeMillis(Long.parseLong(savedTime));

                if (savedTimeParsed.getTimestamp() > time.getTimestamp()) {
                    time = savedTimeParsed;
                }
            } else {
                time.setTimeMillis(Long.parseLong(savedTime));
            }
        }

        return time;
    }

    /**
     * saves the current date / time in the preferences database
     */
    private void saveTime() {
        // Stored as a decimal string of milliseconds, which loadTime reads back with
        // Long.parseLong.
        String value = String.valueOf(requestFormAdapter.getDateTime().getTimeMillis());

        requestStore.put("time", value);
    }

    /* package */void refreshTimeAdapter() {

        talnolorContext.getTalnolorApp().runOnUiThread(new RefreshTimeAdapterRunnable(this));
    }

    /**
     * saves the departure checkbox status in the preferences database
     */
    private void saveDeparture() {
        // Concatenation stores "true" or "false", which Boolean.parseBoolean in loadDeparture
        // reads back.
        requestStore.put("departure", departureAdapter.isDeparture() + "");
    }

    /**
     * refreshes the departure adapter
     */
    private void refreshDepartureAdapter() {

        talnolorContext.getTalnolorApp().runOnUiThread(new RefreshDepartureAdapterRunnable(this));
    }

    /**
     * loads the stored departure flag
     *
     * @return true for departure, also if nothing is stored
     */
    private boolean loadDeparture() {
        boolean rc = true;

        if (requestStore.containsKey("departure")) {
            rc = Boolean.parseBoolean(requestStore.getString("departure"));
        }

        return rc;
    }

    /**
     * refreshes the whole user interface
     */
    /* package */void refreshAll() {

        refreshTimeAdapter();
        refreshDepartureAdapter();
        updateStartText();
        updateTargetText();
        // The UI work here is posted to the UI thread, so refreshAll may be called from any
        // thread.
        updateOptionSummary();

        // The switch button is hidden (INVISIBLE, keeping its space) while the request has a fixed
        // start, and shown again otherwise.
        talnolorContext.getTalnolorApp().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (connectionRequest.getFixedStart() != null) {
                    if (switchDirectionButton != null) {
                        switchDirectionButton.setVisibility(View.INVISIBLE);
                    }
                } else {
                    if (switchDirectionButton != null) {
                        switchDirectionButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Gets a copy of the current request
     *
     * @return The current connection request
     */
    public ConnectionRequest getConnectionRequest() {

        // The serialize-and-parse round trip yields a separate object, so a caller's changes never
        // reach the live request; each call serializes the whole request.
        return (ConnectionRequest) RequestBase.parse(StringCodec.encodeUtf8(connectionRequest.serialize()));
    }

    @Override
    public RequestBase getRequestData() {

        return getConnectionRequest();
    }

    public void startSearch() {
        startPicking = false;
        targetPicking = false;
        // Cleared on the live request so that the next markResumed does not start the same search
        // again.
        connectionRequest.setSearchOnStart(false);

        if (searchTask != null) {
            searchTask.cancel();
        }

        // The search gets a copy, so edits made on the form while it runs do not change the
        // request being searched.
        ConnectionRequest validatingRequest = getConnectionRequest();

        searchTask = new InputValidatingCache(talnolorContext, validatingRequest, new SearchRequestListener(this), this, null);

        if (loadingTimer != null) {
            loadingTimer.cancel();
        }
        // If setLoading or cancelSearch runs within 300 ms, the timer is cancelled and the loading
        // state never shows; a search that finishes quickly therefore causes no flicker.
        loadingTimer = new Timer();
        loadingTimer.schedule(new ShowLoadingTask(this), 300);

        // The task runs on its own thread; SearchRequestListener receives its result.
        new Thread(searchTask).start();
    }

    public void showConnectionOverview() {
        ConnectionOverviewScreen connectionOverviewScreen = new ConnectionOverviewScreen(talnolorContext, this);

        // The screen is shown first and is then given a copy of the request to display offline.
        talnolorContext.getTalnolorApp().showScreen(connectionOverviewScreen, this, 7);
        connectionOverviewScreen.showOfflineConnection(getConnectionRequest());
    }

    /* package */void cancelSearch() {

        if (searchTask != null) {
            searchTask.cancel();
        }
        // Set to null even when the task was already null, so a later startSearch has nothing left
        // to cancel.
        searchTask = null;
        setLoading(false);
    }

    /* package */ void setLoading(boolean active) {
        // Cancelling first means a still-pending ShowLoadingTask cannot switch loading on after
        // setLoading(false).
        if (loadingTimer != null) {
            loadingTimer.cancel();
            loadingTimer = null;
        }

        talnolorContext.getTalnolorApp().runOnUiThread(new SetLoadingStateRunnable(this, active));
    }

    private void bindListeners() {
        // The search button is not null-checked, so every form layout must contain button_search.
        searchButton.setOnClickListener(new SearchClickListener2(this));

        if (startInput != null) {
            startInput.setOnClickListener(new StartPlaceClickListener(this));
        }

        if (targetInput != null) {
            targetInput.setOnClickListener(new TargetPlaceClickListener(this));
        }

        if (currentPositionButton != null) {
            currentPositionButton.setOnClickListener(new CurrentPositionClickListener(this));
        }

        if (deleteStartButton != null) {
            deleteStartButton.setOnClickListener(new DeleteStartClickListener(this));
        }

        if (switchDirectionButton != null) {
            switchDirectionButton.setOnClickListener(new SwitchDirectionClickListener(this));
        }

        if (nowButton != null) {
            nowButton.setOnClickListener(new NowClickListener(this));
        }

        // A single listener instance serves the plain, toggle and complex options controls.
        OptionsClickListener obcl = new OptionsClickListener(this);

        if (optionsButton != null) {
            optionsButton.setOnClickListener(obcl);
        }

        if (optionsToggle != null) {
            optionsToggle.setOnClickListener(obcl);
        }

        if (optionsComplex != null) {
            optionsComplex.setOnClickListener(obcl);
        }

        if (optionsDescription != null) {
            optionsDescription.setResetClickListener(new ResetOptionsClickListener(this));
        }
    }

    /**
     * open the options editor
     */
    public void openOptions() {
        TalnolorFragment request;

        // In products-only mode the editor is a ProductSelectionScreen, which is started from the
        // request's product string parsed into an integer mask.
        if (AppConfig.getInstance2().getBoolean("CONN_OPTIONS_PRODUCTS_ONLY", false)) {
            // A zero mask falls back first to getConnectionProductBits and then to the default product
            // mask.
            int allowedProducts = StringCodec.parseReversedBinary(connectionRequest.getProducts());

            if (allowedProducts == 0) {
                allowedProducts = AppConfig.getInstance2().getConnectionProductBits();
            }

            if (allowedProducts == 0) {
                allowedProducts = AppConfig.getInstance2().getConnectionProductBits();
            }

            request = new ProductSelectionScreen<>(talnolorContext, this, allowedProducts, connectionRequest, this);
        } else {
            // Otherwise the full planner options editor is opened.
            request = new PlannerOptionsScreen(talnolorContext, this, this);
        }

        // Both editors are shown with code 7, the same code the other screens opened from this
        // form use.
        talnolorContext.getTalnolorApp().showScreen(request, this, 7);
    }

}
