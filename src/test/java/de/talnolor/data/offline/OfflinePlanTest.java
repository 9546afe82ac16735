/*
 * Runs connection searches, the hybrid fallback and the nearby-stop lookup against the bundled
 * offline plan. The setup resets the app, clears `OfflinePlanManager`'s static `kernelReady` flag
 * and turns offline data on. Static fields outlive a single test in the same class loader, so
 * without the reset a later test could see an earlier test's kernel state. The teardown switches
 * back to online search and removes the plan directory key from `AppConfig` directly. `@Config`
 * lets Robolectric instrument the offline package's classes. `pick()` fills start and target
 * through the location search for both search tests.
 */
package de.talnolor.data.offline;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import de.talnolor.android.map2.MapScreen;
import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;
import de.talnolor.data.DateTime;
import de.talnolor.data.h.search.ConnectionRequest;
import de.talnolor.main.TalnolorApp;
import de.talnolor.testing.AlertSteps;
import de.talnolor.testing.AppRun;
import de.talnolor.testing.PersonalSteps;
import de.talnolor.testing.PlaceSteps;
import de.talnolor.ui.editors.LocationSearchScreen;
import de.talnolor.ui.planner.connection.ConnectionDetailsScreen;
import de.talnolor.ui.planner.connection.ConnectionOverviewScreen;
import de.talnolor.ui.planner.connection.ConnectionRequestFragment;
import de.talnolor.ui.view.CustomListView;

