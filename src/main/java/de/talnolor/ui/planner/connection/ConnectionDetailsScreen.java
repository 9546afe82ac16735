/*
 * Shows every detail of one connection and keeps that view current. The constructor builds the
 * section, message and tariff data from the connection and the optional result list it came from.
 * onCreateView inflates the layout once and wires views to small listener classes that each
 * receive this screen and call back into its package-private methods. markResumed and markPaused
 * start and stop the section adapter and resume or pause an attached navigation. updateConnection
 * swaps the shown connection into every adapter and view, while showMapFragment and
 * hideMapFragment swap a child map fragment in place of the detail container, tracked by mapShown.
 */
package de.talnolor.ui.planner.connection;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.talnolor.android.map2.MapScreen;
import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;
import de.talnolor.app.AppEnvironment;
import de.talnolor.app.SearchMethod;
import de.talnolor.app.config.resources.ResourceRegistry;
import de.talnolor.data.Attribute;
import de.talnolor.data.Connection;
import de.talnolor.data.ConnectionChecksum;
import de.talnolor.data.ConnectionList;
import de.talnolor.data.DateTime;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.GisLocation;
import de.talnolor.data.Group;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.Journey;
import de.talnolor.data.Leg;
import de.talnolor.data.Location2;
import de.talnolor.data.Section;
import de.talnolor.data.favorites.FavoriteManager;
import de.talnolor.data.adapters.JsonConnection;
import de.talnolor.data.h.search.CacheFactory;
import de.talnolor.data.h.search.ConnectionRequest;
import de.talnolor.data.h.search.ListeningLoader;
import de.talnolor.data.serial.SerializedConnection;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.hints.sot.SotHint;
import de.talnolor.hints.sot.SotHintView;
import de.talnolor.maps.camera.CameraBuilder;
import de.talnolor.maps.fragment2.MapFragment;
import de.talnolor.maps.hint.AbstractLayer;
import de.talnolor.navigation.NavigationController;
import de.talnolor.navigation.core.NavigationManager;
import de.talnolor.notification.old.NotificationPage;
import de.talnolor.notification.old.PushAlarmView;
import de.talnolor.notification.old.PushSubscriptionScreen;
import de.talnolor.notification.store.SubscriptionStore;
import de.talnolor.notification.subscription.Subscription;
import de.talnolor.notification.subscription.SubscriptionEditor;
import de.talnolor.notification.subscription.SubscriptionFactory;
import de.talnolor.preferences.RoutePreferences;
import de.talnolor.webbug.WebBugManager;
import de.talnolor.webbug.WebBugType;
import de.talnolor.ui.adapter.AttributeAdapter;
import de.talnolor.ui.adapter.BaseRealtimeAdapter;
import de.talnolor.ui.adapter.ConnectionBaseAdapter;
import de.talnolor.ui.adapter.TaggedMessageAdapter;
import de.talnolor.ui.adapter.ConnectionDetailsPagerAdapter;
import de.talnolor.ui.adapter.ConnectionDetailsAdapter;
import de.talnolor.ui.adapter.FooterMessageAdapter;
import de.talnolor.ui.adapter.TextRealtimeMessageAdapter;
import de.talnolor.ui.expand.TaggedMessageClickListener;
import de.talnolor.ui.editors.JourneyDetailsScreen;
import de.talnolor.ui.editors.ShareDialog;
import de.talnolor.ui.stationtable.overview.StationTableOverview;
import de.talnolor.ui.view.ConnectionDetailsHeaderView;
import de.talnolor.ui.view.ConnectionView;
import de.talnolor.ui.view.CustomListView;
import de.talnolor.ui.view.NavigationHeaderView;
import de.talnolor.ui.view.NavigationSwipeView;
import de.talnolor.ui.view.QuickactionView;
import de.talnolor.util.AndroidUtils;
import de.talnolor.util.FlightPlanUtils;
import de.talnolor.util.TextFormatter;
import de.talnolor.util.ViewUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * The Screen which displays all info available for a connection specified by the
 * user.
 */
public class ConnectionDetailsScreen extends TalnolorFragment {


    /**
     * Names of the subscribed journeys, separated by commas
     */
    private String subscribedNames = null;
    /**
     * List of the connection's sections, fed by connectionAdapter; item clicks go to
     * ItemClickHandler.
     */
    CustomListView connectionList;
    TextView dateText;
    private TextView offlineText;

    /**
     * Hidden at the start of every loadWeather call and made visible again by setInfoText as soon
     * as any single weather value arrives.
     */
    private ViewGroup weatherContainer;
    TextView temperatureText;
    TextView humidityText;
    TextView windSpeedText;
    TextView cloudinessText;
    TextView fogText;

