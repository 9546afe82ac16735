/*
 * Exercises trip search under Robolectric. It searches from the planner, pages the overview
 * earlier and later, opens and refreshes a connection's details, checks ordering across midnight,
 * and checks how rejected input and server errors are reported. Most tests drive the launched app
 * through TripSteps and PlaceSteps and compare the leading "HH:MM HH:MM" part of each overview
 * row, cut out by times. The last test instead builds a RealtimeMessageAdapter directly around a
 * proxied Connection, without any UI flow.
 */
package de.talnolor.ui.planner.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.widget.SwipeRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.stream.Collectors;

import de.talnolor.android.vvw.R;
import de.talnolor.data.Connection;
import de.talnolor.data.DateTime;
import de.talnolor.data.Message2;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.h.search.ConnectionRequest;
import de.talnolor.data.impl.MessageBuilder;
import de.talnolor.main.TalnolorApp;
import de.talnolor.testing.AppRun;
import de.talnolor.testing.BoardSteps;
import de.talnolor.testing.PlaceSteps;
import de.talnolor.testing.TripSteps;
import de.talnolor.ui.adapter.RealtimeMessageAdapter;

/** Plan a trip: search from the planner, page the overview, open and refresh the details. */
@RunWith(RobolectricTestRunner.class)
public class TripSearchTest {

    @Before
    public void freshStores() {
        PlaceSteps.freshStores();
    }

    @Test
    public void searchPagesOpensAndRefreshesTheDetails() throws Exception {
        TalnolorApp app = AppRun.launch(null);
        TripSteps.search(app, "Talheim Hafen", "Talheim Universität");
        List<String> rows = TripSteps.rows(app);
        // The first page of results holds exactly three connections.
        assertEquals(3, rows.size());
        assertTrue(rows.get(0).contains("STR 4") && rows.get(0).contains("0:24 h"));
        // The first page's times are kept so that later checks can locate these rows after paging.
        List<String> first = times(rows);

        app.findViewById(R.id.button_later).performClick();
        // "Later" appends three rows, so the first page must stay at positions 0 to 2.
        assertTrue(AppRun.waitFor(() -> TripSteps.rows(app).size() == 6, 10000));
        assertEquals(first, times(TripSteps.rows(app)).subList(0, 3));
        app.findViewById(R.id.button_earlier).performClick();
        // "Earlier" prepends three rows, which moves the first page to positions 3 to 5 out of 9.
        assertTrue(AppRun.waitFor(() -> TripSteps.rows(app).size() == 9, 10000));
        assertEquals(first, times(TripSteps.rows(app)).subList(3, 6));
        // After the prepend, row 0 is the earliest connection, and it is the one opened next.
        String earliest = times(TripSteps.rows(app)).get(0);

        TripSteps.tapRow(app, 0);
        assertTrue(AppRun.waitFor(() -> app.getCurrentFragment() instanceof ConnectionDetailsScreen, 10000));
        AppRun.idle(300);
        ConnectionDetailsScreen details = (ConnectionDetailsScreen) app.getCurrentFragment();
        List<String> shown = PlaceSteps.screen(app);
        assertTrue(shown.containsAll(List.of("Talheim Hafen", "Talheim Universität", "bis Talheim Universität")));
        // Texts 1 and 3 on the details screen are the departure and arrival times; joined with a
        // space they take the overview's form, for example "13:30 13:54".
        assertEquals(earliest, shown.get(1) + " " + shown.get(3));

        Connection before = details.connection;
        SwipeRefreshLayout pull = details.getView().findViewById(R.id.view_connection_detail_container);
        assertTrue(pull.isEnabled());
        // The refresh listener is read from SwipeRefreshLayout's private field and called
        // directly, which starts the same refresh a pull gesture would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        // The refresh must replace the connection object but keep its reconstruction key, which
        // means the same trip was reloaded.
        assertTrue(AppRun.waitFor(() -> details.connection != before, 10000));
        assertNotSame(before, details.connection);
        assertEquals(before.getReconstructionKey(), details.connection.getReconstructionKey());
    }

