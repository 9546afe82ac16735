package de.talnolor.ui.editors;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.talnolor.actions.JourneyActionsDialog;
import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;
import de.talnolor.app.AppEnvironment;
import de.talnolor.app.config.resources.ResourceRegistry;
import de.talnolor.data.Departure;
import de.talnolor.data.TalnolorDataTypes.MessageGroup;
import de.talnolor.data.RouteBase;
import de.talnolor.data.Section;
import de.talnolor.fetch.ConnectionTaskFactory;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.ui.adapter.BaseRealtimeAdapter;
import de.talnolor.ui.adapter.TaggedMessageAdapter;
import de.talnolor.ui.adapter.FilteredStationAdapter;
import de.talnolor.ui.adapter.StopLineListAdapter;
import de.talnolor.ui.expand.TaggedMessageClickListener;
import de.talnolor.ui.locationinfo.PushAboScreen;
import de.talnolor.ui.planner.options.MessageGroupSelector;
import de.talnolor.ui.planner.options.MessageGroupFilter;
import de.talnolor.ui.stationtable.overview.StationTableOverview;
import de.talnolor.ui.view.CustomListView;
import de.talnolor.ui.view.StopSequenceHeaderView;
import de.talnolor.util.ProductIcons;
import de.talnolor.util.ViewUtils;

/**
 * Displays a departure's list of stops as well as its attributes and messages.
 */
public class JourneyDetailsFragment extends Fragment {

    /**
     * Opens the map and is told to refresh its actions on every controls update.
     */
    JourneyDetailsActions actionHandler;

    /**
     * the application environment
     */
    AppEnvironment app;

    /**
     * The current departure.
     */
    Departure journey;

    /**
     * The selected stop.
     */
    private Section connection;

    /**
     * the view hosted by this fragment
     */
    ViewGroup rootView;

    /**
     * The screen hosting this fragment, used as parent for opened screens.
     */
    private JourneyDetailsScreen callback;

    /**
     * The adapter showing the product attributes of the journey.
     */
    FilteredStationAdapter overviewAdapter;

    /**
     * The adapter used to get and display the stops of the journey.
     */
    StopLineListAdapter stopsAdapter;

    /**
     * The adapter used to get and display the upper set of error/info messages.
     */
    BaseRealtimeAdapter<RouteBase> upperAdapter;

    /**
     * The adapter used to get and display the lower set of error/info messages.
     */
    BaseRealtimeAdapter<RouteBase> lowerAdapter;

    /**
     * Used to control swipe-to-refresh, if supported
     */
    SwipeRefreshLayout swipeRefresh;

    /**
     * View displaying the retrieved notes.
     */
    TextView notesView;

    /**
     * button to open the map
     */
    TextView mapButton;

    /**
     * button opening the journey actions
     */
    TextView tripSearchButton;

    /**
     * button that links to train push dialog
     */
    View pushButton;

    /**
     * the stops view
     */
    CustomListView stopsList;

    /**
     * The view showing an error message.
     */
    TextView errorView;

    /**
     * the progress bar
     */
    ProgressBar progressBar;

    /**
     * the header view
     */
    StopSequenceHeaderView summaryHeader;

    /**
     * the list showing the upper set of error/info messages.
     */
    CustomListView upperMessageList;

    /**
     * the list showing the lower set of error/info messages.
     */
    CustomListView lowerMessageList;

    /**
     * set to true while loading details
     */
    boolean loading;

