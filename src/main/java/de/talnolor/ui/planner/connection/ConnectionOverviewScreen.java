/*
 * Shows the results of a connection search as a list and, when the MATRIX setting is on, also as a
 * time matrix. Loading runs through a ListeningLoader whose SearchResultListener feeds results
 * back to the screen. A request enters through showConnection or showOfflineConnection, which set
 * the loading state, create the loader once and start it; onDataLoaded then rebuilds the matrix.
 * With group requests enabled the list uses an ExpandViewAdapter that is refreshed directly,
 * otherwise a ConnectionOverviewAdapter filled from the loader. The package's small listener and
 * task classes read and write this screen's package-private fields, such as connections, loading
 * and the earlier/later flags.
 */
package de.talnolor.ui.planner.connection;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;
import de.talnolor.app.AppEnvironment;
import de.talnolor.app.SearchMethod;
import de.talnolor.app.config.resources.ResourceRegistry;
import de.talnolor.cache.KeyValueStore;
import de.talnolor.data.Connection;
import de.talnolor.data.ConnectionList;
import de.talnolor.data.DateTime;
import de.talnolor.data.Journey;
import de.talnolor.data.Leg;
import de.talnolor.data.favorites.FavoriteManager;
import de.talnolor.data.favorites.RelationHistoryEntry;
import de.talnolor.data.favorites.RelationHistoryManager;
import de.talnolor.data.h.remote.UrlRequestService;
import de.talnolor.data.h.search.CacheFactory;
import de.talnolor.data.h.search.ConnectionRequest;
import de.talnolor.data.h.search.FallbackSearch;
import de.talnolor.data.h.search.ListeningLoader;
import de.talnolor.data.search.ErrorCode;
import de.talnolor.data.search.ErrorInfo;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.hints.sot.SotHintView;
import de.talnolor.maps.fragment2.MapFragment;
import de.talnolor.maps.hint.AbstractLayer;
import de.talnolor.ui.adapter.BaseRealtimeAdapter;
import de.talnolor.ui.adapter.TaggedMessageAdapter;
import de.talnolor.ui.adapter.ConnectionListAdapter;
import de.talnolor.ui.adapter.ConnectionOverviewAdapter;
import de.talnolor.ui.adapter.TextRealtimeMessageAdapter;
import de.talnolor.ui.expand.TaggedMessageClickListener;
import de.talnolor.ui.planner.matrix.MatrixConSection;
import de.talnolor.ui.planner.matrix.MatrixConnection;
import de.talnolor.ui.planner.matrix.MatrixView;
import de.talnolor.ui.planner.options.ExpandViewAdapter;
import de.talnolor.ui.view.ConnectionOverviewHeaderView;
import de.talnolor.ui.view.CustomListView;
import de.talnolor.ui.view.OptionDescriptionView;
import de.talnolor.util.AndroidUtils;
import de.talnolor.util.ErrorMessages;
import de.talnolor.util.PriceFormatter;
import de.talnolor.util.ProductIcons;
import de.talnolor.util.TextFormatter;
import de.talnolor.util.ViewUtils;
import de.talnolor.webbug.WebBugManager;
import de.talnolor.webbug.WebBugType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Timer;

/**
 * Screen that displays an overview of the connection list.
 *
 */
