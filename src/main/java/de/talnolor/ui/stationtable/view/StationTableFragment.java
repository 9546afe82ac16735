/*
 * Shows the departure or arrival board of one station in a list view fed by a StationTableLoader.
 * The loader is created lazily and started by attachToDialog or setupToolbar, and the shared flags
 * loading, forceUpdate, needsRequest and resultList link this fragment with its runnables,
 * listeners and the request callback. View changes are always posted to the UI thread as
 * UpdateViewsRunnable, UpdateVisibilityRunnable or ShowMessageRunnable. markResumed starts a
 * per-minute refresh timer and markPaused stops it. The two display modes, info and date, are kept
 * in a small key-value store and mirrored into the overview options.
 */
package de.talnolor.ui.stationtable.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;
import de.talnolor.app.AppEnvironment;
import de.talnolor.app.SearchMethod;
import de.talnolor.app.StationTableMode;
import de.talnolor.cache.KeyValueStore;
import de.talnolor.data.DateTime;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.JourneyList;
import de.talnolor.data.favorites.RelationHistoryEntry;
import de.talnolor.data.favorites.RelationHistoryManager;
import de.talnolor.data.h.remote.UrlRequestService;
import de.talnolor.data.search.ErrorCode;
import de.talnolor.data.search.ErrorInfo;
import de.talnolor.data.search.request.ProviderRequest;
import de.talnolor.data.search.stationtable.RequestData;
import de.talnolor.data.request.stationtable.StationTableLoader;
import de.talnolor.data.request.stationtable.StationTableCacheFactory;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.maps.camera.CameraBuilder;
import de.talnolor.maps.fragment2.MapFragment;
import de.talnolor.ui.location.view.LocationHeadlineView;
import de.talnolor.ui.stationtable.filter.GroupedStationTableAdapter;
import de.talnolor.ui.stationtable.filter.StationTableAdapter;
import de.talnolor.ui.stationtable.overview.StationTableCallback;
import de.talnolor.ui.stationtable.overview.StationTableScreen;
import de.talnolor.ui.view.OptionDescriptionView;
import de.talnolor.util.ErrorMessages;
import de.talnolor.util.FlightPlanUtils;
import de.talnolor.util.RealtimeIcons;
import de.talnolor.util.TextFormatter;
import de.talnolor.webbug.WebBugManager;
import de.talnolor.webbug.WebBugType;

import java.util.Date;
import java.util.Timer;

/**
 * Talnolor-Screen zur Anzeige einer Bahnhofstafel, also einer Liste von
 * Ab- oder Ankünften einer Station. Diese Klasse liest Daten von einem
 * StationTableLoader aus und bereitet diese für die Anzeige an der Android-
 * ListView "list_station" auf.
 * Das Layout der Liste wird im XML-Layout
 * "haf_screen_stationtable_result.xml" festgelegt.
 * Für die Anzeige der Informationen werden der StationTableAdapter und der
 * GroupedStationTableAdapter benutzt.
 */

public class StationTableFragment extends StationTableScreen implements StationTableCallback {
    /**
     * Created lazily by ensureRequest, so it is null until the first load is started.
     */
    StationTableLoader resultRequest;

    RequestData requestParams;