    /**
     * Creates a new instance.
     *
     * @param context the context providing access to application resources
     * @param journey the journey describing the connection
     * @param stop the stop to show in visual context
     * @param callback the screen hosting this fragment
     * @param actionHandler the handler for map and action updates
     */
    public JourneyDetailsFragment(AppEnvironment context, Departure journey, Section stop, @NonNull JourneyDetailsScreen callback, @NonNull JourneyDetailsActions actionHandler) {
        this.app = context;
        this.journey = journey;
        this.connection = stop;
        this.callback = callback;
        this.actionHandler = actionHandler;

        // The adapters are built in the constructor, so they exist before onCreateView binds them
        // and before any load finishes.
        overviewAdapter = new FilteredStationAdapter(context.getContext(), null);
        stopsAdapter = new StopLineListAdapter(context.getContext());

        // With a null journey, upperAdapter and lowerAdapter stay null. ViewUpdateRunnable tests
        // journey first and never reads their counts.
        if (journey != null) {
            // With tags enabled, header and footer tag sets pick the messages. Otherwise messages
            // are split by MessageGroup.LOWER.
            if (AppConfig.getInstance2().isTagsOnMessagesUsed()) {
                ResourceRegistry creator = ResourceRegistry.getInstance(context.getContext());
                // getJourneyDay() is still null here when the route has not been loaded.
                upperAdapter = new TaggedMessageAdapter<>(context.getContext(), creator.get("JourneyDetailsHeader"), getJourneyDay());
                lowerAdapter = new TaggedMessageAdapter<>(context.getContext(), creator.get("JourneyDetailsFooter"), getJourneyDay());
            } else {
                upperAdapter = new MessageGroupFilter<>(context.getContext(), journey.getRoute(), new MessageGroupSelector(false, MessageGroup.LOWER));
                lowerAdapter = new MessageGroupFilter<>(context.getContext(), getJourneyDay(), MessageGroup.LOWER);
            }

            stopsAdapter.setMode(new ProductIcons(context.getContext(), journey).getColor2());

            // A known route fills the adapters at once. Otherwise loading starts before any view
            // exists, and onCreateView then shows it as in progress.
            if (journey.hasRoute()) {
                stopsAdapter.setConnection(journey.getRoute());
                overviewAdapter.setFilter(journey.getRoute());
            } else {
                loadDetails();
            }
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.haf_screen_journey_details_container, container, false);

        // activate swipe-to-refresh
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh);
        // Some layouts have no swipe layout. Swipe is enabled under the same condition
        // ControlsUpdateRunnable uses to choose it over the progress bar.
        if (swipeRefresh != null) {
            swipeRefresh.setOnRefreshListener(new JourneyRefreshListener(this));
            ViewUtils.setAccentColors(swipeRefresh);
            swipeRefresh.setEnabled(AppConfig.getInstance2().isSwipeRefreshEnabled()
                    && AppConfig.getInstance2().isOnlineAllowed());
        }

        notesView = (TextView) rootView.findViewById(R.id.text_note);
        mapButton = (TextView) rootView.findViewById(R.id.button_map);

        pushButton = rootView.findViewById(R.id.text_journey_set_push);
        // The layout must contain this view, since it is used here without a null check.
        // ControlsUpdateRunnable later re-evaluates its visibility together with readiness.
        if (!AppConfig.getInstance2().hasPushFlag(1)
                || !AppConfig.getInstance2().getBoolean("ENABLE_TRAIN_PUSH", false)) {
            pushButton.setVisibility(View.GONE);
        }

