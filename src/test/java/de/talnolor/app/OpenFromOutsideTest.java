/*
 * Checks how `TalnolorApp` handles intents from outside the app: view links routed through the
 * package manager as Android would route them, and explicit show or navigate actions. `view()`
 * requires each link to resolve to exactly one activity, `TalnolorApp`, so a change to the
 * manifest's filters fails here first. Each test either launches the app with the intent or hands
 * it to `onNewIntent` of a running instance. It then waits for the current stack name, the
 * fragment type and the texts on screen. `planned()` reads the planner's request to check what a
 * link filled in.
 */
package de.talnolor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.google.android.gms.maps.GoogleMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

import de.talnolor.android.vvw.R;
import de.talnolor.data.Connection;
import de.talnolor.data.h.search.ConnectionRequest;
import de.talnolor.fetch.AppLinkBuilder;
import de.talnolor.main.TalnolorApp;
import de.talnolor.maps.fragment2.MapFragment;
import de.talnolor.stub.server.StubServer;
import de.talnolor.testing.AppRun;
import de.talnolor.testing.MapSteps;
import de.talnolor.testing.PlaceSteps;
import de.talnolor.testing.TripSteps;
import de.talnolor.trainsearch.ui.TrainSearchOverviewScreen;
import de.talnolor.ui.history.screen.HistoryTabsFragment;
import de.talnolor.ui.locationinfo.LocationInfoScreen;
import de.talnolor.ui.planner.connection.ConnectionDetailsScreen;
import de.talnolor.ui.planner.connection.ConnectionOverviewScreen;
import de.talnolor.ui.planner.connection.ConnectionRequestFragment;
import de.talnolor.ui.stationtable.overview.StationTableOverview;
import de.talnolor.ui.stationtable.overview.StationTableRequestScreen;

/** Open the app from outside: links and actions that the manifest routes to TalnolorApp.handleIntent. */
@RunWith(RobolectricTestRunner.class)
public class OpenFromOutsideTest {

    @Before
    public void freshStores() {
        // Stores are reset so history and favourites left by earlier tests don't change what the
        // screens show.
        PlaceSteps.freshStores();
    }

