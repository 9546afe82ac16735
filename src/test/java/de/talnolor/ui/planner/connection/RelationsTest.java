/*
 * Covers timetables downloaded for offline use. From a search overview or a departure board, the
 * download button asks the server to prepare the data. RelationHistoryManager keeps the entry with
 * a reference while it is pending, and tapping its row on the request screen fetches the data.
 * Tests switch the shadowed networks off and on to see the overview either fall back to the stored
 * data or report no connection. They also stop and restart the server to see failures leave the
 * entry pending. search, downloadAndLoad, relationRow and stored are the shared steps.
 */
package de.talnolor.ui.planner.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import de.talnolor.android.vvw.R;
import de.talnolor.data.favorites.RelationHistoryEntry;
import de.talnolor.data.favorites.RelationHistoryManager;
import de.talnolor.main.TalnolorApp;
import de.talnolor.stub.server.StubServer;
import de.talnolor.testing.AlertSteps;
import de.talnolor.testing.AppRun;
import de.talnolor.testing.BoardSteps;
import de.talnolor.testing.PersonalSteps;
import de.talnolor.testing.TripSteps;
import de.talnolor.ui.history.view.RelationHistoryItemView;

/**
 * Personal timetables: a trip's (or a board's) timetable downloaded for offline use from the overview
 * (UrlRequestService, P2W stand-in), listed in the relations tab of the request screen, loaded from there, shown
 * without network, updated and deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class RelationsTest {

    /**
     * The hint the overview shows when results come from offline data. It is checked both present
     * and absent.
     */
    private static final String OFFLINE_HINT = "Keine Verbindung zum Server. Es werden Offline-Fahrplandaten verwendet.";

    @Before
    public void freshStores() throws Exception {
        AlertSteps.freshApp();
    }

    /** Launches the app, picks the two places on the planner from the location search and searches. */
    private static TalnolorApp search(String from, String to) throws Exception {
        TalnolorApp app = PersonalSteps.launch(null);
        // The result of pickLocation is asserted, so a place the location search does not offer
        // fails the test here.
        assertTrue(BoardSteps.pickLocation(app, app.getCurrentFragment().getView().findViewById(R.id.input_start), from));
        assertTrue(BoardSteps.pickLocation(app, app.getCurrentFragment().getView().findViewById(R.id.input_target), to));
        TripSteps.tapSearch(app);
        return app;
    }

    /** Taps the button and returns the toast that follows. */
    private static String tapForToast(View button) {
        // Earlier toasts are cleared first, so the wait only ends on a toast shown after this tap.
        ShadowToast.reset();
        button.performClick();
        AppRun.waitFor(() -> ShadowToast.getLatestToast() != null, 10000);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The row of the relations tab on the request screen. */
    private static View relationRow(TalnolorApp app) {
        View row = PersonalSteps.find(app.getWindow().getDecorView(), RelationHistoryItemView.class);
        // Climbs from the item view to its first ancestor that has a click listener, which is the
        // tappable row. Returns null when no item view is found.
        while (row != null && !row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        return row;
    }

    private static RelationHistoryEntry stored(TalnolorApp app) {
        // Looks up the entry by the planner's current request, so the request fragment must be
        // current when this is called.
        return RelationHistoryManager.getInstance(app).getEntry(((ConnectionRequestFragment) app.getCurrentFragment()).getConnectionRequest());
    }

    /** Switches the device's network on or off. */
    private static void network(TalnolorApp app, boolean connected) {
        // Every network the connectivity service lists is set to the same state.
        for (NetworkInfo info : ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo()) {
            Shadows.shadowOf(info).setConnectionStatus(connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        }
    }

    /** On the overview of a search between two stations: downloads the relation, goes back and loads it from its row. */
    private static void downloadAndLoad(TalnolorApp app) {
        ConnectionOverviewScreen overview = (ConnectionOverviewScreen) app.getCurrentFragment();
        assertTrue(AppRun.waitFor(() -> overview.downloadButton.isShown(), 5000));
        // ready at once: on time, or a minute ago when a minute began between the answer and the toast
        assertTrue(tapForToast(overview.downloadButton).matches(app.getString(R.string.haf_time_equal) + "|vor +1 Minute"));
        app.onBackPressed();
        AppRun.idle(500);
        // Right after the download, the entry holds a server reference, meaning its data is still
        // to be fetched.
        assertNotNull(stored(app).getRef());
        // the row shows on the screen, also on the planner's scrolling layout (below 480 dp, as here)
        View row = relationRow(app);
        // getGlobalVisibleRect returns false when no part of the row is on screen.
        assertTrue(row.getGlobalVisibleRect(new Rect()));
        assertEquals("Verbindungen von Talheim Hauptbahnhof nach Nordwald Bahnhof geladen", tapForToast(row));
    }

    @Test
    public void aTripsTimetableIsDownloadedLoadedAndShownWithoutNetwork() throws Exception {
        TalnolorApp app = search("Talheim Hauptbahnhof", "Nordwald Bahnhof");
        downloadAndLoad(app);
        assertTrue(PersonalSteps.screenTexts(app).contains("Nordwald Bahnhof"));
        // Loading clears the reference, since the entry now holds its data.
        assertNull(stored(app).getRef());

        // Searching again without network must fall back to the stored timetable.
        network(app, false);
        TripSteps.tapSearch(app);
        ConnectionOverviewScreen overview = (ConnectionOverviewScreen) app.getCurrentFragment();
        assertTrue(AppRun.waitFor(() -> PersonalSteps.screenTexts(app).contains(OFFLINE_HINT), 5000));
        // the RE 1 from the downloaded timetable: 18 minutes from the main station to Nordwald
        assertTrue(TripSteps.rows(app).toString(), TripSteps.rows(app).stream().anyMatch(r -> r.contains("0:18 h")));
        // The offline overview offers update in place of download.
        assertTrue(AppRun.waitFor(() -> overview.updateButton.isShown(), 5000));
        assertFalse(overview.downloadButton.isShown());
    }

    @Test
    public void aLoadedTripOpensWithItsOwnDestinationAndNotTheOneEntered() throws Exception {
        TalnolorApp app = search("Talheim Hauptbahnhof", "Nordwald Bahnhof");
        downloadAndLoad(app);
        // A different target is entered before tapping the row. The row's stored request must
        // replace it.
        assertTrue(BoardSteps.pickLocation(app, app.getCurrentFragment().getView().findViewById(R.id.input_target), "Talheim, Lindenallee 12"));
        relationRow(app).performClick();
        assertEquals("Nordwald Bahnhof", ((ConnectionRequestFragment) app.getCurrentFragment()).getConnectionRequest().getTarget().getName());
    }

    @Test
    public void anUpdateAsksTheServerAgainAndADeletedRelationIsGoneOffline() throws Exception {
        TalnolorApp app = search("Talheim Hauptbahnhof", "Nordwald Bahnhof");
        downloadAndLoad(app);
        network(app, false);
        TripSteps.tapSearch(app);
        // The network is back before update is tapped, so the update reaches the server.
        network(app, true);
        ConnectionOverviewScreen overview = (ConnectionOverviewScreen) app.getCurrentFragment();
        assertNotNull(tapForToast(overview.updateButton));
        app.onBackPressed();
        AppRun.idle(500);
        // pending again: the new timetable is fetched from the row
        assertNotNull(stored(app).getRef());
        // The old data was dropped with the update, so only the reference remains.
        assertNull(stored(app).getDetails());

        relationRow(app).performLongClick();
        AppRun.idle(300);
        ListView entries = PersonalSteps.find(Shadows.shadowOf(app.getApplication()).getLatestPopupWindow().getContentView(), ListView.class);
        // Finds the delete entry by its title, as in the favourites menus.
        int delete = 0;
        while (!"Löschen".contentEquals(((android.view.MenuItem) entries.getItemAtPosition(delete)).getTitle())) {
            delete++;
        }
        entries.performItemClick(entries.getChildAt(delete), delete, delete);
        assertTrue(AppRun.waitFor(() -> PersonalSteps.dialogTexts().contains("Diesen Eintrag löschen?"), 5000));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle(500);
        // The confirmed delete empties the store, and the row leaves the screen.
        assertEquals(0, RelationHistoryManager.getInstance(app).getEntryCount());
        assertNull(relationRow(app));

        network(app, false);
        app.getCurrentFragment().getView().findViewById(R.id.button_search).performClick();
        AppRun.waitFor(() -> app.getCurrentFragment() instanceof ConnectionOverviewScreen, 10000);
        // With no network and no stored relation, the overview shows only the no-connection row,
        // and the offline hint must be absent.
        AppRun.waitFor(() -> TripSteps.rows(app).equals(java.util.Arrays.asList("Keine Internetverbindung.")), 10000);
        assertFalse(PersonalSteps.screenTexts(app).contains(OFFLINE_HINT));
        assertEquals(java.util.Arrays.asList("Keine Internetverbindung."), TripSteps.rows(app));
    }

    @Test
    public void onlyStationsCanBeDownloadedAndServerFailuresLeaveTheRelationPending() throws Exception {
        TalnolorApp app = search("Talheim, Lindenallee 12", "Nordwald Bahnhof");
        // A start that is an address and not a station gives no download button.
        assertFalse(((ConnectionOverviewScreen) app.getCurrentFragment()).downloadButton.isShown());

        app.onBackPressed();
        AppRun.idle(300);
        assertTrue(BoardSteps.pickLocation(app, app.getCurrentFragment().getView().findViewById(R.id.input_start), "Talheim Hauptbahnhof"));
        TripSteps.tapSearch(app);
        ConnectionOverviewScreen overview = (ConnectionOverviewScreen) app.getCurrentFragment();
        // With the server stopped, the download still ends in a toast, and the button must become
        // usable again afterwards.
        StubServer.stop();
        assertNotNull(tapForToast(overview.downloadButton));
        // the download can be tried again
        assertTrue(AppRun.waitFor(() -> overview.downloadButton.isEnabled() && overview.downloadButton.isShown(), 5000));

        AppRun.startServer();
        // With the server running, this download succeeds. Its toast text is not checked.
        tapForToast(overview.downloadButton);
        app.onBackPressed();
        AppRun.idle(500);
        // the server restarted and forgot the prepared timetable
        StubServer.stop();
        AppRun.startServer();
        // Loading asks the restarted server for an order it no longer knows. The error toast
        // reports this, and the entry keeps its reference without details.
        assertEquals("Der Auftrag 1 ist dem Server nicht bekannt.", tapForToast(relationRow(app)));
        assertNotNull(stored(app).getRef());
        assertNull(stored(app).getDetails());
    }

    @Test
    public void aBoardIsDownloadedLoadedAndShownWithoutNetwork() throws Exception {
        TalnolorApp app = PersonalSteps.launch(null);
        BoardSteps.searchBoard(app, "Talheim Hauptbahnhof");
        // The board's download button is looked up from the window's decor view.
        assertNotNull(tapForToast(app.getWindow().getDecorView().findViewById(R.id.button_download_p2w)));
        app.onBackPressed();
        AppRun.idle(500);
        assertEquals("Abfahrten in Talheim Hauptbahnhof geladen", tapForToast(relationRow(app)));

        network(app, false);
        // The request screen's search button runs the board again, now without network.
        app.getCurrentFragment().getView().findViewById(R.id.button_search).performClick();
        assertTrue(AppRun.waitFor(() -> app.getCurrentFragment() instanceof de.talnolor.ui.stationtable.overview.StationTableOverview
                && BoardSteps.boardRows(app).size() > 1, 10000));
        // A row towards Talheim Universität must come from the downloaded board.
        assertTrue(BoardSteps.boardRows(app).toString(), BoardSteps.boardRows(app).stream().anyMatch(r -> r.contains("Talheim Universität")));
    }

    @After
    public void closeTheApp() {
        AppRun.close();
    }
}