    /**
     * Null until the first result arrives; ShowMessageRunnable and requestRefresh treat null as
     * "nothing loaded yet".
     */
    JourneyList resultList;
    TalnolorFragment mainScreen;
    /**
     * The screen passed to the details screen: the constructor's third argument, or this fragment
     * when that argument is null.
     */
    TalnolorFragment contextScreen;
    /**
     * Both adapters are built in the constructor and outlive the views; setupListView attaches the
     * grouped one when showDate is set and the plain one otherwise.
     */
    StationTableAdapter departureAdapter;
    GroupedStationTableAdapter arrivalAdapter;
    /**
     * Info mode: it drives the countdown option, the realtime mode of one adapter and the delay
     * display of the other, and it is stored as the first digit of the saved mode string.
     */
    boolean showInfo;
    /**
     * Copied into the overview options' product filter in applyOverviewOptions.
     */
    int productFlags;
    /**
     * True until startLoading runs, so refreshIfNeeded starts the first load only once.
     */
    boolean needsRequest;
    /**
     * Set by startLoading and requestRefresh and cleared by a result or a message; the visibility
     * updates use it to swap the spinner and the list and to hide the offline texts and buttons.
     */
    boolean loading;
    ListView stationListView;
    View loadingView;
    /**
     * Date mode: it picks the grouped adapter and line mode, allows the day note, and is stored as
     * the second digit of the saved mode string.
     */
    boolean showDate;
    TextView emptyView;
    Button laterButton;
    /**
     * Set only by requestRefresh so that the next result scrolls the list back to the top; cleared
     * after each result and by showMessage.
     */
    boolean forceUpdate;
    OptionDescriptionView descriptionView;
    StationTableOverviewOptions overviewOptions;
    private TextView offlineTextView;
    View downloadP2wView;
    View updateP2wView;
    View searchOfflineButton;
    LocationHeadlineView headlineView;

    private TextView noteView;

    /**
     * The two note flags only add their extra lines when showDate or showInfo is also set; see
     * updateNoteText.
     */
    boolean showSpannedNote;
    boolean showDayNote;
    /**
     * Exists only between markResumed and markPaused.
     */
    private Timer refreshTimer;
    private ViewGroup rootView;
    private TableActionMenu productFilterView;
    /**
     * Must be set through enableHeadline before onCreateView, or the headline view is never looked
     * up and stays null.
     */
    private boolean headlineEnabled;
    /**
     * When set, the next result applies the options' product filter to both adapters and then
     * clears this flag.
     */
    boolean pendingProductReset;
    /**
     * Set by prepareForDisplay; it hides the description and the download buttons.
     */
    boolean configuredBeforeView;
    StationTableCallback stationTableCallback;

    /**
     * Rejects a direction that the app configuration does not allow: departure tables in
     * arrival-only mode and arrival tables in departure-only mode both throw
     * IllegalArgumentException. The adapters, the action menu and the display settings are all set
     * up here, before any view exists.
     */
    public StationTableFragment(@NonNull AppEnvironment context, @Nullable TalnolorFragment mainScreen, @Nullable TalnolorFragment stationTableCallback, @NonNull RequestData requestParams) {
        super(context);
        this.forceUpdate = false;

        if (requestParams.isDeparture()) {
            if (AppConfig.getInstance2().getStationTableMode() == StationTableMode.ARRIVAL) {
                throw new IllegalArgumentException("Departure tables not allowed in this configuration.");
            }
        } else {
            if (AppConfig.getInstance2().getStationTableMode() == StationTableMode.DEPARTURE) {
                throw new IllegalArgumentException("Arrival tables not allowed in this configuration.");
            }
        }
        this.mainScreen = mainScreen;
        // The screen that opens the details screen falls back to this fragment when no other
        // screen is given.
        this.contextScreen = (stationTableCallback == null ? this : stationTableCallback);
        this.requestParams = requestParams;
        this.needsRequest = true;

        // The action menu's filter is enabled unless the configuration key is set to false.
        boolean hasFilter = AppConfig.getInstance2().getBoolean("ENABLE_STATION_TABLE_RESULT_FILTER", true);
        this.productFilterView = new TableActionMenu(this, hasFilter);

        setCommandListener(this.productFilterView);

        // Each adapter gets its own TableDataAccessor over this fragment.
        this.departureAdapter = new StationTableAdapter(this.talnolorContext, new TableDataAccessor(this));
        this.arrivalAdapter = new GroupedStationTableAdapter(this.talnolorContext, new TableDataAccessor(this));

        // Runs last, so the stored modes override the configured defaults only when mode selection
        // is enabled.
        loadDisplaySettings();
    }