    /** The intent for the link, routed as Android does: the activity that the manifest's filters give. */
    private static Intent view(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // Flags 0 means an unfiltered query of the activities whose filters match the action and
        // URI.
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
        // The link is the assertion message, so a failing resolution names the link that did not
        // match.
        assertEquals(link, 1, found.size());
        assertEquals(TalnolorApp.class.getName(), found.get(0).activityInfo.name);
        // The intent is made explicit with the one resolved class, so launching it does not depend
        // on resolution again.
        return intent.setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name);
    }

    private static ConnectionRequest planned(TalnolorApp app) {
        // Asserting the stack first gives a clear failure instead of a cast error when the planner
        // isn't in front.
        assertEquals("connection", app.getCurrentStackName());
        return ((ConnectionRequestFragment) app.getCurrentFragment()).getConnectionRequest();
    }

    @Test
    public void aQueryLinkSearchesItsTripAndATripLinkRebuildsTheConnection() throws Exception {
        // opened in the running app: a new install's news would open over the planner and drop its search
        TalnolorApp app = AppRun.launch(null);
        // `start=1` makes the link search at once; the wait needs three result rows, the first
        // leaving at 12:00 and arriving at 12:24.
        app.onNewIntent(view("vvwfahrplan://query?S=Talheim%20Hafen&Z=Talheim%20Universit%C3%A4t&time=12:00&start=1"));
        assertTrue(AppRun.waitFor(() -> TripSteps.rows(app).size() == 3 && TripSteps.rows(app).get(0).startsWith("12:00 12:24"), 15000));

        // the link the app shares for a connection opens that connection again
        TripSteps.tapRow(app, 0);
        assertTrue(AppRun.waitFor(() -> app.getCurrentFragment() instanceof ConnectionDetailsScreen, 10000));
        Object details = app.getCurrentFragment();
        // Reads the connection by reflection from the details screen's field named "connection".
        Connection shown = ReflectionHelpers.getField(details, "connection");
        String link = new AppLinkBuilder(app).buildTripLink(shown, false);
        app.onNewIntent(view(link));
        // The not-same check ensures a new details screen was built from the link, not the earlier
        // one still showing.
        assertTrue(AppRun.waitFor(() -> app.getCurrentFragment() instanceof ConnectionDetailsScreen
                && app.getCurrentFragment() != details && PlaceSteps.screen(app).contains("bis Talheim Universität"), 10000));
        List<String> texts = PlaceSteps.screen(app);
        // Elements 1 to 4 skip the first text and give departure time, start, arrival time and
        // target.
        assertEquals(Arrays.asList("12:00", "Talheim Hafen", "12:24", "Talheim Universität"), texts.subList(1, 5));

        // a navigator link with its reconstruction key searches the live planner onto that connection
        app.onNewIntent(view("dbnavigator://conrec?VH=" + Uri.encode(shown.getReconstructionKey())));
        assertTrue(AppRun.waitFor(() -> "livesearch".equals(app.getCurrentStackName())
                && app.getCurrentFragment() instanceof ConnectionOverviewScreen && TripSteps.rows(app).size() == 1
                && TripSteps.rows(app).get(0).startsWith("12:00 12:24"), 15000));
        // Kept so the next wait can tell a new overview from this one.
        Object linked = app.getCurrentFragment();

        // the live search action searches the planner's stored trip at once
        app.onNewIntent(new Intent("de.talnolor.android.ACTION_SHOW_LIVESEARCH"));
        // Three rows on a new overview show the action searched the planner's stored trip, not the
        // single linked connection.
        assertTrue(AppRun.waitFor(() -> app.getCurrentFragment() instanceof ConnectionOverviewScreen
                && app.getCurrentFragment() != linked && TripSteps.rows(app).size() == 3, 15000));
        assertTrue(PlaceSteps.screen(app).containsAll(Arrays.asList("Talheim Hafen", "Talheim Universität")));
    }

    @Test
    public void aQueryLinkWithoutStartFillsThePlanner() throws Exception {
        // Without `start` the link only fills the planner; `timeSel=arrive` makes the request an
        // arrival search.
        TalnolorApp app = AppRun.launch(view("vvwfahrplan://query?S=Talheim%20Hafen&Z=Talheim%20Ostertor&time=12:00&timeSel=arrive"));

        ConnectionRequest request = planned(app);
        assertEquals("Talheim Hafen", request.getStart().getName());
        assertEquals("Talheim Ostertor", request.getTarget().getName());
        assertFalse(request.isDeparture());
        assertTrue(PlaceSteps.screen(app).containsAll(Arrays.asList("Talheim Hafen", "Talheim Ostertor")));
        assertTrue(PlaceSteps.screen(app).toString(), PlaceSteps.screen(app).toString().contains("12:00"));
    }

    @Test
    public void mapLinksFillTheTargetOrBothPlaces() throws Exception {
        TalnolorApp app = AppRun.launch(view("geo:53.0760,8.8070"));
        ConnectionRequest request = planned(app);
        // Coordinates are held as integers scaled by 1,000,000: 53.0760 becomes 53076000 as y,
        // 8.8070 becomes 8807000 as x.
        assertEquals(53076000, request.getTarget().getY());
        assertEquals(8807000, request.getTarget().getX());
        assertEquals(98, request.getStart().getType());

        // A web map link with `saddr` and `daddr` fills both start and target.
        app.onNewIntent(view("https://maps.google.com/maps?saddr=Talheim%20Hafen&daddr=Talheim%20Universit%C3%A4t"));
        // `String.valueOf` keeps the comparison from throwing while the start is still null during
        // the wait.
        assertTrue(AppRun.waitFor(() -> "Talheim Hafen".equals(String.valueOf(planned(app).getStart().getName())), 5000));
        assertEquals("Talheim Universität", planned(app).getTarget().getName());
    }

    @Test
    public void boardLinksOpenTheDeparturesOfTheStation() throws Exception {
        AppRun.startServer();
        // The count before launch lets the check below look only at requests sent after this link
        // was opened.
        int recorded = StubServer.RECORDED.size();
        // The location id is encoded so its `@` and `=` characters stay inside the `lid`
        // parameter.
        TalnolorApp app = AppRun.launch(view("vvwfahrplan://import?mode=loc&name=Talheim%20Marktplatz&lid="
                + Uri.encode("A=1@O=Talheim Marktplatz@L=9000002@")));
        assertEquals("departure", app.getCurrentStackName());
        assertTrue(app.getCurrentFragment() instanceof StationTableOverview);
        assertTrue(PlaceSteps.screen(app).contains("Talheim Marktplatz"));
        // the board of the link is loaded at once (the app's web-bug tells the server)
        assertTrue(AppRun.waitFor(() -> StubServer.RECORDED.subList(recorded, StubServer.RECORDED.size()).toString()
                .contains("/webbug/stationtable"), 10000));

        // An `stboard` link with `start=1` loads the board for the given time on the same
        // "departure" stack.
        app.onNewIntent(view("vvwfahrplan://stboard?input=Talheim%20Marktplatz&time=12:00&start=1"));
        assertTrue(AppRun.waitFor(() -> app.getCurrentFragment() instanceof StationTableOverview
                && PlaceSteps.rows(PlaceSteps.shownList(app.getCurrentFragment().getView())).toString()
                .contains("12:03 +3 4 → Talheim Hafen"), 10000));
        assertEquals("departure", app.getCurrentStackName());
    }

    @Test
    public void aMapLinkCentresTheMobilityMapOrSaysThatThereIsNoPosition() throws Exception {
        // A map link without coordinates shows the no-position toast and leaves the planner stack
        // in front.
        TalnolorApp app = AppRun.launch(view("vvwfahrplan://map"));
        assertEquals(app.getString(R.string.haf_interapp_map_no_position), ShadowToast.getTextOfLatestToast());
        assertEquals("connection", app.getCurrentStackName());

        // X and Y are in the same scaled integer form as above; NAME becomes the marker's title.
        app.onNewIntent(view("vvwfahrplan://map?X=8950000&Y=53030000&NAME=Treffpunkt"));
        assertTrue(AppRun.waitFor(() -> app.getCurrentFragment() instanceof MapFragment, 5000));
        assertEquals("mobilitymap", app.getCurrentStackName());
        GoogleMap map = MapSteps.mapWithMarkers(app);
        assertTrue(AppRun.waitFor(() -> MapSteps.titles(map).contains("Treffpunkt"), 5000));
        // The camera moves asynchronously, so the exact float zoom is awaited rather than read
        // once.
        assertTrue(AppRun.waitFor(() -> map.getCameraPosition().zoom == 14.5f, 5000));
    }

    @Test
    public void aTrainSearchLinkShowsTheFoundTrain() throws Exception {
        TalnolorApp app = AppRun.launch(view("vvwfahrplan://trainsearch?input=S%207221"));
        assertTrue(AppRun.waitFor(() -> app.getCurrentFragment() instanceof TrainSearchOverviewScreen
                && PlaceSteps.screen(app).contains("Seebruch Bahnhof → Talheim Universität"), 10000));
        assertEquals("trainsearch", app.getCurrentStackName());
        assertTrue(PlaceSteps.screen(app).contains("S 7221"));
    }

    @Test
    public void theShowActionsOpenTheirScreens() throws Exception {
        // Action-only intents carry no URI, so they are launched directly instead of being
        // resolved through `view()`.
        TalnolorApp app = AppRun.launch(new Intent("de.talnolor.android.ACTION_SHOW_FAVORITES"));
        assertEquals("favorites", app.getCurrentStackName());
        assertTrue(app.getCurrentFragment() instanceof HistoryTabsFragment);

        app.onNewIntent(new Intent("de.talnolor.android.ACTION_SHOW_NEARBY"));
        assertTrue(AppRun.waitFor(() -> app.getCurrentFragment() instanceof LocationInfoScreen, 5000));
        assertEquals("location", app.getCurrentStackName());

        // the navigate action opens the stack that its tag names
        app.onNewIntent(new Intent("de.talnolor.framework.TalnolorBaseApp.NAVIGATE").putExtra("tag", "favorites"));
        assertTrue(AppRun.waitFor(() -> app.getCurrentFragment() instanceof HistoryTabsFragment, 5000));
        assertEquals("favorites", app.getCurrentStackName());

        // the board becomes the main stack: back from another stack leads there
        app.onNewIntent(new Intent("de.talnolor.android.ACTION_SHOW_STATIONBOARD"));
        assertTrue(AppRun.waitFor(() -> app.getCurrentFragment() instanceof StationTableRequestScreen, 5000));
        // The main stack is checked, not the current one, since back navigation returns to it.
        assertEquals("departure", app.getMainStackName());
    }

    @Test
    public void brokenLinksLeaveTheAppOnItsMainScreen() throws Exception {
        // Non-numeric coordinates leave the start unset, but the planner still opens.
        TalnolorApp app = AppRun.launch(view("vvwfahrplan://query?SKOORD=1&SX=east&SY=north"));
        assertNull(planned(app).getStart());

        // An import link for a connection that cannot be loaded shows the load-failed toast and
        // keeps the planner stack.
        app.onNewIntent(view("vvwfahrplan://import?mode=conrec&vh=T1%257CJ%253B99"));
        assertTrue(AppRun.waitFor(() -> app.getString(R.string.haf_push_load_failed).equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals("connection", app.getCurrentStackName());

        // a navigator link with a made-up key ends in the planner's message, and no thread dies
        Throwable[] crash = new Throwable[1];
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        try {
            app.onNewIntent(view("dbnavigator://conrec?VH=T1%7CJ%3B99"));
            assertTrue(AppRun.waitFor(() -> app.getString(R.string.haf_incomplete_input).equals(ShadowToast.getTextOfLatestToast()), 10000));
            // The extra idle gives late background failures time to reach the handler before it is
            // checked.
            AppRun.idle(500);
            assertNull(crash[0]);
        } finally {
            // Restored in `finally` so later tests keep the previous handler even if an assert
            // fails.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @After
    public void closeTheApp() {
        // Closes the launched app so no activity survives into the next test.
        AppRun.close();
    }
}