    TextView noteText;
    ConnectionView connectionView;
    Button hoodButton;
    ProgressBar progressBar;
    /**
     * Map used for displaying navigation
     */
    MapScreen navigationMap;
    /**
     * The search-requester used to find details about the given connection.
     */
    ListeningLoader requester;
    /**
     * The connection currently shown; updateConnection replaces it and pushes the new one into
     * every adapter, so other code should not assign it directly.
     */
    Connection connection;
    /**
     * Result list the connection came from; null when the screen was opened without one, which
     * also leaves routeRequest null and turns off the swipe header.
     */
    de.talnolor.data.ConnectionList connections;
    /**
     * Timestamp shown by updateOfflineText: the saved time for a favorite, otherwise the list's
     * timestamp, otherwise the creation time; the constructor guarantees it is not null.
     */
    DateTime indoorMeta;
    /**
     * Indoor route search currently running, if any; startIndoorRoute cancels it before starting
     * the next, so at most one search reports to this screen.
     */
    ListeningLoader indoorWalkTask;
    de.talnolor.tariff.TariffResult tariffInfo;
    de.talnolor.tariff.TariffAdapter tariffHelper;
    ConnectionBaseAdapter connectionAdapter;
    /**
     * Upper and lower message adapters; their concrete type depends on whether tags on messages
     * are configured, and both are reseeded by updateConnection.
     */
    BaseRealtimeAdapter<Connection> upperMessageAdapter;
    BaseRealtimeAdapter<Connection> lowerMessageAdapter;
    /**
     * Controller of an attached navigation, or null; setNavigation creates or clears it, and
     * markResumed drops it once the navigation is stopped.
     */
    NavigationController navigationState;
    NavigationSwipeView navigationSwipe;
    NavigationHeaderView navigationHeader;
    TalnolorFragment previousScreen;
    SwipeRefreshLayout refreshLayout;
    ViewPager headPager;
    ViewGroup screenView;
    MapFragment mapFragment;
    /**
     * Map object returned by addStation for the whole connection; createMapFragment replaces it
     * with every new map fragment.
     */
    AbstractLayer routeOverlay;
    /**
     * Removed from the map on every map tap before the tap is passed on.
     */
    AbstractLayer previewOverlay;
    private ViewGroup connectionContainer;
    ConnectionDetailsPagerAdapter headPagerAdapter;
    /**
     * Button to resume
     */
    private Button resumeButton;
    boolean pendingLoad = false;
    /**
     * set when a navigation was just attached, so the next resume leaves it alone.
     */
    private boolean navigationJustSet = false;
    /**
     * skips pausing the navigation on the next pause
     */
    boolean suppressResume = false;
    /**
     * Set in markPaused while a running navigation is paused so setNavigationMode keeps the action
     * bar visible; markResumed clears it again.
     */
    private boolean forceActionBar = false;
    /**
     * holds the journey whose details are being loaded before it is shown
     */
    Journey pendingConnection = null;
    AlertDialog indoorDialog;
    /**
     * True while the child map fragment replaces the detail container; onCreateView uses it to put
     * the map back after the view is rebuilt.
     */
    boolean mapShown;
    private ConnectionCallback connectionListener;
    private SearchProgressListener requestListener;
    QuickactionView quickActions;
    /**
     * Copy of the result list's request, or null without a list; passed to the adapter, the header
     * views, push subscriptions and flight-plan buttons.
     */
    final ConnectionRequest routeRequest;
    /**
     * Command listener of this screen; update() is called after each map toggle so its state
     * follows mapShown.
     */
    private MapToggleCommand fragmentToggler;
    SotHint sotHintView;

    /**
     * Create a new Instance of ConnectionDetailsScreen
     *
     * @param context        environment of the app
     * @param previousScreen previous screen
     * @param connection     connection to display
     * @param connections    source collection for auto-requesting details (can be null)
     * @param requester      source collection for auto-requesting details (can be null)
     */
    public ConnectionDetailsScreen(AppEnvironment context,
                                   TalnolorFragment previousScreen, Connection connection, ConnectionList connections,
                                   ListeningLoader requester) {
        super(context);

        this.previousScreen = previousScreen;
        this.connection = connection;
        this.connections = connections;
        this.requester = requester;

        fragmentToggler = new MapToggleCommand(this);
        setCommandListener(fragmentToggler);

        setTitle(getAppContext().getString(R.string.haf_title_conn_details));
        // Copies the list's request only when a list exists; a null request later disables the
        // swipe header because setupToolbar also requires connections.
        routeRequest = connections == null ? null : new ConnectionRequest(
                connections.getRequest());
        connectionAdapter = new ConnectionDetailsAdapter(talnolorContext, connection,
                routeRequest);
        connectionAdapter
                .setChangeListener(new OverviewCallbackListener(this));
        connectionAdapter.setSelectionListener(new PlannerSelectListener(this));

        // With tags on messages, both lists use TaggedMessageAdapter with header and footer
        // resources from the registry; otherwise plain text and footer adapters are used.
        if (AppConfig.getInstance().isTagsOnMessagesUsed()) {
            ResourceRegistry resourceRegistry = ResourceRegistry.getInstance(talnolorContext.getContext());
            upperMessageAdapter = new TaggedMessageAdapter<Connection>(talnolorContext.getContext(),
                    resourceRegistry.get("ConnectionDetailsHeader"), connection);
            lowerMessageAdapter = new TaggedMessageAdapter<Connection>(talnolorContext.getContext(),
                    resourceRegistry.get("ConnectionDetailsFooter"), connection);

        } else {
            upperMessageAdapter = new TextRealtimeMessageAdapter<Connection>(talnolorContext.getContext(),
                    connection);
            lowerMessageAdapter = new FooterMessageAdapter(getAppContext(), connection);
        }
        // Registers for progress and results of detail loading; onDestroy removes this listener
        // again, and without a requester no listener is created at all.
        if (requester != null) {
            requestListener = new SearchProgressListener(this);
            requester.addListener(requestListener);
        }
        // Tariffs come from the connection's references; hasOverview on the result later decides
        // whether the ticket button is shown.
        tariffInfo = new de.talnolor.tariff.TariffOverviewBuilder().buildTariffs(
                talnolorContext, connection.getReferences(), true);

        // Favorites take precedence: their saved time wins over the result list's timestamp even
        // when a list was passed.
        if (FavoriteManager.isConnectionFavorite(getAppContext(), connection)) {
            indoorMeta = FavoriteManager.getConnectionTime(getAppContext(),
                    connection);
        } else if (connections != null) {
            indoorMeta = connections.getTimestamp();
        }
        // Falls back to the current time, so indoorMeta is never null after construction.
        if (indoorMeta == null) {
            indoorMeta = new DateTime();
        }
    }