    /**
     * Only does something when flight plans are enabled. It then must run before onCreateView, or
     * it throws IllegalStateException. It turns off the date mode and the options command and
     * enables flight info on the plain adapter.
     */
    public void prepareForDisplay() {
        if (FlightPlanUtils.isFlightPlanEnabled()) {
            if (getView() != null) {
                throw new IllegalStateException("Rufe diese Methode noch vor onCreateView() auf!");
            }
            this.configuredBeforeView = true;
            this.showDate = false;
            removeCommand(this.productFilterView.optionsItem);
            this.departureAdapter.enableFlightInfoAll();
        }
    }

    @Override
    @SuppressLint("InflateParams")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Finds all views and applies the stored modes to the options overlay before the list is
        // built. That order is needed because setupListView picks its adapter from showDate. The
        // listeners are attached last, once every view they use exists.
        this.rootView = (ViewGroup) inflater.inflate(R.layout.haf_screen_stationtable_result, container, false);

        this.loadingView = this.rootView.findViewById(R.id.list_empty_loading);
        this.emptyView = ((TextView) this.rootView.findViewById(R.id.list_empty));

        // The headline is only looked up after enableHeadline; otherwise it stays null and every
        // later use is skipped.
        if (this.headlineEnabled) {
            this.headlineView = ((LocationHeadlineView) this.rootView.findViewById(R.id.location_head));
        }

        this.descriptionView = ((OptionDescriptionView) this.rootView.findViewById(R.id.options_description));

        this.overviewOptions = ((StationTableOverviewOptions) this.rootView.findViewById(R.id.opts_overlay));
        // This must run after overviewOptions is assigned, because it writes to it and refreshes
        // the options menu.
        applyOverviewOptions();
        this.overviewOptions.applyVisibility(AppConfig.getInstance2());

        this.offlineTextView = ((TextView) this.rootView.findViewById(R.id.text_offline));
        this.searchOfflineButton = this.rootView.findViewById(R.id.button_search_offline);

        setupListView(inflater, this.rootView, this.showDate);

        scheduleVisibilityUpdate();
        setupListeners();