    /** Runs after midnight follow the evening's last run: the overview sorts by date and time. */
    @Test
    public void aLateSearchListsTheEveningRunBeforeTheMorningRuns() throws Exception {
        TalnolorApp app = AppRun.launch(null);
        TripSteps.enter(app, R.id.input_start, "Talheim Hafen");
        TripSteps.enter(app, R.id.input_target, "Talheim Universität");
        // Tomorrow at 23:35 gives a run at 23:45 that arrives at 00:09, followed by the morning
        // runs at 05:00 and 05:15, in that order.
        BoardSteps.chooseTomorrowAt(app, 23, 35);
        TripSteps.tapSearch(app);
        assertEquals(List.of("23:45 00:09", "05:00 05:24", "05:15 05:39"), times(TripSteps.rows(app)));
    }

    @Test
    public void sameStartAndTargetIsRefusedAndADateOutsideTheTimetableIsReported() throws Exception {
        TalnolorApp app = AppRun.launch(null);
        TripSteps.enter(app, R.id.input_start, "Talheim Hafen");
        TripSteps.enter(app, R.id.input_target, "Talheim Hafen");
        // With identical start and target the search is refused by a toast, and the planner stays
        // open.
        app.getCurrentFragment().getView().findViewById(R.id.button_search).performClick();
        assertTrue(AppRun.waitFor(() -> app.getString(R.string.haf_equivalent_input).equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue(app.getCurrentFragment() instanceof ConnectionRequestFragment);

        // a place that the server doesn't know is reported, and back leads to the planner
        TripSteps.enter(app, R.id.input_target, "Zwiebelhausen");
        app.getCurrentFragment().getView().findViewById(R.id.button_search).performClick();
        // The dialog must be showing and not merely exist, since getLatestAlertDialog can return
        // one that was already closed.
        assertTrue(AppRun.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 10000));
        AlertDialog nothing = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.haf_no_locations_nearby), Shadows.shadowOf(nothing).getMessage().toString());
        nothing.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppRun.waitFor(() -> app.getCurrentFragment() instanceof ConnectionRequestFragment, 5000));

        TripSteps.enter(app, R.id.input_target, "Moorhusen");
        ConnectionRequestFragment planner = (ConnectionRequestFragment) app.getCurrentFragment();
        ConnectionRequest request = planner.getConnectionRequest();
        // The 3L keeps the product in long: 3 × 366 × 24 × 3600 × 1000 = 94,867,200,000, which is
        // far beyond the int limit of 2,147,483,647.
        request.setDateTime(new DateTime(System.currentTimeMillis() + 3L * 366 * 24 * 3600 * 1000));
        // The changed request is handed back to the planner before the search, so the search uses
        // the far-off date.
        planner.setRequest(request);
        planner.getView().findViewById(R.id.button_search).performClick();
        // The search still opens the overview, which then shows the REQUEST_INVALID error text.
        assertTrue(AppRun.waitFor(() -> app.getCurrentFragment() instanceof ConnectionOverviewScreen
                && PlaceSteps.screen(app).contains(app.getString(R.string.haf_error_code_REQUEST_INVALID)), 10000));
    }

    /** An alternative's status row comes first in the details' message list; each row gives the message it shows. */
    @Test
    public void theMessageRowsOfAnAlternativeGiveTheirOwnMessages() {
        Message2 own = new MessageBuilder().setCategory("info").setTitle("Aufzug außer Betrieb").build();
        // The proxy answers only three methods. Any other method returning int gives 0 and every
        // other method gives null, so the adapter sees an alternative with one message.
        Connection alternative = (Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(),
                new Class<?>[] {Connection.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getAlternative": return TalnolorDataTypes.Alternatives.IS_ALTERNATIVE;
                        case "getCount": return 1;
                        case "getMessage": return own;
                        default: return method.getReturnType() == int.class ? 0 : null;
                    }
                });
        RealtimeMessageAdapter<Connection> rows = new RealtimeMessageAdapter<>(RuntimeEnvironment.getApplication(), alternative);
        // The adapter adds its own status row first, so it has two rows: row 0 is a new object,
        // and row 1 is the connection's own message instance.
        assertEquals(2, rows.getCount());
        assertNotNull(rows.getItem(0));
        assertNotSame(own, rows.getItem(0));
        assertSame(own, rows.getItem(1));
    }

    /** Departure and arrival time of each row ("13:30 13:54"). */
    private static List<String> times(List<String> rows) {
        // The first 11 characters are the two times, as in "13:30 13:54"; a row shorter than that
        // would throw.
        return rows.stream().map(row -> row.substring(0, 11)).collect(Collectors.toList());
    }

    @After
    public void closeTheApp() {
        AppRun.close();
    }
}
