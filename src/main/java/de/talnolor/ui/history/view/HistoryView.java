package de.talnolor.ui.history.view;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.favorites.FavoriteManager;
import de.talnolor.data.favorites.RelationHistoryManager;
import de.talnolor.location.setter.LocationSetter;
import de.talnolor.maps.fragment2.MapFragment;
import de.talnolor.ticket.TicketListScreen;
import de.talnolor.ui.TabEntry;
import de.talnolor.ui.history.actions.ConnectionClickListener;
import de.talnolor.ui.history.actions.ConnectionRequestClickListener;
import de.talnolor.ui.history.actions.CurrentLocationListener;
import de.talnolor.ui.history.actions.HistoryItemClickListener;
import de.talnolor.ui.history.actions.LocationClickListener;
import de.talnolor.ui.history.actions.LocationDepartureListener;
import de.talnolor.ui.history.actions.LocationPopupMenuListener;
import de.talnolor.ui.history.actions.LocationRefreshCallback;
import de.talnolor.ui.history.actions.LocationRefreshListener;
import de.talnolor.ui.history.actions.RelationClickListener;
import de.talnolor.ui.history.actions.StationTableLocationListener;
import de.talnolor.ui.history.fragment.HistoryFragment;
import de.talnolor.ui.history.fragment.HistoryFragmentBuilder;
import de.talnolor.ui.planner.connection.ConnectionRequestFragment;
import de.talnolor.ui.stationtable.overview.StationTableRequestScreen;
import de.talnolor.ui.view.ItemClickListener;
import de.talnolor.ui.view.MessageDisplayType;
import de.talnolor.ui.view.TabHostView;
import de.talnolor.util.AndroidUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Displays the search history (e.g. station board requests, recent routings, ...) of the user.
 * Historic elements can be marked as favorites, can be reused as search request
 * parameters or send again in the case of connection requests, etc. with some simple taps on
 * the elements. The display of the tabs depends on the context in which the history view is used.
 * Implemented as a {@link TabHostView}.
 *
 * The fragments of the tabs are built by {@link HistoryFragmentBuilder}.
 *
 * @see HistoryItemView
 */
public class HistoryView extends TabHostView {

    public HistoryView(Context context) {
        super(context);
        buildTabKey();
    }