        return this.rootView;
    }

    /**
     * The footer holds the note, the later button and both download buttons, so those fields stay
     * null until this runs. The header and footer are added before setAdapter.
     */
    private void setupListView(LayoutInflater inflater, View rootView, boolean showDate) {
        this.stationListView = ((ListView) rootView.findViewById(R.id.list_station));

        // The footer and header are inflated without a parent because addFooterView and
        // addHeaderView attach them to the list.
        ViewGroup footer = (ViewGroup) inflater.inflate(R.layout.haf_view_stationtable_overview_footer, null);
        this.noteView = ((TextView) footer.findViewById(R.id.text_note));
        this.laterButton = ((Button) footer.findViewById(R.id.button_later));
        this.downloadP2wView = footer.findViewById(R.id.button_download_p2w);
        this.updateP2wView = footer.findViewById(R.id.button_update_p2w);
        this.stationListView.addFooterView(footer);

        View header = inflater.inflate(R.layout.haf_view_stationtable_overview_header, null);
        this.stationListView.addHeaderView(header);

        this.stationListView.setAdapter(showDate ? this.arrivalAdapter : this.departureAdapter);

        // Dividers are removed when the resource flag turns them off.
        if (!getResources().getBoolean(R.bool.haf_dividers_enabled)) {
            this.stationListView.setDivider(null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // An empty adapter replaces the real ones, so the destroyed list no longer points at the
        // adapters that this fragment keeps.
        this.stationListView.setAdapter(new ArrayAdapter(this.talnolorContext.getContext(), 0, new Void[0]));
    }

    /**
     * Clears the plain adapter, refreshes once without animation and starts the minute timer;
     * markPaused depends on the timer created here.
     */
    @Override
    public void markResumed() {
        super.markResumed();
        this.departureAdapter.clearAll();

        refreshUiNow();
        // The first run falls on the next whole minute: at 125000 ms, (125000 + 60000) / 60000 is
        // 3, so the first run is at 180000, and then every 60000 ms.
        this.refreshTimer = new Timer();
        // refresh at the start of every full minute
        this.refreshTimer.schedule(new RefreshTimerTask(this), new Date(
                (System.currentTimeMillis() + 60000L) / 60000L * 60000L), 60000L);
    }

    /**
     * Moves the map camera, animated, to the coordinates of the table's location and reports the
     * tap as handled.
     */
    @Override
    public boolean handleMapTap(MapFragment map) {
        CameraBuilder action = new CameraBuilder().setAnimated(true).setPoints(new GeoPoint[]{this.requestParams.getLocation().getCoordinates()});
        map.moveCamera(action);
        return true;
    }

    /**
     * Cancels and drops the timer from markResumed, so no refresh is posted while paused.
     */
    @Override
    public void markPaused() {
        super.markPaused();
        this.refreshTimer.cancel();
        this.refreshTimer = null;
    }

    /**
     * Rebuilds the footer note from scratch each time: the default notice, then a day-of-search
     * line when showDayNote and showDate are both set, then the realtime legend when
     * showSpannedNote and showInfo are both set.
     */
    final void updateNoteText() {
        if (this.noteView != null) {
            this.noteView.setText(TextFormatter.buildDefaultNotice(getAppContext()));
            if ((this.showDayNote) && (this.showDate)) {
                String date = RealtimeIcons.getSearchDayNote(getAppContext());
                date = date + getAppContext().getString(R.string.haf_note_day_of_search);
                // Each addition is appended to the current text, so the order of the two blocks
                // fixes the order of the lines.
                this.noteView.setText(TextUtils.concat(new CharSequence[]{this.noteView.getText(), "\n" + date}));
            }
            if ((this.showSpannedNote) && (this.showInfo)) {
                Spanned s = RealtimeIcons.getRealtimeHtml(getAppContext());
                this.noteView.setText(TextUtils.concat(new CharSequence[]{this.noteView.getText(), "\n", s}));
            }
        }
    }

    /**
     * Does nothing before onCreateView has set the root view; otherwise the view update is posted
     * to the UI thread. animated selects the delayed notify on the plain adapter.
     */
    final void refreshUi(boolean animated) {
        if (this.rootView != null) {
            this.talnolorContext.getTalnolorApp().runOnUiThread(new UpdateViewsRunnable(this, animated));
        }
    }

    private void refreshUiNow() {
        refreshUi(false);
    }

    /**
     * Posted rather than run at once, so it may be called from any thread.
     */
    final void scheduleVisibilityUpdate() {
        this.talnolorContext.getTalnolorApp().runOnUiThread(new UpdateVisibilityRunnable(this));
    }

    /**
     * ORs the product class of every journey into one mask for the options view. For example
     * classes 1, 4 and 4 give 5. Nothing happens without a result.
     */
    final void updateProducts() {
        if (this.resultList != null) {
            int products = 0;
            for (int i = 0; i < this.resultList.size(); i++) {
                products |= this.resultList.get(i).getProductClass();
            }
            if (this.overviewOptions != null) {
                this.overviewOptions.setProducts(this.talnolorContext, products);
            }
        }
    }

    /**
     * Shows the offline notice only in hybrid search mode, when a result exists and is marked
     * offline, and only while not loading.
     */
    final void updateOfflineText() {
        if (this.offlineTextView != null) {
            int visible = (AppConfig.getInstance2().getSearchMethod() == SearchMethod.HYBRID) && (this.resultList != null) && (this.resultList.isOffline()) ? 1 : 0;
            // (loading ? 0 : 1) & visible is 1 only when not loading and visible is set. The text
            // is still refreshed while loading, so it is current when the notice reappears.
            this.offlineTextView.setVisibility(((this.loading ? 0 : 1) & visible) != 0 ? View.VISIBLE : View.GONE);
            if (visible != 0) {
                this.offlineTextView.setText(TextFormatter.formatOffline(getAppContext(), this.resultList.getOfflineInfo()));
            }
        }
    }

    /**
     * Both download buttons need a P2W server, a request that supports P2W, a provider request, no
     * load in progress and no prepareForDisplay setup. The download button then shows when no
     * offline data exists, and the update button when an offline update exists.
     */
    final void updateButtonVisibility() {
        boolean enableDownloads = (AppConfig.getInstance2().hasP2wServer()) && (this.requestParams.isP2wSupported());
        if (this.downloadP2wView != null) {
            boolean visible = (!this.loading) && (enableDownloads) && (getTableRequest() != null) && (!getTableRequest().hasOfflineData()) && (!this.configuredBeforeView);
            this.downloadP2wView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if (this.updateP2wView != null) {
            boolean visible = (!this.loading) && (enableDownloads) && (getTableRequest() != null) && (getTableRequest().hasOfflineUpdate()) && (!this.configuredBeforeView);
            this.updateP2wView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Mirrors the info mode into the countdown option and the date mode into the line option,
     * copies the product flags, and then refreshes the filter icon and the options menu.
     */
    private void applyOverviewOptions() {
        if (this.showInfo) {
            this.overviewOptions.enableCountdownMode();
        } else {
            this.overviewOptions.disableCountdownMode();
        }
        if (this.showDate) {
            this.overviewOptions.enableLineMode();
        } else {
            this.overviewOptions.disableLineMode();
        }
        this.overviewOptions.productFilter = this.productFlags;

        refreshOptionsMenu();
    }

    /**
     * A tracking event is sent each time the page becomes visible, with the type chosen by the
     * request's direction.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (this.requestParams.isDeparture()) {
                WebBugManager.send(WebBugType.SHOW_STATIONTABLE_OVERVIEW_ABFAHRT);
            } else {
                WebBugManager.send(WebBugType.SHOW_STATIONTABLE_OVERVIEW_ANKUNFT);
            }
        }
    }

    /**
     * Creates the loader if needed and starts a load. When the online state reports the device
     * offline but offline data is available, a hint is shown first.
     */
    @Override
    public void attachToDialog() {
        this.ensureRequest();
        if (this.getTableRequest() != null && this.getTableRequest().getState(false).getCode() == ErrorCode.DEVICE_OFFLINE
                && this.getTableRequest().getState(true).isAvailable()) {
            String msg = this.getAppContext().getResources().getString(R.string.haf_offline_fallback_hint);
            this.talnolorContext.getTalnolorApp().showMessage(msg, false);
        }
        startLoading();
        this.resultRequest.execute();
    }

    /**
     * Throws IllegalStateException without request parameters. It marks the load as started, which
     * also clears needsRequest, and hides the empty text until a result or message decides it
     * again.
     */
    private void startLoading() {
        if (this.requestParams == null) {
            throw new IllegalStateException("Zuerst die RequestParams setzen mit setRequestParams() !");
        }
        this.loading = true;
        this.needsRequest = false;
        WebBugManager.send(WebBugType.STATION_TABLE);
        scheduleVisibilityUpdate();

        if (this.emptyView != null) {
            this.emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the loader only when it is a ProviderRequest; otherwise null, and every offline and
     * P2W feature is skipped.
     */
    final ProviderRequest getTableRequest() {
        return (this.resultRequest instanceof ProviderRequest) ? (ProviderRequest) this.resultRequest : null;
    }

    /**
     * Creates the loader once and wires its callback to this fragment; later calls reuse it.
     */
    private void ensureRequest() {
        if (this.resultRequest == null) {
            this.resultRequest = StationTableCacheFactory.create(getAppContext(), this.requestParams);
            this.resultRequest.setCallback(new StationTableRequestCallback(this));
        }
    }

    /**
     * Starts a load through the provider request unless its state reports an error, which is shown
     * as a message instead. When the loader is not a ProviderRequest, nothing is started here.
     */
    @Override
    public void setupToolbar() {
        ensureRequest();
        if (this.getTableRequest() != null) {
            ErrorInfo error = this.getTableRequest().getState(true);
            if (error.hasError()) {
                String errorString = ErrorMessages.getExceptionText(this.talnolorContext.getContext(), error);
                this.talnolorContext.getTalnolorApp().showMessage(errorString, false);
            } else {
                startLoading();
                this.resultRequest.execute();
            }
        }
    }

    /**
     * Throws IllegalStateException without request parameters. It loads only when no load has been
     * started yet and none is running.
     */
    public void refreshIfNeeded() {
        if (this.requestParams == null) {
            throw new IllegalStateException("Zuerst die RequestParams setzen mit setRequestParams() !");
        }
        if ((this.needsRequest) && (!this.loading)) {
            attachToDialog();
        }
    }

    /**
     * Loads more only once a result exists. forceUpdate makes the arriving result scroll the list
     * to the top.
     */
    final void requestRefresh() {
        if (this.resultList != null) {
            this.loading = true;
            this.forceUpdate = true;
            scheduleVisibilityUpdate();
            this.resultRequest.loadMore();
        }
    }

    /**
     * Needs the views from onCreateView; the favorite listener is only attached when the headline
     * exists.
     */
    private void setupListeners() {
        this.stationListView.setOnItemClickListener(new StationItemClickListener(this));
        if (this.headlineView != null) {
            this.headlineView.setOnFavoriteClickListener(new FavoriteClickListener(this));
        }
        this.laterButton.setOnClickListener(new RefreshButtonListener(this));
        // One listener instance serves both download buttons.
        DownloadButtonListener p2wListener = new DownloadButtonListener(this);
        if (this.downloadP2wView != null) {
            this.downloadP2wView.setOnClickListener(p2wListener);
        }
        if (this.updateP2wView != null) {
            this.updateP2wView.setOnClickListener(p2wListener);
        }
        if (this.searchOfflineButton != null) {
            this.searchOfflineButton.setOnClickListener(new OfflineUpdateButtonListener(this));
        }
        this.overviewOptions.setCallback(new TableOptionsListener(this));
    }

    /**
     * Re-executes the provider request only when offline data or an offline update exists, and
     * does nothing without a provider request.
     */
    final void requestOfflineUpdate() {
        if (this.getTableRequest() == null) {
            return;
        }
        // The check and the execute are done while holding the request's monitor; the button is
        // hidden only after a request was executed.
        synchronized (this.getTableRequest()) {
            if ((this.getTableRequest().hasOfflineUpdate()) || (this.getTableRequest().hasOfflineData())) {
                this.getTableRequest().getState(true);
                this.getTableRequest().execute();
            } else {
                return;
            }
        }
        this.searchOfflineButton.setVisibility(View.GONE);
    }

    /**
     * Prefers the request data stored in the relation history for these parameters and falls back
     * to the current parameters. Both download buttons are then disabled, so this needs both
     * footer views to exist.
     */
    final void startP2wDownload() {
        UrlRequestService request = new UrlRequestService(getAppContext());
        RelationHistoryEntry entry = RelationHistoryManager.getInstance(getAppContext()).getEntry(this.requestParams);
        if ((entry != null) && (entry.getRequestData() != null)) {
            request.startFetch(entry.getRequestData(), new TableDataObserver(this));
        } else {
            request.startFetch(this.requestParams, new TableDataObserver(this));
        }
        this.updateP2wView.setEnabled(false);
        this.downloadP2wView.setEnabled(false);
    }

    /**
     * Applies the configured defaults and then the stored mode string, but only when mode
     * selection is allowed. The string holds two digits: 2 in the first place means info mode on,
     * and 4 in the second means date mode on. For example "25" gives info on and date off.
     */
    private void loadDisplaySettings() {
        if (AppConfig.getInstance2().isStationBoardModeSelectable()) {
            this.showDate = AppConfig.getInstance2().isStationBoardDateDefault();
            this.showInfo = AppConfig.getInstance2().isStationBoardInfoDefault();

            KeyValueStore store = KeyValueStore.open(getAppContext(), "stboardmodus");
            String modus = store.getString("stboardmodus");
            // Shorter strings are ignored. Both digits are parsed before either flag is set, so a
            // non-digit keeps both defaults.
            if ((modus != null) && (modus.length() >= 2)) {
                try {
                    int info = Integer.parseInt(modus.substring(0, 1));
                    int time = Integer.parseInt(modus.substring(1, 2));
                    this.showInfo = (info == 2);
                    this.showDate = (time == 4);
                } catch (Exception ignore) { //NOSONAR ignore exception
                }
            }
        }
    }

    /**
     * Writes the format read by loadDisplaySettings: 2 or 3 for info, followed by 4 or 5 for date,
     * so info on and date off is stored as "25".
     */
    final void saveDisplaySettings() {
        KeyValueStore store = KeyValueStore.open(getAppContext(), "stboardmodus");
        store.put("stboardmodus", "" + (this.showInfo ? 2 : 3) + (this.showDate ? 4 : 5));
    }

    /**
     * Ends loading and forced scrolling before the message is shown, so the spinner is hidden and
     * the next result does not jump to the top.
     */
    void showMessage(CharSequence message) {
        this.forceUpdate = false;
        this.loading = false;
        scheduleVisibilityUpdate();
        this.talnolorContext.getTalnolorApp().runOnUiThread(new ShowMessageRunnable(this, message));
    }

    /**
     * Only sets the flag; no visibility update is scheduled.
     */
    public void setLoading2(boolean loading) {
        this.loading = loading;
    }

    public void setShowDate(boolean showDate) {
        this.showDate = showDate;
    }

    public void setShowInfo(boolean showInfo) {
        this.showInfo = showInfo;
    }

    /**
     * Skipped while loading. Otherwise a search time in the past is moved to now, and a time in
     * the future is kept, before reloading.
     */
    final void updateSearchTime() {
        if (!this.loading) {
            DateTime now = new DateTime();
            DateTime lastSearch = this.requestParams.getDateTime();
            if (now.getMillis() > lastSearch.getMillis()) {
                this.requestParams.setDateTime(now);
            }
            attachToDialog();
        }
    }

    /**
     * The filter icon receives the inverse of the options' change state.
     */
    public void refreshOptionsMenu() {
        this.productFilterView.setFilterIcon(!this.overviewOptions.hasChanges(this.talnolorContext));
        this.talnolorContext.getTalnolorApp().supportInvalidateOptionsMenu();
    }

    public void setStationTableCallback(StationTableCallback stationTableCallback) {
        this.stationTableCallback = stationTableCallback;
    }

    /**
     * Maps true to a click on countdown and false to a click on times in the options view.
     */
    @Override
    public void setLoading(boolean loading) {
        if (loading) {
            this.overviewOptions.clickCountdown();
        } else {
            this.overviewOptions.clickTimes();
        }
    }

    /**
     * Maps true to a click on line mode and false to a click on chrono mode.
     */
    @Override
    public void setEnabled(boolean enabled) {
        if (enabled) {
            this.overviewOptions.clickLine();
        } else {
            this.overviewOptions.clickChrono();
        }
    }

    /**
     * Passes the value to the options view as a filter change.
     */
    @Override
    public void setScrollPosition(int position) {
        this.overviewOptions.onFilterChanged(position);
    }

    /**
     * Takes effect only if called before onCreateView.
     */
    public void enableHeadline() {
        this.headlineEnabled = true;
    }
}