public class ConnectionOverviewScreen extends TalnolorFragment implements
        ConnectionCallback {

    ViewGroup rootView;
    SwipeRefreshLayout swipeRefreshLayout;
    ListeningLoader dataLoader;
    TalnolorFragment parentScreen;

    CustomListView connectionList;
    ConnectionListAdapter adapter;
    MatrixView matrixView;
    ConnectionList connections;
    /**
     * Set at once by setLoadingState, before the UI task applies the matching visibility.
     * handleMapTap and updateButtonVisibility read it.
     */
    boolean loading;
    Button earlierButton;
    Button nowButton;
    Button laterButton;
    Button firstButton;
    Button lastButton;
    View downloadButton;
    View updateButton;
    View searchOfflineButton;
    private TextView offlineText;
    private Timer refreshTimer;
    private Timer swipeRefreshTimer;

    /**
     * Set by the matrix earlier/later tap listeners. updateMatrix reads them to choose how new
     * columns are added and scrolled, and onDataLoaded clears them afterwards.
     */
    boolean earlierRequested;
    boolean laterRequested;
    /**
     * While set, these hide the first/last button during loading in setNavButtonsVisibility;
     * resetNavButtons clears them.
     */
    boolean firstButtonDisabled;
    boolean lastButtonDisabled;
    int selectedPosition = 0;
    /**
     * Set only by showMatrixConnection, so refreshConnectionList acts only after a group request
     * has been shown.
     */
    private boolean awaitingUpdate = false;
    /**
     * Set when a connection is selected; handleMapTap redraws its overlay from this value.
     */
    Connection highlightedConnection;
    private AbstractLayer mapOverlay;
    boolean matrixEnabled;

    ProgressBar scrollUpProgress;
    ProgressBar scrollDownProgress;
    TextView noteText;

    ViewGroup sotLegendList;
    OptionDescriptionView optionsDescription;

    ConnectionOverviewHeaderView headerView4;

    BaseRealtimeAdapter<ConnectionList> upperMessageAdapter;
    BaseRealtimeAdapter<ConnectionList> lowerMessageAdapter;
    ConnectionRequest currentConnection = null;
    /**
     * When true, markResumed puts the screen into loading state and clears it; showError also
     * clears it.
     */
    boolean reloadPending = false;
    private KeyValueStore preferences;
    View sotHintView;
    SotHintView sotHintHelper;
    PlannerOptionsMenu matrixListener;

    public ConnectionOverviewScreen(AppEnvironment env, TalnolorFragment parent) {
        super(env);
        parentScreen = parent;
        // Matrix visibility is kept in this store under the key matrixVisbility, which
        // isMatrixVisible reads and saveMatrixVisibility writes.
        preferences = KeyValueStore.open(getAppContext(), "ConnectionOverview");
        matrixEnabled = AppConfig.getInstance2().getBoolean("MATRIX", false);
        matrixListener = new PlannerOptionsMenu(this);
        setCommandListener(matrixListener);
        setTitle(getAppContext().getString(R.string.haf_title_conn_overview));

        // The adapter type chosen here decides which casts elsewhere hold. resetNavButtons casts
        // to ConnectionOverviewAdapter only when group requests are off, and refreshConnectionList
        // and scheduleRefresh cast to ExpandViewAdapter only on group-request paths.
        if (AppConfig.getInstance2().isGroupRequestEnabled()) {
            adapter = new ExpandViewAdapter(talnolorContext, null);
        } else {
            adapter = new ConnectionOverviewAdapter(getAppContext(), null);
        }
        if (AppConfig.getInstance2().isTagsOnMessagesUsed()) {
            ResourceRegistry registry = ResourceRegistry.getInstance(talnolorContext.getContext());
            upperMessageAdapter =
                    new TaggedMessageAdapter<>(getAppContext(), registry.get("ConnectionOverviewHeader"), null);
            lowerMessageAdapter =
                    new TaggedMessageAdapter<>(getAppContext(), registry.get("ConnectionOverviewFooter"), null);
        } else {
            // Without tags no lower adapter is created, and onCreateView leaves the lower list
            // unbound in that case.
            upperMessageAdapter = new TextRealtimeMessageAdapter<>(getAppContext(), null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // The view tree is built once and kept in rootView, so widget fields and listeners survive
        // when the fragment's view is requested again.
        if (rootView == null) {
            rootView =
                    (ViewGroup) inflater.inflate(R.layout.haf_screen_connection_overview, container, false);

            // Define action to refresh view
            swipeRefreshLayout =
                    (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh);
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout
                        .setOnRefreshListener(new RefreshListener2(this));
                ViewUtils.setAccentColors(swipeRefreshLayout);
            }

            earlierButton = (Button) rootView.findViewById(R.id.button_earlier);
            nowButton = (Button) rootView.findViewById(R.id.button_now);
            laterButton = (Button) rootView.findViewById(R.id.button_later);
            firstButton = (Button) rootView.findViewById(R.id.button_first);
            lastButton = (Button) rootView.findViewById(R.id.button_last);

            downloadButton = rootView.findViewById(R.id.button_download_p2w);
            updateButton = rootView.findViewById(R.id.button_update_p2w);
            searchOfflineButton = rootView.findViewById(R.id.button_search_offline);

            offlineText = (TextView) rootView.findViewById(R.id.text_offline);
            scrollUpProgress =
                    (ProgressBar) rootView.findViewById(R.id.progress_scroll_up);
            scrollDownProgress =
                    (ProgressBar) rootView.findViewById(R.id.progress_scroll_down);
            noteText = (TextView) rootView.findViewById(R.id.text_note);

            sotLegendList = (ViewGroup) rootView.findViewById(R.id.sot_legend_list);
            optionsDescription =
                    (OptionDescriptionView) rootView.findViewById(R.id.options_description);

            // matrixView stays null unless MATRIX is enabled, which is why the matrix calls below
            // check it for null.
            if (matrixEnabled) {
                matrixView = (MatrixView) rootView.findViewById(R.id.matrix);
            }

            if (matrixView != null) {
                // The matrix starts in loading state until onDataLoaded turns it off.
                matrixView.setLoading(true);
                if (isMatrixVisible()) {
                    matrixView.setVisibility(View.VISIBLE);
                }
                // The menu icon mirrors the restored matrix visibility.
                matrixListener.setMatrixIcon(
                        matrixView.getVisibility() == View.VISIBLE);
            }

            connectionList =
                    (CustomListView) rootView.findViewById(R.id.list_connection);
            connectionList.setAdapter(adapter);

            CustomListView upperMessageList =
                    (CustomListView) rootView.findViewById(R.id.rt_upper_message_list);
            if (upperMessageList != null) {
                upperMessageList.setAdapter(upperMessageAdapter);
                upperMessageList.setOnItemClickListener(
                        new TaggedMessageClickListener(talnolorContext.getContext()));
            }

            CustomListView lowerMessageList =
                    (CustomListView) rootView.findViewById(R.id.rt_lower_message_list);
            if (lowerMessageList != null
                    && AppConfig.getInstance2().isTagsOnMessagesUsed()) {
                lowerMessageList.setAdapter(lowerMessageAdapter);
                lowerMessageList.setOnItemClickListener(
                        new TaggedMessageClickListener(talnolorContext.getContext()));
            }

            headerView4 = (ConnectionOverviewHeaderView) rootView.findViewById(
                    R.id.connection_overview_summary_header);

            sotHintView = rootView.findViewById(R.id.sot_hint_layout);
            sotHintHelper = new SotHintView(talnolorContext, sotHintView);
            // Results that arrived before the view existed are handed to the hint helper now.
            if (connections != null) {
                sotHintHelper.setConnections(connections);
            }

            setupFirstButton(firstButton);
            setupLastButton(lastButton);

            setClickListeners();
        } else {
            // A view can have only one parent, so the cached tree is detached from its previous
            // container before it is returned for reuse.
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }

        return rootView;
    }

    final boolean isOnline() {
        return AppConfig.getInstance2().getSearchMethod() != SearchMethod.OFFLINE;
    }

    @Override
    public void markResumed() {
        super.markResumed();
        WebBugManager.send(WebBugType.SHOW_CONNECTION_OVERVIEW);

        // Loading is announced to accessibility services only on API 16 and later, where
        // announceForAccessibility exists.
        if (dataLoader != null && AndroidUtils.getSdkVersion() >= 16) {
            connectionList.announceForAccessibility(
                    getAppContext().getString(R.string.haf_descr_conn_loading));
        }

        refreshView();

        // A reload flagged while the screen was away is shown as loading now, and the flag is
        // cleared so the reload is shown only once.
        if (reloadPending) {
            setLoadingState(true, false, false);
            if (matrixView != null) {
                matrixView.setLoading(true);
            }
            reloadPending = false;
        }

        // Runs CurrentTimeTask at once and then every 10000 ms to move the matrix's current-time
        // marker; markPaused cancels this timer.
        refreshTimer = new Timer();
        refreshTimer.schedule(new CurrentTimeTask(this), 0, 10000);
    }

    @Override
    public boolean handleMapTap(MapFragment mapFragment) {
        // Because && binds tighter than ||, this reads: group requests on, or not loading with
        // results present. The return value tells the caller whether an overlay was added to the
        // map.
        if (AppConfig.getInstance2().isGroupRequestEnabled()
                || !loading && connections != null) {
            if (highlightedConnection != null) {
                updateHighlight(highlightedConnection, mapFragment);
            }
            if (mapOverlay != null) {
                mapFragment.addMapObject(mapOverlay);
            }
            return mapOverlay != null;
        } else {
            return false;
        }
    }

    private void updateHighlight(Connection conn, MapFragment mapFragment) {

        // The overlay is replaced only when AndroidUtils.debugEnabled is set; otherwise nothing
        // changes. The old overlay is removed before the new one is added, so only one is on the
        // map at a time.
        if (AndroidUtils.debugEnabled) {
            highlightedConnection = conn;
            if (mapOverlay != null) {
                mapFragment.removeMapObject(mapOverlay);
            }
            mapOverlay = mapFragment.addStation(conn);
        }
    }

    @Override
    public void onMapTap(MapFragment mapFragment) {
        if (mapOverlay != null) {
            mapFragment.removeMapObject(mapOverlay);
        }
        super.onMapTap(mapFragment);
    }

    @Override
    public void markPaused() {
        // Visibility is saved before pausing so that a later view build can restore it.
        saveMatrixVisibility();
        super.markPaused();
        // Relies on markResumed having created the timer.
        refreshTimer.cancel();
        refreshTimer = null;
    }

    /**
     * refreshes this screen's views on the UI thread
     *
     */
    final void refreshView() {
        if (rootView != null) {
            // The update is posted to the UI thread through PlannerViewUpdater, so callers on
            // loader threads may use it. Before the view exists it does nothing.
            talnolorContext.getTalnolorApp().runOnUiThread(new PlannerViewUpdater(this));
        }
    }

    final void updateOfflineText() {
        if (offlineText != null) {
            // The offline note shows only for HYBRID search when the current results came from the
            // offline source.
            boolean isOffline =
                    AppConfig.getInstance2().getSearchMethod() == SearchMethod.HYBRID
                    && connections != null && connections.isOffline();

            offlineText.setVisibility(isOffline ? View.VISIBLE : View.GONE);
            if (isOffline) {
                offlineText.setText(
                        TextFormatter.formatOffline(getAppContext(), connections.getOfflineInfo()));
            }
        }
    }

    /**
     * Reads currentConnection without a null check, so it must run after showConnection or
     * showOfflineConnection has set the request.
     */
    final void updateButtonVisibility() {
        // The p2w buttons stay hidden while loading. Download shows while the second (offline)
        // source cannot search (isSecondEmpty means it can), and update when it is active.
        boolean p2wPresent = AppConfig.getInstance2().hasP2wServer()
                && currentConnection.isOfflineDownloadable();

        if (downloadButton != null) {
            boolean downloadVisible = !loading && p2wPresent
                    && getOfflineLoader() != null
                    && !getOfflineLoader().isSecondEmpty();
            downloadButton.setVisibility(downloadVisible ? View.VISIBLE : View.GONE);
        }
        if (updateButton != null) {
            boolean updateVisible =
                    !loading && p2wPresent && getOfflineLoader() != null
                    && getOfflineLoader().isSecondActive();
            updateButton.setVisibility(updateVisible ? View.VISIBLE : View.GONE);
        }
    }

    final void refreshConnectionList() {
        // awaitingUpdate is set only on the group-request path, where adapter is an
        // ExpandViewAdapter, so the cast below holds.
        if (awaitingUpdate) {
            adapter.refresh();
            ((ExpandViewAdapter) adapter).expandAllOnUi();
        }
    }

    private boolean isMatrixVisible() {
        // Only a stored "1" counts as visible; a missing entry or "0" keeps the matrix hidden.
        return matrixEnabled && "1".equals(preferences.getString("matrixVisbility"));
    }

    private void saveMatrixVisibility() {
        if (matrixView != null) {
            // Stores "1" only for VISIBLE; INVISIBLE and GONE both store "0".
            preferences.put("matrixVisbility",
                    matrixView.getVisibility() == View.VISIBLE ? "1" : "0");
        }
    }

    /**
     * updates the screen's contents to display the new request.
     *
     */
    public void showConnection(final ConnectionRequest request) {
        // The request is stored first because loadConnection, updateButtonVisibility and
        // updateMatrix all read currentConnection.
        currentConnection = request;

        // Group requests start no loader. showMatrixConnection hands the request to the
        // ExpandViewAdapter and refreshes the view.
        if (AppConfig.getInstance2().isGroupRequestEnabled()) {
            loadConnection();
            showMatrixConnection();
        } else {
            // Only the first request creates the loader; later calls reuse it with the same
            // SearchResultListener.
            ensureDataLoader(request);

            // Shows the offline fallback hint when fetchResult(false) reports DEVICE_OFFLINE and
            // fetchResult(true) is retryable.
            if (getOfflineLoader() != null && getOfflineLoader().fetchResult(false)
                    .getCode() == ErrorCode.DEVICE_OFFLINE && getOfflineLoader()
                    .fetchResult(true).isRetryable()) {
                String msg = getAppContext().getResources()
                                     .getString(R.string.haf_offline_fallback_hint);
                talnolorContext.getTalnolorApp().showMessage(msg, false);
            }

            // The loading state is set before start, so progress shows before any results can
            // arrive.
            setLoadingState(true, /*optionsEnabled*/ false, /*detailsEnabled*/ false);
            loadConnection();
            dataLoader.start();
        }
    }

    private void loadConnection() {
        // add as new trip when the request has no connection yet
        if ((currentConnection.getConnection() == null)) {
            FavoriteManager.addTrip(getAppContext(), currentConnection);
        }

        if (connectionList != null) {
            if (AndroidUtils.getSdkVersion() >= 16) {
                connectionList.announceForAccessibility(
                        getAppContext().getString(R.string.haf_descr_conn_loading));
            }
        }

        WebBugManager.send(WebBugType.CONNECTION);
        // An SOT request that has alternatives but no connection gets the alternatives title. The
        // title is set here and again on the main thread by the posted runnable.
        if (currentConnection.isSotRequest()
                && currentConnection.getSotAlternatives() != null
                && currentConnection.getConnection() == null) {
            setTitle(getAppContext().getString(R.string.haf_sot_alternatives_head));
            AndroidUtils.runOnMainThread(new SetAlternativesTitle(this));
        } else {
            setTitle(getAppContext().getString(R.string.haf_title_conn_overview));
            AndroidUtils.runOnMainThread(new SetOverviewTitle(this));
        }
    }

    private void ensureDataLoader(ConnectionRequest request) {
        // The listener is attached only when the loader is created, so it is never added twice.
        if (dataLoader == null) {
            dataLoader = CacheFactory.createCache(getAppContext(), request);
            dataLoader.addListener(new SearchResultListener(this));
        }
    }

    public void showOfflineConnection(final ConnectionRequest request) {
        currentConnection = request;
        // Unlike showConnection, this path shows no fallback hint. It starts loading only when the
        // forced offline result is not user-visible; a user-visible error is shown as a message
        // instead.
        setLoadingState(true, false, false);
        ensureDataLoader(request);

        if (getOfflineLoader() != null) {
            ErrorInfo errorInfo = getOfflineLoader().fetchResult(true);
            if (errorInfo.isUserVisible()) {
                String msg = ErrorMessages.
                        getErrorText(talnolorContext.getContext(), errorInfo);
                talnolorContext.getTalnolorApp().showMessage(msg, false);
            } else {
                loadConnection();
                dataLoader.start();
            }
        }
    }

    final FallbackSearch getOfflineLoader() {
        // Returns null for any loader that is not a FallbackSearch, which callers use to skip
        // offline-only steps.
        return dataLoader instanceof FallbackSearch ? (FallbackSearch) dataLoader : null;
    }

    private void showMatrixConnection() {
        if (connectionList != null) {
            if (AndroidUtils.getSdkVersion() >= 16) {
                connectionList.announceForAccessibility(talnolorContext.getContext()
                        .getString(R.string.haf_descr_conn_loading));
            }
        }

        // Marks that a group result is expected, which enables refreshConnectionList.
        awaitingUpdate = true;
        ((ExpandViewAdapter) adapter).setRequest(currentConnection);

        refreshView();
    }

    public void attachToDialog() {
        if (AppConfig.getInstance2().isGroupRequestEnabled()) {
            // Group mode refreshes the adapters directly and stops the swipe indicator later
            // through a timer. The other mode asks the loader to refresh, with options enabled
            // only when swipe refresh is off.
            scheduleRefresh();
        } else {
            if (!AppConfig.getInstance2().isSwipeRefreshEnabled()) {
                setLoadingState(true, /*optionsEnabled*/ true, /*detailsEnabled*/ false);
            } else {
                setLoadingState(true, false, false);
            }
            WebBugManager.send(WebBugType.CONNECTION);
            dataLoader.refresh();
            if (matrixView != null) {
                matrixView.setLoading(true);
            }
        }
    }

    private void scheduleRefresh() {
        ((ExpandViewAdapter) adapter).refreshExpandViews();
        adapter.refresh();
        if (swipeRefreshLayout != null) {
            // Cancelling any pending timer keeps a single RefreshTimerTask, which runs 1000 ms
            // after the latest request. For example, two refreshes 500 ms apart give one task, run
            // 1500 ms after the first.
            if (swipeRefreshTimer != null) {
                swipeRefreshTimer.cancel();
            }
            swipeRefreshTimer = new Timer();
            swipeRefreshTimer.schedule(new RefreshTimerTask(this), 1000L);
        }
    }

    void setLoadingState(boolean loading, boolean optionsEnabled,
            boolean detailsEnabled) {
        // The field changes on the calling thread while the widget update is posted to the UI
        // thread. Readers of loading can therefore see the new value before the widgets change.
        this.loading = loading;

        talnolorContext.getTalnolorApp().runOnUiThread(new ApplyVisibilityTask(this, loading,
                optionsEnabled, detailsEnabled));
    }

    /** displays error message. */
    void showError(String message) {
        reloadPending = false;
        setLoadingState(false, /*optionsEnabled*/ false, /*detailsEnabled*/ false);

        talnolorContext.getTalnolorApp().runOnUiThread(new StopRefreshing(this));
        // With results on screen the error appears as a message, and only if the screen is
        // visible. With no results it goes to ShowErrorTask on the UI thread.
        if (connections != null) {
            if (isVisible()) {
                talnolorContext.getTalnolorApp().showMessage(message, false);
            }
        } else {
            talnolorContext.getTalnolorApp().runOnUiThread(new ShowErrorTask(this, message));
        }
    }

    private void setClickListeners() {
        connectionList.setOnItemClickListener(new ConnectionItemClickListener(this));
        // The same earlier/later listener objects are handed to the matrix tap listeners below, so
        // matrix taps and buttons run the same request code.
        View.OnClickListener earlierButtonListener = new ToggleClickListener(this, false);
        View.OnClickListener laterButtonListener = new ToggleClickListener(this, true);
        View.OnClickListener nowButtonListener = new SearchClickListener(this);

        earlierButton.setOnClickListener(earlierButtonListener);
        laterButton.setOnClickListener(laterButtonListener);
        if (nowButton != null) {
            nowButton.setOnClickListener(nowButtonListener);
        }

        // Download and update share one listener, so both start the same download.
        View.OnClickListener downloadListener = new DownloadClickListener(this);
        if (downloadButton != null) {
            downloadButton.setOnClickListener(downloadListener);
        }
        if (updateButton != null) {
            updateButton.setOnClickListener(downloadListener);
        }

        if (searchOfflineButton != null) {
            searchOfflineButton.setOnClickListener(new SearchOfflineClickListener(this));
        }

        if (matrixView != null) {
            matrixView.setOnColumnTapListener(new ColumnTapListener(this));
            matrixView.setOnEarlierTapListener(
                    new EarlierTapListener(this, earlierButtonListener));
            matrixView.setOnLaterTapListener(
                    new LaterTapListener(this, laterButtonListener));
        }
    }

    final void hideOfflineSearch() {
        if (getOfflineLoader() != null) {
            // The state check and restart are synchronized on the loader itself. The button is
            // hidden only after a restart; if the second source is neither active nor empty, the
            // method returns and the button stays.
            synchronized (getOfflineLoader()) {
                if (getOfflineLoader().isSecondActive()
                        || getOfflineLoader().isSecondEmpty()) {
                    getOfflineLoader().fetchResult(true);
                    getOfflineLoader().start();
                } else {
                    return;
                }
            }
            searchOfflineButton.setVisibility(View.GONE);
        }
    }

    /** initiates p2w download */
    final void startDownload() {
        UrlRequestService p2wDownloader = new UrlRequestService(getAppContext());
        RelationHistoryEntry entry = RelationHistoryManager.getInstance(getAppContext())
                                             .getEntry(currentConnection);
        // A relation history entry that holds a connection is downloaded in place of the current
        // request.
        if (entry != null && entry.getConnection() != null) {
            p2wDownloader.startFetch(entry.getConnection(), new ReloadingCallback(this));
        } else {
            p2wDownloader.startFetch(currentConnection, new ReloadingCallback(this));
        }
        // Both buttons are disabled so that further taps cannot start another download.
        updateButton.setEnabled(false);
        downloadButton.setEnabled(false);
    }

    private void setupFirstButton(Button button) {
        // First/last buttons appear only when they are configured and group mode is off.
        if (AppConfig.getInstance2().isFirstAndLastJourneyShown()
                && !AppConfig.getInstance2().isGroupRequestEnabled()) {
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(new FirstButtonClickListener(this));
        } else {
            button.setVisibility(View.GONE);
        }
    }

    private void setupLastButton(Button button) {
        if (AppConfig.getInstance2().isFirstAndLastJourneyShown()
                && !AppConfig.getInstance2().isGroupRequestEnabled()) {
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(new LastButtonClickListener(this));
        } else {
            button.setVisibility(View.GONE);
        }
    }

    void setNavButtonsVisibility(boolean loading, Button firstButton,
            Button lastButton) {
        if (AppConfig.getInstance2().isFirstAndLastJourneyShown()
                && !AppConfig.getInstance2().isGroupRequestEnabled()) {
            if (firstButton != null && lastButton != null) {
                // Each button shows only while loading is true and its disabled flag is clear. For
                // example, loading with lastButtonDisabled set shows first and hides last.
                firstButton.setVisibility(
                        loading && !firstButtonDisabled ? View.VISIBLE : View.GONE);
                lastButton.setVisibility(
                        !loading || lastButtonDisabled ? View.GONE : View.VISIBLE);
            }
        }
    }

    final void resetNavButtons() {
        if (AppConfig.getInstance2().isFirstAndLastJourneyShown()
                && !AppConfig.getInstance2().isGroupRequestEnabled()) {
            firstButtonDisabled = false;
            lastButtonDisabled = false;
            // The condition above excludes group mode, so adapter is the ConnectionOverviewAdapter
            // the constructor created.
            ConnectionOverviewAdapter coAdapter = (ConnectionOverviewAdapter) adapter;
            coAdapter.setEarlierData(null);
            coAdapter.setLaterData(null);
        }
    }

    final void showScrollLimitError() {
        AlertDialog.Builder mode = new AlertDialog.Builder(getAppContext());
        // The dialog can be dismissed and has one OK button with no action.
        mode.setMessage(R.string.haf_error_scroll_amount_reached).setCancelable(true)
                .setPositiveButton(R.string.haf_ok, null).create().show();
    }

    final void onDataLoaded() {
        // fill the matrix with the search results
        if (isAdded()) {
            updateMatrix();
        }

        if (matrixView != null) {
            matrixView.setLoading(false);
            matrixView.setCurrentTime(Calendar.getInstance());
        }

        // The flags are cleared only after updateMatrix has read them; reversing the order would
        // lose the earlier/later handling.
        earlierRequested = false;
        laterRequested = false;

        if (matrixView != null && matrixView.getVisibility() == View.VISIBLE) {
            matrixView.refresh();
        }
    }

    private void updateMatrix() {
        if (matrixView != null && matrixEnabled) {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(currentConnection.getDateTime().getMillis());
            matrixView.setSearchDate(cal);

            ArrayList<MatrixConnection> matConns = new ArrayList<>();

            ConnectionList conList = connections;
            for (int c = 0; c < conList.size(); c++) {
                final Connection currentCon = conList.get(c);

                ArrayList<MatrixConSection> conSections = new ArrayList<>();


                // Section times combine the connection's start day with each stop's departure or
                // arrival time through DateTime, then become millis for MatrixConSection.
                int day = currentCon.getStart().getDay();

                for (int s = 0; s < currentCon.getSectionCount(); s++) {
                    final Leg currentSec = currentCon.getSection(s);
                    Calendar start = Calendar.getInstance();
                    start.setTimeInMillis(new DateTime(day,
                            currentSec.getDepartureStop().getDepartureTime()).getMillis());

                    Calendar end = Calendar.getInstance();
                    end.setTimeInMillis(new DateTime(day,
                            currentSec.getArrivalStop().getArrivalTime()).getMillis());

                    ProductIcons icons =
                            new ProductIcons(getAppContext(), currentSec);
                    // The large product icon is cast to BitmapDrawable so its bitmap can be drawn
                    // in the matrix.
                    Bitmap icon =
                            ((BitmapDrawable) icons.getLargeIcon()).getBitmap();
                    String label = shortenLabel(getSectionLabel(currentSec));
                    conSections.add(new MatrixConSection(start.getTimeInMillis(),
                            end.getTimeInMillis(), label, icons.getColor2(), icon));
                }

                MatrixConnection matCon = new MatrixConnection(conSections);

                /* set time text */
                matCon.timeText = TextFormatter.formatDuration(getAppContext(),
                        currentCon.getDuration(), /*abbreviate*/ true);

                matCon.changesText = getResources()
                                             .getString(R.string.haf_changes, currentCon.getChangeCount());

                // Prices are shown unless OVERVIEW_TARIFF_SHOW is set to false.
                if (AppConfig.getInstance2().getBoolean("OVERVIEW_TARIFF_SHOW", true)) {
                    // set tariff
                    matCon.priceText =
                            PriceFormatter.getOverviewPrice(getAppContext(), currentCon.getReferences());
                }

                matConns.add(matCon);
            }

            // Earlier results are passed with true and scroll to index 0; later results are passed
            // with false and scroll to the last index, e.g. 8 columns scroll to 7. A plain load
            // with no results shows the no-connection error instead of an empty matrix.
            if (earlierRequested) {
                matrixView.setMatrixConnections(matConns, true);
                matrixView.scrollTo(0, 3000);
            } else if (laterRequested) {
                matrixView.setMatrixConnections(matConns, false);
                matrixView.scrollTo(matConns.size() - 1, 3000);
            } else {
                if (matConns.isEmpty()) {
                    matrixView.setLoading(false);
                    matrixView.setErrorVisible(true);
                    matrixView.setErrorText(talnolorContext.getContext().getResources()
                            .getString(R.string.haf_no_connection));
                } else {
                    matrixView.setMatrixConnections(matConns);
                    matrixView.scrollTo(0);
                }
            }
        }
    }

    private String getSectionLabel(Leg s) {
        // Journeys supply their journey label, and other legs their plain label.
        String label = s instanceof Journey ? ((Journey) s).getJourneyLabel()
                : s.getLabel();
        return label;
    }

    @Override
    public void onConnectionSelected(Connection con) {
        highlightedConnection = con;
    }

    private static String shortenLabel(String str) {
        // Labels longer than 5 characters keep their first 5 plus an ellipsis, so "Bus 1234"
        // becomes "Bus 1…". Null or short labels pass through unchanged.
        return str != null && str.length() > 5 ? (str.substring(0, 5) + "\u2026") : str;
    }

    final void toggleMatrix() {
        if (matrixView != null) {
            // Hiding uses INVISIBLE, so the matrix keeps its layout space. The options menu is
            // invalidated so the icon from setMatrixIcon is redrawn, and refresh runs only when
            // the matrix is shown.
            if (matrixView.getVisibility() != View.VISIBLE) {
                matrixView.setVisibility(View.VISIBLE);
                matrixListener.setMatrixIcon(true);
                talnolorContext.getTalnolorApp().invalidateOptionsMenu();
                matrixView.refresh();
            } else {
                matrixView.setVisibility(View.INVISIBLE);
                matrixListener.setMatrixIcon(false);
                talnolorContext.getTalnolorApp().invalidateOptionsMenu();
            }
        }
    }
}