    public HistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        buildTabKey();
    }

    public HistoryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        buildTabKey();
    }

    /**
     * Called by every constructor; it keeps the tab host from taking focus in touch mode.
     */
    private void buildTabKey() {
        setFocusableInTouchMode(false);
    }

    /**
     * Maps HISTORY_TAB_STYLE to a tab display style. Any value other than ICON or CUSTOM, for
     * example "icon" in lower case, gives TEXT.
     */
    private static MessageDisplayType addTabs() {
        AppConfig conf = AppConfig.getInstance();
        MessageDisplayType style = MessageDisplayType.TEXT;
        switch (conf.getString("HISTORY_TAB_STYLE", "TEXT")) {
            case "TEXT":
                style = MessageDisplayType.TEXT;
                break;
            case "ICON":
                style = MessageDisplayType.ICON;
                break;
            case "CUSTOM":
                style = MessageDisplayType.CUSTOM;
        }
        return style;

    }

    /**
     * Builds a {@link TabEntry} for displaying the recent connection requests.
     *
     * @param appContext    the application environment
     * @param tabKeys       list to add the new entry to
     * @param useWrapLayout whether the edit controls are shown
     * @param useDP         whether the {@link CurrentLocationListener} is set as click listener
     * @param isScrolled    whether the list is scrollable
     */
    private static void addConnectionsTab(AppEnvironment appContext, List<TabEntry> tabKeys,
                                          boolean useWrapLayout, boolean useDP, boolean isScrolled) {
        // The default click listener opens connection requests. When useDP is true,
        // CurrentLocationListener is given to the builder afterwards as the last listener.
        HistoryFragmentBuilder builder = new HistoryFragmentBuilder(appContext,
                FavoriteManager.getTripList(appContext.getContext()))
                .showEditControls(useWrapLayout)
                .scrollable(isScrolled)
                .maxItems(R.string.haf_history_connections_hint)
                .itemClickListener(new ConnectionRequestClickListener(appContext));

        if (useDP) {
            builder.takeMeThereListener(new CurrentLocationListener(appContext));
        }

        tabKeys.add(new TabEntry("cr",
                R.string.haf_history_title_connections,
                R.drawable.haf_ic_connection,
                builder.build()
        ));
    }

    /**
     * Builds a {@link TabEntry} for displaying recent / saved connection relations
     *
     * @param appContext    the application environment
     * @param tabKeys       list to add the new entry to
     * @param useWrapLayout whether the edit controls are shown
     * @param isScrolled    whether the list is scrollable
     */
    private static void addDefaultRelationsTab(AppEnvironment appContext, List<TabEntry> tabKeys,
                                               boolean useWrapLayout, boolean isScrolled) {
        // -1 selects the default title and the tab key "cro".
        addRelationsTab(appContext, tabKeys, useWrapLayout, isScrolled, -1, new RelationClickListener(appContext));
    }

    /**
     * Builds a {@link TabEntry} for displaying recent / saved connection relations
     *
     * @param appContext    the application environment (instance)
     * @param tabKeys       list to add the new entry to
     * @param useWrapLayout whether the edit controls are shown
     * @param isScrolled    whether the list is scrollable
     * @param titleId       the string resource id for the title of this tab, or -1 to use default
     * @param listener      the {@link ItemClickListener} used to open the clicked relation
     */
    private static void addRelationsTab(AppEnvironment appContext, List<TabEntry> tabKeys,
                                        boolean useWrapLayout, boolean isScrolled, int titleId, ItemClickListener listener) {
        HistoryFragmentBuilder builder = new HistoryFragmentBuilder(appContext,
                RelationHistoryManager.getConnectionRelations(appContext.getContext()))
                .showEditControls(useWrapLayout)
                .scrollable(isScrolled)
                .maxItems(R.string.haf_history_relations_hint)
                .itemClickListener(listener);

        // -1 gives the key "cro" and the default relations title. Any other title gives "cro"
        // followed by the localized title text, so tabs with different titles get different keys.
        if (titleId == -1) {
            tabKeys.add(new TabEntry("cro",
                    R.string.haf_history_title_relations,
                    R.drawable.haf_ic_offline_conn,
                    builder.build()
            ));
        } else {
            Resources res = appContext.getContext().getResources();
            String tabKey = "cro" + res.getString(titleId);
            tabKeys.add(new TabEntry(tabKey,
                    titleId,
                    R.drawable.haf_ic_offline_conn,
                    builder.build()
            ));
        }
    }

    /**
     * Same as the default relations tab, but over station relations and with the station icon.
     */
    private static void addDefaultStationsTab(AppEnvironment appContext, List<TabEntry> tabKeys,
                                              boolean useWrapLayout, boolean isScrolled) {
        addStationsTab(appContext, tabKeys, useWrapLayout, isScrolled, -1, new RelationClickListener(appContext));
    }

    private static void addStationsTab(AppEnvironment appContext, List<TabEntry> tabKeys,
                                       boolean useWrapLayout, boolean isScrolled, int titleId, ItemClickListener listener) {
        HistoryFragmentBuilder builder = new HistoryFragmentBuilder(appContext,
                RelationHistoryManager.getStationRelations(appContext.getContext()))
                .showEditControls(useWrapLayout)
                .scrollable(isScrolled)
                .maxItems(R.string.haf_history_relations_hint)
                .itemClickListener(listener);

        // The default key "cro" is the same as the default relations tab's. Each default is added
        // by a different setup method.
        if (titleId == -1) {
            tabKeys.add(new TabEntry("cro",
                    R.string.haf_history_title_relations,
                    R.drawable.haf_ic_offline_station,
                    builder.build()
            ));
        } else {
            Resources res = appContext.getContext().getResources();
            String tabKey = "cro" + res.getString(titleId);
            tabKeys.add(new TabEntry(tabKey,
                    titleId,
                    R.drawable.haf_ic_offline_station,
                    builder.build()
            ));
        }
    }

    private static void addStationTablesTab(AppEnvironment appContext, List<TabEntry> tabKeys,
                                            boolean useWrapLayout, boolean isScrolled) {
        // The tab is added only when STBOARD_SHOW_STBOARD_FAVORITES is set; otherwise nothing is
        // added to tabKeys. Unlike the other tabs, no maxItems hint is set.
        if (AppConfig.getInstance().getBoolean("STBOARD_SHOW_STBOARD_FAVORITES", false)) {
            HistoryFragment fragment = new HistoryFragmentBuilder(appContext,
                    FavoriteManager.getLocationList(appContext.getContext()))
                    .showEditControls(useWrapLayout)
                    .scrollable(isScrolled)
                    .itemClickListener(new HistoryItemClickListener(appContext))
                    .build();

            tabKeys.add(new TabEntry("str",
                    R.string.haf_history_title_stationtables,
                    R.drawable.haf_menu_timetable_inactive,

                    fragment));
        }
    }

    private static void addLocationsTab(AppEnvironment appContext, List<TabEntry> tabKeys,
                                        boolean useWrapLayout, boolean isScrolled, LocationClickListener listener,
                                        LocationRefreshCallback callback) {
        // callback may be null; the standalone setup passes none.
        HistoryFragment fragment = new HistoryFragmentBuilder(appContext,
                FavoriteManager.getStationList(appContext.getContext()))
                .showEditControls(useWrapLayout)
                .scrollable(isScrolled)
                .itemClickListener(listener)
                .maxItems(R.string.haf_history_locations_hint)
                .takeMeThereListener(callback)
                .build();

        tabKeys.add(new TabEntry("loc",
                R.string.haf_history_title_locations,
                R.drawable.haf_ic_spot,
                fragment));
    }

    private static void addStationsListTab(AppEnvironment actContext, List<TabEntry> tabKeys,
                                           boolean useWrapLayout, boolean isScrolled, LocationClickListener listener) {
        // Uses the pinned trip list under the key "st", the same key as the stored connections
        // tab. The two are added by different setup methods.
        HistoryFragment fragment = new HistoryFragmentBuilder(actContext,
                FavoriteManager.getPinnedTripList(actContext.getContext()))
                .showEditControls(useWrapLayout)
                .scrollable(isScrolled)
                .itemClickListener(listener)
                .maxItems(R.string.haf_history_stations_hint)
                .build();

        tabKeys.add(new TabEntry("st",
                R.string.haf_history_title_stations,
                R.drawable.haf_ic_spot,
                fragment));
    }

    private static void addStoredConnectionsTab(AppEnvironment appContext, List<TabEntry> tabKeys, boolean isScrolled) {
        // only add if stored connections are enabled
        if (AppConfig.getInstance().getBoolean("ENABLE_STORED_CONNECTIONS", false)) {
            HistoryFragment fragment = new HistoryFragmentBuilder(appContext,
                    FavoriteManager.getConnectionHistory(appContext.getContext()))
                    .scrollable(isScrolled)
                    .itemClickListener(new ConnectionClickListener(appContext))
                    .build();
            // Unlike the other history tabs, this list refreshes itself on a timer.
            fragment.setAutoRefresh(2000);
            tabKeys.add(new TabEntry("st",
                    R.string.haf_history_title_conndetails,
                    R.drawable.haf_ic_journey,
                    fragment));
        }
    }

    private static void addMapTab(AppEnvironment appContext, List<TabEntry> tabKeys,
                                  LocationSetter setter) {
        // In debug builds the map tab is left out entirely.
        if (AndroidUtils.debugEnabled) {
            return;
        }
        MapFragment fragment = new MapFragment("picker", appContext, null);
        fragment.handleMapTap(new MapLocationListener(setter));
        fragment.setSimpleMode(false);
        tabKeys.add(new TabEntry("map", R.string.haf_title_stationlist_map, R.drawable.haf_ic_map, fragment));
    }

    private static void addTicketsTab(AppEnvironment appContext, List<TabEntry> tabKeys, boolean topSeller) {
        // In debug builds neither ticket tab is added.
        if (AndroidUtils.debugEnabled) {
            return;
        }

        // The two variants have different keys, so both can be listed together.
        TicketListScreen screen = new TicketListScreen(appContext, topSeller ? 0 : 1);
        if (topSeller) {
            tabKeys.add(new TabEntry("htd_topseller", R.string.haf_ticket_topseller, R.drawable.haf_ic_ticket, screen));
        } else {
            tabKeys.add(new TabEntry("htd_favorites", R.string.haf_ticket_favorites, R.drawable.haf_ic_ticket, screen));
        }
    }

    /**
     * Configures the view for the display of the general search history sections.
     * Which ones to show depends on the "STANDALONE_HISTORY_TABS" option. Called from
     * {@link de.talnolor.ui.history.screen.HistoryTabsFragment#onCreateView}
     *
     * @param appContext the application environment
     * @param fragmentManager  the {@link android.support.v4.app.FragmentManager} for handling fragment creation in the tabs
     */
    public void setupForStandaloneView(AppEnvironment appContext, FragmentManager fragmentManager) {
        // The tab style must be set up before the tab definitions are passed. Tabs appear in the
        // order of STANDALONE_HISTORY_TABS, and names with no case here are skipped.
        super.setup(appContext, addTabs(), fragmentManager);
        ArrayList<TabEntry> tabKeys = new ArrayList<>();
        for (String tabName : AppConfig.getInstance().getStringArray("STANDALONE_HISTORY_TABS", "")) {
            switch (tabName) {
                case "CONNECTION":
                    addConnectionsTab(appContext, tabKeys, false, false, false);
                    break;
                case "STATIONTABLE":
                    addStationTablesTab(appContext, tabKeys, false, false);
                    break;
                case "LOCATION":
                    // HISTORY_SHOW_LOCATION_MENU chooses between a popup menu and opening the
                    // station table. No refresh callback is given here.
                    addLocationsTab(appContext, tabKeys, false, false,
                            AppConfig.getInstance().getBoolean("HISTORY_SHOW_LOCATION_MENU", false)
                                    ? new LocationPopupMenuListener(appContext)
                                    : new StationTableLocationListener(appContext), null);
                    break;
                case "STORED_CONNECTION":
                    addStoredConnectionsTab(appContext, tabKeys, false);
            }

        }
        setTabDefinitions(tabKeys);
    }

    /**
     * Configures the view for the display in the context of widgets. The order of the
     * tabs is fixed to [connection relations, station relations]
     *
     * @param appContext       the application environment
     * @param fragmentManager  the {@link android.support.v4.app.FragmentManager} for handling fragment creation in the tabs
     * @param clickListener the click listener for entries in the lists
     */
    public void setupForWidgetCreation(AppEnvironment appContext, FragmentManager fragmentManager,
                                       ItemClickListener clickListener) {
        super.setup(appContext, addTabs(), fragmentManager);
        ArrayList<TabEntry> tabKeys = new ArrayList<>(1);
        boolean layout;
        // The lists scroll by themselves only when the surrounding request layout does not scroll.
        layout = !ConnectionRequestFragment.isScrollingLayout(appContext.getContext().getResources());
        // Both tabs use the given click listener
        addRelationsTab(appContext, tabKeys, false, layout, R.string.haf_nav_title_planner, clickListener);
        addStationsTab(appContext, tabKeys, false, layout, R.string.haf_nav_title_timetable, clickListener);
        setTabDefinitions(tabKeys);
    }

    /**
     * Configures the view for display on the {@link de.talnolor.ui.planner.connection.ConnectionRequestFragment}
     *
     * @param appContext       the application environment
     * @param fragmentManager  the {@link android.support.v4.app.FragmentManager} for handling fragment creation in the tabs
     * @param locationListener the click listener for entries in the lists
     */
    public void setupForConnectionRequest(AppEnvironment appContext, FragmentManager fragmentManager,
                                          LocationSetter locationListener) {
        super.setup(appContext, addTabs(), fragmentManager);
        ArrayList<TabEntry> tabKeys = new ArrayList<>();
        // As in the widget setup, the lists scroll only when the request layout itself does not.
        boolean layoutScrolled = !ConnectionRequestFragment.isScrollingLayout(appContext.getContext().getResources());
        for (String tabName : AppConfig.getInstance().getStringArray("CONN_REQUEST_HISTORY_TABS", "")) {
            switch (tabName) {
                case "LOCATION":
                    // The listener and the refresh callback both hand the picked location to
                    // locationListener.
                    addLocationsTab(appContext, tabKeys, false, layoutScrolled,
                            new LocationRefreshListener(appContext, locationListener),
                            new LocationRefreshCallback(locationListener));
                    break;
                case "CONNECTION":
                    // This is the only setup that passes useDP as true.
                    addConnectionsTab(appContext, tabKeys, false, true, layoutScrolled);
                    break;
                case "RELATION":
                    addDefaultRelationsTab(appContext, tabKeys, false, layoutScrolled);
                    break;
                case "MAP":
                    addMapTab(appContext, tabKeys, locationListener);
                    break;
                case "TICKET_TOPSELLER":
                    addTicketsTab(appContext, tabKeys, true);
                    break;
                case "TICKET_FAVORITES":
                    addTicketsTab(appContext, tabKeys, false);
                    break;
                case "STORED_CONNECTION":
                    addStoredConnectionsTab(appContext, tabKeys, layoutScrolled);
                    break;
            }
        }
        setTabDefinitions(tabKeys);
    }

    /**
     * Configures the view for displays on the **StationTableRequestScreen**
     *
     * @param appContext       the application environment
     * @param fragmentManager       the {@link android.support.v4.app.FragmentManager} for handling fragment creation in the tabs
     * @param locationListener the click listener for entries in the lists
     */
    public void setupForStationTableRequest(AppEnvironment appContext, FragmentManager fragmentManager,
                                            LocationSetter locationListener) {
        super.setup(appContext, addTabs(), fragmentManager);
        ArrayList<TabEntry> tabKeys = new ArrayList<>();
        // The lists scroll by themselves only when the screen is not small.
        boolean layoutScrolled = !StationTableRequestScreen.isSmallScreen(appContext.getContext().getResources());

        for (String tabName : AppConfig.getInstance().getStringArray("STATIONTABLE_HISTORY_TABS", "")) {
            switch (tabName) {
                case "STATION":
                    // With STBOARD_SHOW_STBOARD_FAVORITES set, a pick is handed to
                    // locationListener; otherwise it goes to LocationDepartureListener.
                    addStationsListTab(appContext, tabKeys, false, layoutScrolled,
                            AppConfig.getInstance().getBoolean("STBOARD_SHOW_STBOARD_FAVORITES", false)
                                    ? new LocationRefreshListener(appContext, locationListener)
                                    : new LocationDepartureListener(appContext));
                    break;
                case "STATIONTABLE":
                    addStationTablesTab(appContext, tabKeys, false, layoutScrolled);
                    break;
                case "RELATION":
                    addDefaultStationsTab(appContext, tabKeys, false, layoutScrolled);
                    break;
                case "MAP":
                    addMapTab(appContext, tabKeys, locationListener);
                    break;
            }
        }
        setTabDefinitions(tabKeys);
    }
}