    /**
     * @param journey (part of the connection of this screen or other) to show
     */
    void showPendingConnection(Journey journey) {
        // A null journey is ignored so callers can pass an unresolved lookup directly.
        if (journey == null) {
            return;
        }
        // An incomplete journey is only queued for serialized or JSON connections and only if none
        // is already pending; its details are then requested through attachToDialog, and any other
        // incomplete journey is ignored.
        if (!journey.isComplete()) {
            if ((connection instanceof SerializedConnection || connection instanceof JsonConnection)
                    && pendingConnection == null) {
                pendingConnection = journey;
                attachToDialog();
            }
        } else {
            // A complete journey clears the pending slot and opens the journey detail screen
            // directly.
            pendingConnection = null;
            JourneyDetailsScreen journeyDetailsScreen = new JourneyDetailsScreen(
                    talnolorContext, this, journey, journey.getDeparture(), false);
            talnolorContext.getTalnolorApp()
                    .showScreen(journeyDetailsScreen, this, 7);
        }
    }

    /**
     * Returns true only when an indoor server is configured and both sections carry indoor
     * locations, leaving the caller to fall back otherwise.
     */
    boolean startIndoorRoute(GisLocation walk) {
        Location2 start = walk.getDeparture().getIndoorStartLocation();
        Location2 target = walk.getArrival().getIndoorTargetLocation();
        if (AppConfig.getInstance().hasHciIndoorServer() && (start != null)
                && (target != null)) {
            // The loading dialog is cancelable; DialogCancelListener handles the cancel, and
            // indoorDialog keeps it reachable for the search listener.
            indoorDialog = new AlertDialog.Builder(getAppContext())
                    .setMessage(R.string.haf_indoor_walk_loading)
                    .setOnCancelListener(new DialogCancelListener(this)).create();
            indoorDialog.show();

            // The request time combines the connection's day number with the walk's departure
            // time, and the final flag is passed as true.
            ConnectionRequest conreq = new ConnectionRequest(start, target,
                    new DateTime(connection.getDate().getDayNumber(), walk.getDeparture()
                            .getDepartureTime()), true);
            conreq.setIndoorOnly(true);
            // Walk speed, mobility profile and maximum walk distance are copied from the user's
            // route preferences.
            RoutePreferences settings = RoutePreferences.get(talnolorContext);
            conreq.setWalkSpeed(settings.getWalkSpeed());
            conreq.setMobilityProfile(settings.getMobilityProfile());
            conreq.setMaxWalkDistance(settings.getMaxWalkDistance());
            if (indoorWalkTask != null) {
                // stop old search
                indoorWalkTask.cancel();
            }
            // The search runs through a cache created for this request; MapSearchListener receives
            // its result.
            indoorWalkTask = CacheFactory.createCache(getAppContext(), conreq);
            indoorWalkTask.addListener(new MapSearchListener(this));
            indoorWalkTask.start();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Opens the station table overview for the given location as a new screen on top of this one.
     */
    void showStationTable(Location2 location) {
        TalnolorFragment screen = StationTableOverview.createFromStation(talnolorContext, this,
                location);
        talnolorContext.getTalnolorApp().showScreen(screen, this,
                7);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle inState) {
        // The view tree is inflated only once and kept across view recreation, so listeners and
        // adapters are wired a single time.
        if (screenView == null) {
            screenView = (ViewGroup) inflater.inflate(
                    R.layout.haf_screen_connection_details, container, false);

            connectionContainer = (ViewGroup) screenView
                    .findViewById(R.id.view_connection_detail_container);
            // Pull-to-refresh works only when the layout's container is a SwipeRefreshLayout;
            // otherwise refreshLayout stays null.
            refreshLayout = connectionContainer instanceof SwipeRefreshLayout ? (SwipeRefreshLayout) connectionContainer
                    : null;
            if (refreshLayout != null) {
                refreshLayout.setOnRefreshListener(new RefreshListener(this));
                ViewUtils.setAccentColors(refreshLayout);
            }
            connectionView = (ConnectionView) screenView
                    .findViewById(R.id.connection_detail_head);
            connectionView.setFeedbackEnabled(false);
            headPager = (ViewPager) screenView
                    .findViewById(R.id.connection_detail_head_pager);
            // Must run after headPager and connectionView are looked up, because setupToolbar uses
            // both.
            setupToolbar();
            dateText = (TextView) screenView.findViewById(R.id.text_date);
            connectionList = (CustomListView) screenView
                    .findViewById(R.id.list_connection);
            connectionList.setAdapter(connectionAdapter);
            connectionList.setOnItemClickListener(new ItemClickHandler(this));

            CustomListView upperMessageList = (CustomListView) screenView
                    .findViewById(R.id.rt_upper_message_list);
            // Message lists are optional in the layout, so each is wired only when present.
            if (upperMessageList != null) {
                upperMessageList.setAdapter(upperMessageAdapter);
                upperMessageList.setOnItemClickListener(new TaggedMessageClickListener(
                        talnolorContext.getContext()));
            }
            CustomListView lowerMessageList = (CustomListView) screenView
                    .findViewById(R.id.rt_lower_message_list);
            if (lowerMessageList != null) {
                lowerMessageList.setAdapter(lowerMessageAdapter);
                lowerMessageList.setOnItemClickListener(new TaggedMessageClickListener(
                        talnolorContext.getContext()));
            }

            noteText = (TextView) screenView.findViewById(R.id.text_note);

            // set up action header
            ConnectionDetailsHeaderView summaryHeader = (ConnectionDetailsHeaderView) screenView
                    .findViewById(R.id.connection_detail_summary_header);
            if (summaryHeader != null) {
                summaryHeader.setData(talnolorContext, routeRequest, connection);
            }

            // set up action bar
            quickActions = (QuickactionView) screenView
                    .findViewById(R.id.connection_detail_navigation_quickactions);
            // The quick action bar is optional; every button's visibility and listener depend on
            // it being in the layout.
            if (quickActions != null) {
                quickActions.applyVisibility(new PlannerOptionsFlags(AppConfig
                        .getInstance()));

                quickActions.setPushListener(new NotificationClickListener(this));
                quickActions.setExportListener(new ExportClickListener(this));
                quickActions.setCalendarListener(new ShareClickListener(this));
                quickActions.setMapListener(new MapClickListener(this));
                quickActions.setNavigateListener(new MapOpenListener(this));

                quickActions.setSaveListener(new SaveConnectionClickListener(this));

                // Without any Journey section there is nothing to subscribe to, so the push button
                // is disabled before setupSubscriptionState may change it further.
                if (!hasTransportSection()) {
                    quickActions.setPushButtonEnabled(false);
                }

                boolean ticketEnabled = tariffInfo.hasOverview();
                quickActions.setTicketButtonVisibility(ticketEnabled);
                quickActions.setTicketListener(new TariffClickListener(this));
                setupSubscriptionState(connection, screenView, quickActions);
            }

            // navigation header, needs to be visible instead of quick actions
            navigationHeader = (NavigationHeaderView) screenView
                    .findViewById(R.id.connection_detail_navigation_header);
            if (navigationHeader != null) {
                navigationHeader
                        .setButtonNavigationStopListener(new NavigateClickListener(this));
                navigationHeader
                        .setButtonNavigationModeListener(new StartClickListener(this));
            }
            // navigation swipe below navigation header
            navigationSwipe = (NavigationSwipeView) screenView
                    .findViewById(R.id.navigation_swipe);
            if (navigationSwipe != null) {
                // The swipe view follows a running navigation engine when one is attached,
                // otherwise it shows the plain connection.
                if ((navigationState != null)
                        && (navigationState.getEngine() != null)) {
                    navigationSwipe.setNavigationManager(talnolorContext,
                            navigationState.getEngine());
                } else {
                    navigationSwipe.setConnection(talnolorContext, connection);
                }
                navigationSwipe
                        .addListener(new ConnectionChangeListener(this));
            }
            // button to resume (navigation)
            resumeButton = (Button) screenView.findViewById(R.id.button_nav_resume);
            if (resumeButton != null) {
                resumeButton.setOnClickListener(new ResumeClickListener(this));
            }

            // set up status / message view
            progressBar = (ProgressBar) screenView
                    .findViewById(R.id.progress_load);

            // Initial navigation look: resumable and paused state from an attached controller, or
            // everything off when none exists.
            if (navigationState != null) {
                setNavigationMode(navigationState.canResume(),
                        navigationState.isPaused());
            } else {
                setNavigationMode(false, false);
            }

            hoodButton = (Button) screenView.findViewById(R.id.button_hood);
            if (hoodButton != null) {
                // Shown only when known routes are enabled; otherwise removed from the layout.
                if (AppConfig.getInstance().isKnownRoutesEnabled()) {
                    hoodButton.setOnClickListener(new CacheClearClickListener(this));
                } else {
                    hoodButton.setVisibility(View.GONE);
                }
            }
            CustomListView cListView = (CustomListView) screenView
                    .findViewById(R.id.connection_detail_legend_list);
            if (cListView != null) {
                Group<Attribute> usedAttributes = connectionAdapter.collectProducts();
                // The legend of used attributes is hidden when the connection uses none.
                if (usedAttributes.size() == 0) {
                    cListView.setVisibility(View.GONE);
                } else {
                    cListView.setAdapter(new AttributeAdapter(getAppContext(),
                            usedAttributes, null));
                }
            }

            View soTView = screenView.findViewById(R.id.sot_hint_layout);
            sotHintView = new SotHintView(talnolorContext, soTView);
            sotHintView.setConnections(connections);

            offlineText = (TextView) screenView.findViewById(R.id.text_offline);

            // weather views
            weatherContainer = (ViewGroup) screenView.findViewById(R.id.weather_container);
            temperatureText = (TextView) screenView.findViewById(R.id.text_temperature);
            humidityText = (TextView) screenView.findViewById(R.id.text_humidity);
            windSpeedText = (TextView) screenView.findViewById(R.id.text_windSpeed);
            cloudinessText = (TextView) screenView.findViewById(R.id.text_cloudiness);
            fogText = (TextView) screenView.findViewById(R.id.text_fog);
        } else {
            // re-use the already created view
            if (screenView.getParent() != null) {
                ((ViewGroup) screenView.getParent()).removeView(screenView);
            }
        }
        // Restores the map after the view is rebuilt, without animation.
        if (mapShown) {
            showMapFragment(false);
        }
        if (FlightPlanUtils.isFlightPlanEnabled()) {
            FlightPlanUtils.setupFlightInfoButtons(routeRequest, screenView,
                    talnolorContext, this);
        }
        return screenView;
    }

    /**
     * Collects the indices of all Journey sections and, separately, those that cannot be
     * subscribed, then picks the message from the two counts.
     */
    private void setupSubscriptionState(Connection connection, View view, QuickactionView actions) {

        // Example: sections walk, journey A (subscribable), walk, journey B (not) give [1,3] and
        // [3], so the partial branch shows "A".
        if (AppConfig.getInstance().isConnectionSubscriptionEnabled()) {
            List<Integer> notificationSubs = new LinkedList<Integer>();
            List<Integer> transportElement = new LinkedList<Integer>();
            for (int i = 0; i < connection.getSectionCount(); i++) {
                if (connection.getSection(i) instanceof Journey) {
                    transportElement.add(i);
                    if (!connection.getSection(i).isSubscribable()) {
                        notificationSubs.add(i);
                    }
                }
            }
            // Equal sizes mean no journey can be subscribed, which includes a connection without
            // any journey (0 and 0); the push button is then disabled.
            if (transportElement.size() == notificationSubs.size()) {
                // Subscription disabled
                showSubscriptionMessage(
                        view,
                        view.getContext().getString(R.string.haf_connection_subscription_disabled),
                        R.drawable.haf_subscription_disabled);

                // Disable buttons
                actions.setPushButtonEnabled(false);
                actions.setPushButtonImage(R.drawable.haf_subscription_disabled_big);

            } else if (!notificationSubs.isEmpty()) {
                String names = "";

                for (int i = 0; i < transportElement.size(); i++) {
                    Leg leg = connection.getSection(transportElement.get(i));
                    if (leg.isSubscribable()) {
                        names += leg.getName() + ", ";
                    }
                }
                // Trims the trailing ", "; in this branch at least one journey is subscribable, so
                // names is never empty here.
                names = names.subSequence(0,
                        names.length() - ", ".length()).toString();
                // Subscribed
                showSubscriptionMessage(
                        view,
                        view.getContext().getString(
                                R.string.haf_connection_subscription_sub,
                                names), R.drawable.haf_subscription);
                // Later used as the subscription id in showPushNotification.
                subscribedNames = names;
            }
        }

    }


    private void showSubscriptionMessage(View view, String sentence, int drawable) {
        // A ViewStub replaces itself when inflated, so this works once per view; the branches
        // above call it at most once, and only while the view is first built.
        View stub = ((ViewStub) view.findViewById(R.id.stub_subscription_state_message))
                .inflate();
        ((ImageView) stub.findViewById(R.id.attribute_icon))
                .setImageResource(drawable);
        ((TextView) stub.findViewById(R.id.attribute_text)).setText(sentence);
    }

    /**
     * Sets up the swipeable connection header, or shows the plain header view.
     */

    final void setupToolbar() {
        // The swipeable header needs a result list and the config switch; otherwise the pager is
        // removed and the static header shown.
        if (connections != null && AppConfig.getInstance().isDetailsSwipeHeader()) {
            // display new view
            headPagerAdapter = new ConnectionDetailsPagerAdapter(talnolorContext);
            headPager.setAdapter(headPagerAdapter);

            headPagerAdapter.setConnections(connections);
            headPagerAdapter.notifyDataSetChanged();

            // select correct panel
            int index = 0;
            // Finds the shown connection by identity; if it is not in the list, the first page is
            // selected.
            for (int i = 0; i < connections.getConnectionCount(); ++i) {
                if (connection == connections.getConnection(i)) {
                    index = i;
                }
            }
            // With an earlier entry and header scrolling enabled, the index shifts by one, so list
            // position 2 selects pager page 3.
            if (connections.hasEarlierEntry() && AppConfig.getInstance().isDetailsSwipeHeaderScroll()) {
                ++index;
            }
            headPager.setCurrentItem(index);
            headPager.addOnPageChangeListener(new ConnectionPageChangeListener(this));
            headPager.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the static header measured and laid out while the
            // pager is shown, and a global layout listener is attached to it.
            connectionView.setVisibility(View.INVISIBLE);
            connectionView.setConnection(routeRequest, connection, -1, false, true, false);
            connectionView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutHeightListener(this));
        } else {
            // leave toolbar invisible, show old header view
            headPager.setVisibility(View.GONE);
            connectionView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stops at the first Journey section; only walks and other non-journey sections give false.
     */
    private boolean hasTransportSection() {
        boolean result = false;
        for (int i = 0; i < connection.getSectionCount(); i++) {
            if (connection.getSection(i) instanceof Journey) {
                return true;
            }
        }
        return result;
    }

    @Override
    public void markResumed() {
        // Swipe pages are refreshed before the base class marks the screen resumed.
        if (navigationSwipe != null) {
            navigationSwipe.refreshPages();
        }
        super.markResumed();

        WebBugManager.send(WebBugType.SHOW_CONNECTION_DETAILS);

        refreshUi();
        connectionAdapter.onStart();
        forceActionBar = false;
        // Right after setNavigation this block is skipped once; otherwise a stopped navigation is
        // dropped and the view leaves navigation mode, and a not-started one is resumed if paused.
        if (!navigationJustSet && navigationState != null) {
            if (navigationState.isStopped()) {
                setNavigationMode(false, false);
                navigationState = null;
            } else if (!navigationState.isStarted()) {
                navigationState.resumeIfPaused();
            }
        }
        navigationJustSet = false;
    }

    @Override
    public boolean handleMapTap(MapFragment map) {
        // Without a connection the tap is not handled; otherwise the route is drawn on the main
        // thread.
        if (connection == null) {
            return false;
        }
        addConnectionToMap(connection, map);
        return true;
    }

    private void addConnectionToMap(Connection connection, MapFragment map) {
        AndroidUtils.runOnMainThread(new MapUpdateTask(this, map, connection));
    }

    @Override
    public void onMapTap(MapFragment map) {
        if (previewOverlay != null) {
            map.removeMapObject(previewOverlay);
        }
        super.onMapTap(map);
    }

    @Override
    public void markPaused() {
        // Stops what markResumed started on the adapter.
        connectionAdapter.onStop();
        // A running navigation is paused when leaving, unless suppressResume asks to skip it once;
        // the action bar is forced visible so setNavigationMode will not hide it meanwhile.
        if (!suppressResume && navigationState != null
                && navigationState.isStarted()) {
            talnolorContext.getTalnolorApp().getSupportActionBar().show();
            forceActionBar = true;
            navigationState.pauseIfStarted();
        }
        // suppressResume only lasts for a single pause.
        suppressResume = false;
        super.markPaused();
    }

    /**
     * The app's page switching replaces the shown page without a back stack, which destroys it; a
     * screen shown again (back from fares, map or alarm) is created anew and listens again.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the same listener object the constructor created; onDestroy removes it.
        if (requester != null) {
            requester.addListener(requestListener);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if ((requester != null) && (requestListener != null)) {
            requester.removeListener(requestListener);
        }
    }

    final void refreshUi() {
        // Posts DetailsRefreshTask to the UI thread, so this method may be called from any thread.
        talnolorContext.getTalnolorApp().runOnUiThread(new DetailsRefreshTask(this));
    }

    void loadWeather(Location2 loc, Date t) {

        // With destination weather switched off, the container is hidden and nothing is fetched.
        if (!AppConfig.getInstance().isDestinationWeatherShown()) {
            if (weatherContainer != null) {
                weatherContainer.setVisibility(View.GONE);
            }
            return;
        }

        // Everything is hidden before the fetch so values from an earlier location never stay
        // visible; setInfoText reveals each field as its value arrives.
        if (weatherContainer != null) {
            weatherContainer.setVisibility(View.GONE);
        }

        if (temperatureText != null) {
            temperatureText.setVisibility(View.GONE);
        }
        if (humidityText != null) {
            humidityText.setVisibility(View.GONE);
        }
        if (windSpeedText != null) {
            windSpeedText.setVisibility(View.GONE);
        }
        if (cloudinessText != null) {
            cloudinessText.setVisibility(View.GONE);
        }
        if (fogText != null) {
            fogText.setVisibility(View.GONE);
        }

        GeoPoint destination = new GeoPoint(loc);

        // Multiplying by 1.0 forces floating-point division; integer coordinates in millionths of
        // a degree become degrees, e.g. Y 52520000 gives latitude 52.52.
        double lat = destination.getY() * 1.0 / 1000000;
        double lon = destination.getX() * 1.0 / 1000000;

        // The fetch runs on its own thread and reports back through setInfoText.
        new WeatherFetchThread(this, lat, lon, t).start();
    }

    /**
     * Missing views or values are skipped; otherwise it shows the container and writes e.g. label
     * "Temperature", value "12" and unit "°C" as "Temperature: 12°C".
     */
    final void setInfoText(TextView textView, int resId, String value, String unit) {
        if (textView == null) {
            return;
        }

        if (value == null) {
            return;
        }
        String name = getAppContext().getResources().getString(resId);

        weatherContainer.setVisibility(View.VISIBLE);
        textView.setVisibility(View.VISIBLE);
        textView.setText(name + ": " + value + unit);
    }

    /**
     * Clears minutes, seconds and milliseconds and adds one hour in the default time zone:
     * 14:20:35 gives 15:00:00, and an exact 14:00:00 also gives 15:00:00.
     */
    static Date roundUpToHour(Date input) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(input);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.add(Calendar.HOUR_OF_DAY, 1);

        return calendar.getTime();
    }

    final void updateOfflineText() {
        if (offlineText == null) {
            return;
        }
        // && binds tighter than ||: shown for a favorite with a timestamp, or in hybrid search
        // mode when the result list was loaded offline.
        boolean hasOfflineData = FavoriteManager.isConnectionFavorite(
                getAppContext(), connection)
                && indoorMeta != null
                || AppConfig.getInstance().getSearchMethod() == SearchMethod.HYBRID
                && connections != null && connections.isOffline();
        offlineText.setVisibility(hasOfflineData ? View.VISIBLE : View.GONE);
        if (hasOfflineData) {
            offlineText.setText(TextFormatter.formatTimeNotice(getAppContext(),
                    indoorMeta));
        }
    }

    public final void updateConnection(Connection newConnection) {
        // The new connection is pushed into the section adapter, tariffs, both message adapters
        // and the swipe view before the UI is refreshed.
        connection = newConnection;
        connectionAdapter.setData(connection);
        connectionAdapter.refresh();

        tariffInfo = new de.talnolor.tariff.TariffOverviewBuilder().buildTariffs(
                talnolorContext, connection.getReferences(), true);

        upperMessageAdapter.setData(connection);
        upperMessageAdapter.refresh();
        lowerMessageAdapter.setData(connection);
        lowerMessageAdapter.refresh();
        if (navigationSwipe != null) {
            navigationSwipe.setConnection(talnolorContext, connection);
        }
        refreshUi();
        talnolorContext.getTalnolorApp().refreshMainView();
        // The listener is notified last, after all views already show the new connection.
        if (connectionListener != null) {
            connectionListener.onConnectionSelected(connection);
        }
    }

    /**
     * Asks the requester passed to this screen for the details of the
     * connection and shows the progress meanwhile. Does nothing without a
     * requester.
     */
    public void attachToDialog() {
        if (requester != null) {
            setProgressVisible(true);
            requester.loadDetails(connection);
        }
    }

    /**
     * Shows or hides the progress indicator on the UI thread.
     */
    void setProgressVisible(final boolean visible) {
        talnolorContext.getTalnolorApp().runOnUiThread(
                new RefreshIndicatorTask(this, visible));
    }

    /**
     * Always hides the progress indicator; the message itself only appears while the fragment is
     * visible.
     */
    void showErrorMessage(String message) {
        // no success, show error message
        setProgressVisible(false);
        if (isVisible()) {
            talnolorContext.getTalnolorApp().showMessage(message, false);
        }

    }

    /**
     * Set appearence for navigation mode
     *
     * @param visible use navigation appearance
     * @param paused  use resume button appearance (navigation must not be visisble
     *                then)
     */
    public void setNavigationMode(boolean visible, boolean paused) {

        // Navigation mode hides the action bar unless a paused navigation forced it visible.
        if (visible && !forceActionBar) {
            talnolorContext.getTalnolorApp().getSupportActionBar().hide();
        } else {
            talnolorContext.getTalnolorApp().getSupportActionBar().show();
        }

        if (navigationSwipe != null) {
            navigationSwipe.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if (navigationHeader != null) {
            navigationHeader.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        // Quick actions and the swipe header are shown exactly when the navigation views are
        // hidden; the resume button follows paused independently.
        if (quickActions != null) {
            quickActions.setVisibility(visible ? View.GONE : View.VISIBLE);
        }
        if (headPager != null) {
            headPager.setVisibility(visible ? View.GONE : View.VISIBLE);
        }
        if (resumeButton != null) {
            resumeButton.setVisibility(paused ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Set a navigation manager for this connection
     *
     * @param navigationManager navigationManager to set, null to clear.
     * @param navigationMap     used to display the navigation
     */
    public void setNavigation(NavigationManager navigationManager,
                              MapScreen navigationMap) {
        // Null clears the controller and map and leaves navigation mode.
        if (navigationManager == null) {
            navigationState = null;
            this.navigationMap = null;
            setNavigationMode(false, false);
        } else {
            // Only a controller for a different engine is stopped; for the same engine the
            // controller is replaced without stopping it.
            if ((navigationState != null)
                    && (navigationState.getEngine() != navigationManager)) {
                navigationState.stop();
            }
            this.navigationState = new NavigationController(this,
                    navigationManager);
            this.navigationMap = navigationMap;
            // Makes the next markResumed leave this fresh navigation untouched.
            this.navigationJustSet = true;
            if (navigationSwipe != null) {
                navigationSwipe.setNavigationManager(talnolorContext, navigationManager);
            }
            setNavigationMode(navigationState.canResume(),
                    navigationState.isPaused());
        }
    }

    /**
     * Without a leg the whole route overlay is shown; with a leg the camera jumps without
     * animation to the leg's points.
     */
    private MapFragment createMapFragment(@Nullable Leg leg) {
        MapFragment map;

        map = new MapFragment(talnolorContext, this);
        routeOverlay = map.addStation(connection);

        if (leg == null) {
            map.showMapObject(routeOverlay);
        } else {
            map.moveCamera(new CameraBuilder()
                    .setAnimated(false)
                    .setPoints(getMapPoints(leg)));
        }
        return map;
    }

    /**
     * The map fragment replaces the child container; with animation the detail container fades out
     * and HideAfterAnimationListener hides it, otherwise it is hidden at once.
     */
    void showMapFragment(boolean animate) {
        mapFragment = createMapFragment((Leg) null);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (animate) {
            transaction.setCustomAnimations(R.anim.haf_fade_in, R.anim.haf_fade_out);
        }
        transaction.replace(R.id.fragment_connection_detail, mapFragment)
                .commit();

        if (connectionContainer != null) {
            if (animate) {
                Animation animator = AnimationUtils.loadAnimation(getAppContext(),
                        R.anim.haf_fade_out);
                animator.setAnimationListener(new HideAfterAnimationListener(this, connectionContainer));
                connectionContainer.startAnimation(animator);
            } else {
                connectionContainer.setVisibility(View.GONE);
            }
        }
        // mapShown lets onCreateView restore the map, and the toggler is updated to match.
        mapShown = true;
        fragmentToggler.update();
    }

    /**
     * Removes the fragment last created by showMapFragment and fades the detail container back in.
     */
    final void hideMapFragment() {
        getChildFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.haf_fade_in, R.anim.haf_fade_out)
                .remove(mapFragment)
                .commit();

        if (connectionContainer != null) {
            connectionContainer.setVisibility(View.VISIBLE);
            Animation animator = AnimationUtils.loadAnimation(getAppContext(),
                    R.anim.haf_fade_in);
            connectionContainer.startAnimation(animator);
        }
        mapShown = false;
        fragmentToggler.update();
    }

    /**
     * Opens a separate map screen instead of the in-place child map.
     */
    void showMapForConnection(@Nullable Leg leg) {
        talnolorContext.getTalnolorApp().showScreen(createMapFragment(leg), this,
                7);
    }

    /**
     * Points in order departure, polyline, arrival: a leg with a three-point polyline gives five
     * points.
     */
    private GeoPoint[] getMapPoints(@NonNull Leg leg) {
        List<GeoPoint> list = new ArrayList<GeoPoint>();
        list.add(leg.getDeparture().getLocation().getCoordinates());
        if (leg.hasPolyline()) {
            list.addAll(leg.getPolyline());
        }
        list.add(leg.getArrival().getLocation().getCoordinates());

        return list.toArray(new GeoPoint[list.size()]);
    }

    final void showDetailsDialog() {

        // CalendarExportListener receives what the user chooses in the share dialog.
        ShareDialog dialog = new ShareDialog(getAppContext(), connection,
                new CalendarExportListener(this));
        dialog.show();
    }

    final void showPushNotification() {
        // subscribedNames, set only in the partial-subscription case and otherwise null, becomes
        // the subscription id.
        Subscription subscription = SubscriptionFactory
                .createFromSubscription(talnolorContext.getContext(), connection, routeRequest);
        subscription.setSubscriptionId(subscribedNames);
        PushSubscriptionScreen screen = new PushSubscriptionScreen(
                talnolorContext, new SubscriptionEditor(subscription), this, new PushNotificationTask(this));

        talnolorContext.getTalnolorApp().showScreen(screen, this,
                7);
    }

    final void subscribePush() {
        AppEnvironment context = talnolorContext;
        // Finds a stored subscription by the connection's ANYDAY checksum, so the same connection
        // on another day matches.
        String id = SubscriptionStore.findIdByChecksum(context.getContext(),
                ConnectionChecksum.getChecksum(connection,
                        TalnolorDataTypes.ConnectionChecksumType.ANYDAY));
        // The alarm view is pushed first and the notification page second, both under the "push"
        // tag.
        PushAlarmView view = new PushAlarmView(context, null);
        context.getTalnolorApp().pushStack(view, null, "push",
                12);
        NotificationPage page = new NotificationPage(
                context, id, view);
        context.getTalnolorApp().pushTaggedScreen(page, null, "push",
                7);
    }

    public void setConnectionListener(ConnectionCallback listener) {
        connectionListener = listener;
    }

    /**
     * Returns the first Journey section whose departure location id and departure time equal those
     * of the given journey's departure, or null when none matches; walks are never returned.
     */
    Journey findMatchingConnection(Journey journey) {

        Section section = journey.getDeparture();
        for (int i = 0; i < connection.getSectionCount(); i++) {
            if (connection.getSection(i) instanceof Journey) {
                Journey otherJourney = (Journey) connection.getSection(i);
                if ((otherJourney.getDeparture().getLocation().getId() == section.getLocation()
                        .getId())
                        && (otherJourney.getDeparture().getDepartureTime() == section
                        .getDepartureTime())) {
                    return otherJourney;
                }
            }
        }
        return null;

    }

}