/** Offline timetable: search, hybrid search and nearby stops from the bundled plan through the kernel. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "de.talnolor.data.offline")
public class OfflinePlanTest {

    @Before
    public void offlineData() throws Exception {
        AlertSteps.freshApp();
        // Cleared so each test starts from an unloaded kernel instead of inheriting one loaded by
        // an earlier test.
        OfflinePlanManager.kernelReady = false;
        AppConfig.getInstance().setString("USE_OFFLINE_DATA", "1");
    }

    @After
    public void onlineAgain() throws Exception {
        AppConfig.getInstance().setString("USE_OFFLINE_DATA", "0");
        AppConfig.getInstance().setString("SEARCH_METHOD", "ONLINE");
        // The key is removed from the private map by reflection, so it is absent again rather than
        // set to some value.
        Field values = AppConfig.class.getDeclaredField("values");
        values.setAccessible(true);
        ((Map<?, ?>) values.get(AppConfig.getInstance())).remove("OFFLINE_PLAN_DIR");
    }

    /** Types the stop name into the location search and takes the suggestion. */
    private static void pick(TalnolorApp app, int field, String name) {
        // Tapping the field opens the location search screen, where the name is then typed.
        PlaceSteps.tap(app, field, LocationSearchScreen.class);
        ((EditText) app.findViewById(R.id.input_location_name)).setText(name);
        // `waitFor` retries `tapRow` until the suggestion row has appeared and was tapped.
        assertTrue(AppRun.waitFor(() -> PlaceSteps.tapRow(PlaceSteps.locationList(app), name), 5000));
        // Waits until the planner is back in front before the next field is picked.
        AppRun.waitFor(() -> app.getCurrentFragment() instanceof ConnectionRequestFragment, 5000);
    }

    @Test
    public void connectionsAndNearbyStopsComeFromThePlan() throws Exception {
        AppConfig.getInstance().setString("SEARCH_METHOD", "OFFLINE");
        TalnolorApp app = AppRun.launch(null);
        // With search method "OFFLINE", the kernel is loaded during launch.
        assertTrue(OfflinePlanManager.isKernelReady());
        pick(app, R.id.input_start, "Talheim Hafen");
        pick(app, R.id.input_target, "Talheim Universität");
        // late in the evening: the tram's next rides run the day after
        ConnectionRequestFragment planner = (ConnectionRequestFragment) app.getCurrentFragment();
        ConnectionRequest request = planner.getConnectionRequest();
        // Today's date with the time set to 23:50, so the next rides fall after midnight.
        Calendar day = Calendar.getInstance();
        DateTime late = new DateTime(day.getTimeInMillis());
        late.set(Calendar.HOUR_OF_DAY, 23);
        late.set(Calendar.MINUTE, 50);
        request.setDateTime(late);
        planner.setRequest(request);
        planner.getView().findViewById(R.id.button_search).performClick();
        // the tram every 15 minutes, 24 minutes without change, under the day it runs on
        day.add(Calendar.DAY_OF_MONTH, 1);
        // The expected date header is the next day formatted as "dd.MM.yy" followed by " (".
        String nextDay = new SimpleDateFormat("dd.MM.yy").format(day.getTime()) + " (";
        assertTrue(AppRun.waitFor(() -> app.getCurrentFragment() instanceof ConnectionOverviewScreen
                && PersonalSteps.screenTexts(app).contains("0:24 h")
                && PersonalSteps.screenTexts(app).stream().anyMatch(text -> text.contains(nextDay)), 15000));
        // its details: the ride, its stops and its direction from the plan
        CustomListView list = app.getCurrentFragment().getView().findViewById(R.id.list_connection);
        // Rows are bound asynchronously; a row only counts once it has a click listener.
        assertTrue(AppRun.waitFor(() -> list.getChildCount() > 0 && list.getChildAt(0).hasOnClickListeners(), 10000));
        list.getChildAt(0).performClick();
        assertTrue(AppRun.waitFor(() -> app.getCurrentFragment() instanceof ConnectionDetailsScreen
                && PersonalSteps.screenTexts(app).containsAll(List.of("STR 4", "bis Talheim Universität", "24 min, 3 Halte")), 10000));
        // followed on the map like an online connection
        app.getCurrentFragment().getView().findViewById(R.id.button_start_navigation).performClick();
        assertTrue(AppRun.waitFor(() -> app.getCurrentFragment() instanceof MapScreen
                && PersonalSteps.screenTexts(app).contains("Beenden"), 10000));

        assertTrue(PersonalSteps.tapMenu(app, "location"));
        // A fed position near the stops, so the nearby list includes "Talheim Marktplatz".
        PlaceSteps.feedPosition(53.0760, 8.8070);
        PersonalSteps.tapRow(app, "Haltestellen in der Nähe");
        assertTrue(AppRun.waitFor(() -> PersonalSteps.screenTexts(app).contains("Talheim Marktplatz"), 10000));
    }

    @Test
    public void aHybridSearchWithoutNetworkOffersThePlan() throws Exception {
        AppConfig.getInstance().setString("SEARCH_METHOD", "HYBRID");
        TalnolorApp app = AppRun.launch(null);
        // Removing all networks makes the hybrid search fail online, so the overview offers the
        // offline search button.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).clearAllNetworks();
        pick(app, R.id.input_start, "Talheim Hafen");
        pick(app, R.id.input_target, "Talheim Universität");
        app.getCurrentFragment().getView().findViewById(R.id.button_search).performClick();
        assertTrue(AppRun.waitFor(() -> app.getCurrentFragment() instanceof ConnectionOverviewScreen, 10000));
        app.getCurrentFragment().getView().findViewById(R.id.button_search_offline).performClick();
        // the plan's connections, without the fares that only the server gives
        assertTrue(AppRun.waitFor(() -> PersonalSteps.screenTexts(app).contains("0:24 h") && !PersonalSteps.screenTexts(app).contains("2.80 €"), 15000));
        assertTrue(!PersonalSteps.screenTexts(app).contains("2.80 €"));
    }

    @Test
    public void aPlanFolderWithoutPlanIsReportedAtTheStart() throws Exception {
        AppConfig.getInstance().setString("SEARCH_METHOD", "OFFLINE");
        // An existing but empty folder passed as the "DataDirectory" extra; launching on it must
        // show the no-data dialog and leave the kernel unloaded.
        File empty = new File(RuntimeEnvironment.getApplication().getCacheDir(), "noplan");
        empty.mkdirs();
        AppRun.launch(new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), TalnolorApp.class)
                .putExtra("DataDirectory", empty.getPath()));
        assertTrue(AppRun.waitFor(() -> String.join(" ", PersonalSteps.dialogTexts()).contains("Keine Offline-Fahrplandaten vorhanden."), 5000));
        assertTrue(!OfflinePlanManager.isKernelReady());
    }

    @After
    public void closeTheApp() {
        AppRun.close();
    }
}