        tripSearchButton = (TextView) rootView.findViewById(R.id.text_trip_search);
        summaryHeader = (StopSequenceHeaderView) rootView.findViewById(R.id.connection_overview_summary_header);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_load);
        errorView = (TextView) rootView.findViewById(R.id.text_error_message);
        updateControls();

        stopsList = (CustomListView) rootView.findViewById(R.id.list_stops);
        // stopsList must exist in the layout, because it is used unchecked here and in
        // setupClickListeners.
        stopsList.setAdapter(stopsAdapter);
        CustomListView list = (CustomListView) rootView.findViewById(R.id.product_attr_list);
        if (list != null) {
            list.setAdapter(overviewAdapter);
        }

        upperMessageList = (CustomListView) rootView.findViewById(R.id.rt_upper_message_list);
        if (upperMessageList != null) {
            upperMessageList.setAdapter(upperAdapter);
            upperMessageList.setOnItemClickListener(new TaggedMessageClickListener(rootView.getContext()));
        }

        lowerMessageList = (CustomListView) rootView.findViewById(R.id.rt_lower_message_list);
        if (lowerMessageList != null) {
            lowerMessageList.setAdapter(lowerAdapter);
            lowerMessageList.setOnItemClickListener(new TaggedMessageClickListener(rootView.getContext()));
        }

        // Listeners are attached only after every view has been looked up above.
        setupClickListeners();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The content is refreshed on every return to the foreground. Tracking started here is
        // stopped in onPause.
        updateContent();
        stopsAdapter.startTracking();
    }

    @Override
    public void onPause() {
        // Tracking is stopped before the fragment pauses, pairing with onResume.
        stopsAdapter.stopTracking();
        super.onPause();
    }

    public void refresh() {
        loadDetails();
        // loading is already true at this point, so the controls show the pending load.
        updateControls();
    }

    private void loadDetails() {
        // Set before the request so readiness stays false until the load clears it. journey must
        // not be null here.
        loading = true;
        journey.loadRoute(ConnectionTaskFactory.getInstance(app.getContext()), new JourneyLoadCallback(this));
    }

    /**
     * gets the journey day
     *
     * @return the day/route of the current journey or null if this day was not loaded yet
     */
    final RouteBase getJourneyDay() {
        return journey != null ? journey.getRoute() : null;
    }

    /**
     * scrolls to the selected stop
     */
    final void scrollToHighlight() {
        // Without a selected stop, or if the adapter finds no view for it, nothing scrolls.
        View stopView = (connection != null) ? stopsAdapter.findStopView(connection) : null;

        if (stopView != null) {
            app.getTalnolorApp().runOnUiThread(
                    new ScrollToViewRunnable(this, stopView)
            );
        }
    }

    /**
     * sets up the click listeners for rootView buttons
     */
    final void setupClickListeners() {
        // set up map button listener
        if (mapButton != null) {
            // This listener opens the map through actionHandler.
            mapButton.setOnClickListener(new MapClickListener(this));
        }

        if (tripSearchButton != null) {
            tripSearchButton.setOnClickListener(
                    new JourneyActionClickListener(this)
            );
        }

        if (pushButton != null) {
            // Opens push options with every stop selectable.
            pushButton.setOnClickListener(new ShowAllStopsListener(this));
        }

        stopsList.setOnItemClickListener(new StopItemClickListener(this));
    }

    /**
     * shows push options for specified index
     *
     * @param selectedIndex the stop to select or -1 if all stops should be selectable
     */
    public void showStopDetails(int selectedIndex) {
        // A non-negative index requests a notification for that stop directly without showing the
        // screen. -1 shows the screen itself.
        PushAboScreen screen = new PushAboScreen(app, journey, callback, selectedIndex);

        if (selectedIndex >= 0) {
            screen.onNotifyRequested();
        } else {
            app.getTalnolorApp().showScreen(screen, callback, 7);
        }
    }

    /**
     * shows the station table for a stop
     *
     * @param stop the stop to show the station table for, can be null
     */
    public void showStationTable(Section stop) {
        // A null stop is ignored.
        if (stop != null) {
            TalnolorFragment stationTableOverview = StationTableOverview.createFromStation(app, callback, stop.getLocation());
            app.getTalnolorApp().showScreen(stationTableOverview, callback, 7);
        }
    }

    /**
     * shows the dialog with actions available on current journey
     */
    public void showJourneyActions() {
        JourneyActionsDialog ja = new JourneyActionsDialog(app, callback, app.getTalnolorApp().getCurrentScreen(),
                journey);
        ja.show();
    }

    /**
     * updates the display and notifies changed data sets
     */
    final void updateContent() {
        // Goes through runOnUiThread, so it may be called from any thread.
        app.getTalnolorApp().runOnUiThread(new ViewUpdateRunnable(this));
    }

    /**
     * Enables/disables progress and error view, and map button.
     */
    final void updateControls() {
        app.getTalnolorApp().runOnUiThread(new ControlsUpdateRunnable(this));
    }

    /**
     * checks whether the journey details are ready for interaction
     *
     * @return <code>true</code> if the current load operation has finished
     */
    public boolean isDetailsReady() {
        // A finished load that produced no route also leaves this false.
        return !loading && getJourneyDay() != null;
    }
}
