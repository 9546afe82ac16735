/*
 * Hosts a tabbed station screen for one request, with departure, arrival and station info tabs,
 * each included or left out by configuration. The tab list and an enum-to-index map are built in
 * the constructor, before any view exists, and onCreateView hands them to the tab host. selectTab,
 * attachToDialog and setupToolbar all look tabs up through that map. Map taps, menus and option
 * items go to whichever tab page is current, and a tab requested before resuming waits in
 * pendingTab until markResumed applies it.
 */
package de.talnolor.ui.stationtable.overview;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;
import de.talnolor.app.AppEnvironment;
import de.talnolor.app.StationTableMode;
import de.talnolor.data.favorites.FavoriteManager;
import de.talnolor.data.search.stationtable.RequestData;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.maps.fragment2.MapFragment;
import de.talnolor.ui.TabEntry;
import de.talnolor.ui.location.stationinfo.StationInfoFragment;
import de.talnolor.ui.location.view.LocationHeadlineView;
import de.talnolor.ui.stationtable.view.StationTableFragment;
import de.talnolor.ui.view.MessageDisplayType;
import de.talnolor.ui.view.TabHostView;
import de.talnolor.util.FlightPlanUtils;
import de.talnolor.util.StartupScreenHandler;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class StationTableOverview extends StationTableScreen {

    /**
     * Tab to select on the next markResumed. While it is non-null, TabChangeListener does not
     * refresh table tabs, which is why the field is package-visible.
     */
    OverviewTab pendingTab;

    /**
     * Maps each included tab to its position in tabs, and absent tabs have no key. In arrival-only
     * mode with info shown, for example, it holds ARRIVAL→0 and INFO→1.
     */
    private Map<OverviewTab, Integer> tabIndexes = new Hashtable<>();

    /**
     * Each table tab gets its own RequestData built from this one, with the direction forced.
     */
    final RequestData request;

    private List<TabEntry> tabs;

    /**
     * The screen this overview was opened from, passed to every child fragment.
     */
    private TalnolorFragment parent;

    /**
     * Stays null until onCreateView runs. The map-tap methods check for null, while populateMenu
     * and onOptionsItemSelected expect the view to exist.
     */
    TabHostView tabHost;

    public StationTableOverview(@NonNull AppEnvironment talnolorContext, @NonNull TalnolorFragment source, @NonNull RequestData target) {
        super(talnolorContext);
        request = target;
        parent = source;
        setCommandListener(new StartupScreenHandler(this.talnolorContext, this, source));
        // Tabs are built here, before any view exists, so attachToDialog and setupFlightInfoTabs
        // can reach the fragments early.
        tabs = createTabs();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout;

        layout = inflater.inflate(R.layout.haf_screen_stationtable_overview, container, false);
        setupHeader(layout);
        setupTabs(layout);
        talnolorContext.getTalnolorApp().refreshNavigation();

        return layout;
    }

    @Override
    public boolean handleMapTap(MapFragment fragment) {
        // Returns false while there is no tab host or current page; otherwise the current page
        // decides.
        return tabHost != null && tabHost.getCurrentTabPage() != null && tabHost.getCurrentTabPage().handleMapTap(fragment);
    }

    @Override
    public void onMapTap(MapFragment fragment) {
        if (tabHost != null && tabHost.getCurrentTabPage() != null)
            tabHost.getCurrentTabPage().onMapTap(fragment);

        // The base class still receives every tap, after the current page has handled it.
        super.onMapTap(fragment);
    }

    @Override
    public void markResumed() {
        // selectTab runs while pendingTab is still set, so the resulting tab change skips the
        // table refresh in TabChangeListener. Clearing the field afterwards restores normal
        // refreshing and makes the selection happen only once.
        if (pendingTab != null) {
            selectTab(pendingTab);
            pendingTab = null;
        }
    }

    public void selectTab(OverviewTab tab) {
        // A tab missing from the map falls back to index 0. For example, selecting DEPARTURE in
        // arrival-only mode shows the first tab. tabHost must already be set.
        final Integer tabIndex = tabIndexes.get(tab);
        tabHost.setCurrentTab(tabIndex == null ? 0 : tabIndex);
    }

    public void setPendingTab(OverviewTab tab) {
        pendingTab = tab;
    }

    private void setupHeader(View layol) {
        LocationHeadlineView head = (LocationHeadlineView) layol.findViewById(R.id.location_head);

        head.setLocation(talnolorContext, request.getLocation());
        // The favorite state is read from FavoriteManager for the whole request, not just the
        // location.
        head.setFavorite(FavoriteManager.isRequestFavorite(getAppContext(), request));
        setFavoriteListener(head);
    }

    private void setupTabs(View layout) {
        tabHost = (TabHostView) layout.findViewById(R.id.tabHost_view_stationtable);
        tabHost.setup(talnolorContext, MessageDisplayType.TEXT, getChildFragmentManager());
        // Touch-mode focus is enabled only when this screen is the app's top fragment.
        tabHost.setFocusableInTouchMode(talnolorContext.getTalnolorApp().getTopFragment(true) == this);
        tabHost.setTabDefinitions(tabs);
        tabHost.setSaveLastTab(true);
        // The initial tab is chosen after the definitions are set, so the indexes are valid. It is
        // chosen before the change listener is attached, so this first selection goes through no
        // TabChangeListener.
        selectTab(request.isDeparture() ? OverviewTab.DEPARTURE : OverviewTab.ARRIVAL);
        tabHost.setOnTabChangeListener(new TabChangeListener(this));
    }

    /**
     * Adds tabs in the fixed order departure, arrival, info, and records each index as
     * result.size() just before the add. With a mode other than ARRIVAL or DEPARTURE and info
     * shown, this gives DEPARTURE 0, ARRIVAL 1, INFO 2. With DEPARTURE mode and HIDE_STATION_INFO
     * true, it gives only DEPARTURE 0.
     */
    private List<TabEntry> createTabs() {
        TabEntry arrTab = null;
        List<TabEntry> result = new ArrayList<>(OverviewTab.values().length);
        TabEntry depTab = null;

        if (AppConfig.getInstance2().getStationTableMode() != StationTableMode.ARRIVAL) {
            depTab = createDepartureTab();
            tabIndexes.put(OverviewTab.DEPARTURE, result.size());
            result.add(depTab);
        }
        if (AppConfig.getInstance2().getStationTableMode() != StationTableMode.DEPARTURE) {
            arrTab = createArrivalTab();
            tabIndexes.put(OverviewTab.ARRIVAL, result.size());
            result.add(arrTab);
        }
        // The two table fragments become each other's StationTableCallback only when both tabs
        // exist. The casts rely on StationTableFragment implementing that interface.
        if ((depTab != null) && (arrTab != null)) {
            StationTableFragment depFragment = (StationTableFragment) depTab.getTarget();
            StationTableFragment arrFragment = (StationTableFragment) arrTab.getTarget();
            depFragment.setStationTableCallback((StationTableCallback) arrFragment);
            arrFragment.setStationTableCallback((StationTableCallback) depFragment);
        }
        if (!AppConfig.getInstance2().getBoolean("HIDE_STATION_INFO", false)) {
            tabIndexes.put(OverviewTab.INFO, result.size());
            result.add(createInfoTab());
        }
        return result;
    }

    private TabEntry createInfoTab() {
        // The info tab gets this overview, the parent and the request's location.
        final StationInfoFragment infoFragment = new StationInfoFragment(talnolorContext, this, parent, request.getLocation());

        return new TabEntry(OverviewTab.INFO.name(), R.string.haf_title_station_info, infoFragment);
    }

    private TabEntry createArrivalTab() {
        // The arrival tab works on its own RequestData built from the request with departure set
        // to false.
        RequestData arrRequest = new RequestData(request);
        arrRequest.setDeparture(false);
        StationTableFragment arrFragment = new StationTableFragment(talnolorContext, parent, this, arrRequest);
        return new TabEntry(OverviewTab.ARRIVAL.name(), R.string.haf_title_stationtable_arr, arrFragment);
    }

    private TabEntry createDepartureTab() {
        // The departure tab works on its own RequestData built from the request with departure set
        // to true.
        RequestData depRequest = new RequestData(request);
        depRequest.setDeparture(true);
        StationTableFragment depFragment = new StationTableFragment(talnolorContext, parent, this, depRequest);
        return new TabEntry(OverviewTab.DEPARTURE.name(), R.string.haf_title_stationtable_dep, depFragment);
    }

    @Override
    public void attachToDialog() {
        // Delegates to the table tab that matches the request direction. The tab for that
        // direction must exist, because its index is unboxed straight from tabIndexes.
        if (request.isDeparture()) {
            ((StationTableFragment) tabs.get(tabIndexes.get(OverviewTab.DEPARTURE)).getTarget()).attachToDialog();
        } else {
            ((StationTableFragment) tabs.get(tabIndexes.get(OverviewTab.ARRIVAL)).getTarget()).attachToDialog();
        }
    }

    @Override
    public void setupToolbar() {
        // Uses the same direction-based delegation and the same precondition as attachToDialog.
        if (request.isDeparture()) {
            ((StationTableFragment) tabs.get(tabIndexes.get(OverviewTab.DEPARTURE)).getTarget()).setupToolbar();
        } else {
            ((StationTableFragment) tabs.get(tabIndexes.get(OverviewTab.ARRIVAL)).getTarget()).setupToolbar();
        }
    }

    private void setFavoriteListener(LocationHeadlineView view) {
        view.setOnFavoriteClickListener(new FavoriteClickListener(this, view));
    }

    @Override
    public boolean populateMenu(AppEnvironment env, Menu m) {
        // The menu comes entirely from the current tab page.
        return tabHost.getCurrentTabPage().populateMenu(env, m);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return tabHost.getCurrentTabPage().onOptionsItemSelected(item);
    }

    /**
     * Replaces the tab list with a departure tab and an arrival tab titled for flights, dropping
     * the info tab, and does nothing unless flight plans are enabled. It must run before
     * onCreateView, which the getView check enforces, because setupTabs passes tabs to the host
     * only when the view is created.
     */
    public void setupFlightInfoTabs() {
        if (!FlightPlanUtils.isFlightPlanEnabled()) {
            return;
        }

        if (getView() != null) {
            throw new IllegalStateException("Rufe diese Methode noch vor onCreateView() auf!");
        }

        setTitle(getAppContext().getString(R.string.haf_flight_info_button_title));

        // Both collections are cleared together so the list and the map stay in step, and the new
        // indexes are fixed at 0 and 1.
        tabs.clear();
        tabIndexes.clear();

        // Erster Tab: Abflüge
        RequestData depRequest = new RequestData(request);
        depRequest.setDeparture(true);
        StationTableFragment depFragment = new StationTableFragment(talnolorContext, parent, this, depRequest);
        // Unlike createTabs, this path prepares each fragment for display before wrapping it in a
        // tab entry.
        depFragment.prepareForDisplay();
        TabEntry depTab = new TabEntry(OverviewTab.DEPARTURE.name(), R.string.haf_flight_info_button_departures, depFragment);
        tabs.add(depTab);
        tabIndexes.put(OverviewTab.DEPARTURE, 0);

        // Zweiter Tab: Ankünfte
        RequestData arrRequest = new RequestData(request);
        arrRequest.setDeparture(false);
        StationTableFragment arrFragment = new StationTableFragment(talnolorContext, parent, this, arrRequest);
        arrFragment.prepareForDisplay();
        TabEntry arrTab = new TabEntry(OverviewTab.ARRIVAL.name(), R.string.haf_flight_info_button_arrivals, arrFragment);
        tabs.add(arrTab);
        tabIndexes.put(OverviewTab.ARRIVAL, 1);
    }
}
