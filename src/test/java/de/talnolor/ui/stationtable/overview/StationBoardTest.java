/*
 * Tests the departure and arrival board by launching through PersonalSteps and searching a station
 * with BoardSteps.searchBoard, which returns the board's tab host. The tests cover the departure,
 * arrival and info tabs and a config flag for small product icons. They also cover a search with
 * no station, the chosen time and the "later" button, and the product and direction filters.
 * Further tests check that the station and time are kept across launches, that product boxes
 * appear after a zero-width layout, when a background load's rows reach the list, and that a
 * refused connection is reported. Tests that change AppConfig put the old value back in a finally
 * block.
 */
package de.talnolor.ui.stationtable.overview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.net.ServerSocket;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;
import de.talnolor.main.TalnolorApp;
import de.talnolor.testing.AppRun;
import de.talnolor.testing.BoardSteps;
import de.talnolor.testing.PersonalSteps;
import de.talnolor.ui.view.TabHostView;

/** Departure and arrival board: the "departure" stack from the menu, StationTableRequestScreen, StationTableOverview. */
@RunWith(RobolectricTestRunner.class)
public class StationBoardTest {

    @Test
    public void departuresArrivalsAndInfoOfAPickedStation() throws Exception {
        TalnolorApp app = PersonalSteps.launch(null);
        // searchBoard opens the board on its first tab, which lists departures.
        TabHostView tabs = BoardSteps.searchBoard(app, "Talheim Hafen");
        assertNotNull(tabs);

        List<String> departures = BoardSteps.boardRows(app);
        // Departure rows contain the line, an arrow, the destination and the platform, as in " 4 →
        // Talheim Universität Gl. A".
        assertTrue(departures.stream().anyMatch(r -> r.contains(" 4 → Talheim Universität Gl. A")));
        assertTrue(departures.stream().anyMatch(r -> r.contains(" 630 → Nordwald Rathaus Gl. B")));

        // Tab 1 holds arrivals, which are marked with ←. The wait asks for more than one row,
        // matching the other tests, which read runs from index 1 onward.
        tabs.setCurrentTab(1);
        AppRun.waitFor(() -> BoardSteps.boardRows(app).size() > 1, 10000);
        assertTrue(BoardSteps.boardRows(app).stream().anyMatch(r -> r.contains(" 4 ← Talheim Universität Gl. B")));

        tabs.setCurrentTab(2);
        // Tab 2 is the info page, and the station's products appear among its texts once it has
        // loaded.
        assertTrue(AppRun.waitFor(() -> AppRun.texts(tabs.getCurrentTabPage().getView()).contains("Bus 630 Bus 630"), 10000));
    }

    /** With STA_INFO_SMALL_PROD_ICON on, the info tab's product rows show the small product icons. */
    @Test
    public void theInfoTabShowsTheSmallProductIconsWhenTheConfigAsksForThem() throws Exception {
        // The flag is set before launch so the info tab reads it when it builds the product rows.
        AppConfig.getInstance().setString("STA_INFO_SMALL_PROD_ICON", "1");
        try {
            TalnolorApp app = PersonalSteps.launch(null);
            TabHostView tabs = BoardSteps.searchBoard(app, "Talheim Hafen");
            tabs.setCurrentTab(2);
            assertTrue(AppRun.waitFor(() -> AppRun.texts(tabs.getCurrentTabPage().getView()).contains("Bus 630 Bus 630"), 10000));
            ViewGroup products = (ViewGroup) tabs.getCurrentTabPage().getView().findViewById(R.id.list_location_products);
            ImageView busIcon = null;
            for (int i = 0; i < products.getChildCount(); i++) {
                TextView name = (TextView) products.getChildAt(i).findViewById(R.id.text_location_product);
                // contentEquals is used because getText returns a CharSequence, not necessarily a
                // String.
                if (name != null && "Bus".contentEquals(name.getText())) {
                    busIcon = (ImageView) products.getChildAt(i).findViewById(R.id.image_location_product);
                }
            }
            // The check compares the resource the drawable was created from; if no "Bus" row was
            // found, busIcon is still null and this line throws.
            assertEquals(R.drawable.haf_prod_bus_small, Shadows.shadowOf(busIcon.getDrawable()).getCreatedFromResId());
        } finally {
            AppConfig.getInstance().setString("STA_INFO_SMALL_PROD_ICON", "0");
        }
    }

    /** Searching with no station picked shows the incomplete-input message and stays on the request. */
    @Test
    public void aSearchWithoutAStationAsksForIt() throws Exception {
        TalnolorApp app = PersonalSteps.launch(null);
        PersonalSteps.tapMenu(app, "departure");
        app.getCurrentFragment().getView().findViewById(R.id.button_search).performClick();
        assertTrue(AppRun.waitFor(() -> app.getString(R.string.haf_incomplete_input).equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue(app.getCurrentFragment() instanceof StationTableRequestScreen);
    }

    /** The chosen time (tomorrow 12:00) starts the board there; "later" extends it past its last run. */
    @Test
    public void theChosenTimeAndTheLaterButtonMoveTheBoard() throws Exception {
        TalnolorApp app = PersonalSteps.launch(null);
        BoardSteps.searchBoard(app, "Talheim Hafen");
        List<String> rows = BoardSteps.boardRows(app);
        // Row 1 is the first run and must start at the chosen 12:00. Rows compare as strings, so
        // "13:55 …" is below "14:00", while any row starting "14:00 " is above it; this makes the
        // last row start before 14:00.
        assertTrue(rows.get(1), rows.get(1).startsWith("12:00 ") && rows.get(1).endsWith(" 4 → Talheim Universität Gl. A"));
        assertTrue(rows.get(rows.size() - 1).compareTo("14:00") <= 0);

        String last = rows.get(rows.size() - 1);
        BoardSteps.tapLater(app);
        assertTrue(AppRun.waitFor(() -> BoardSteps.boardRows(app).size() > rows.size(), 10000));
        List<String> more = BoardSteps.boardRows(app);
        // After "later" the old last row must have rows after it, and the new last row must start
        // at 14:00 or later.
        assertTrue(more.indexOf(last) < more.size() - 1);
        assertTrue(more.get(more.size() - 1).compareTo("14:00") > 0);
    }

    /** The results' product filter keeps one product; the request's direction keeps the runs passing that stop. */
    @Test
    public void productAndDirectionFilters() throws Exception {
        TalnolorApp app = PersonalSteps.launch(null);
        TabHostView tabs = BoardSteps.searchBoard(app, "Talheim Hafen");
        // "Optionen" opens the results' options, where each product is a view found by its content
        // description.
        assertTrue(BoardSteps.tapCommand(app, "Optionen"));
        BoardSteps.viewWithDescription(tabs.getCurrentTabPage().getView(), "Bus").performClick();
        AppRun.idle(300);
        List<String> buses = BoardSteps.boardRows(app);
        assertTrue(buses.size() > 1);
        assertTrue(buses.subList(1, buses.size()).stream().allMatch(r -> r.contains(" 630 → ")));

        app.onBackPressed();
        AppRun.waitFor(() -> app.getCurrentFragment() instanceof StationTableRequestScreen, 5000);
        assertTrue(BoardSteps.tapCommand(app, "Optionen"));
        // A direction stop is picked on the request's options, so the next search keeps only runs
        // that pass it.
        assertTrue(BoardSteps.pickLocation(app, app.getCurrentFragment().getView().findViewById(R.id.input_direction),
                "Talheim Hauptbahnhof"));
        app.onBackPressed();
        AppRun.idle(500);
        app.getCurrentFragment().getView().findViewById(R.id.button_search).performClick();
        AppRun.waitFor(() -> app.getCurrentFragment() instanceof StationTableOverview && BoardSteps.boardRows(app).size() > 1, 15000);
        List<String> towards = BoardSteps.boardRows(app);
        assertTrue(towards.size() > 1);
        assertTrue(towards.subList(1, towards.size()).stream().allMatch(r -> r.contains(" 4 → Talheim Universität")));
    }

    /** The searched station and time are stored ("AbfahrtRequest") and are back on the request after a restart. */
    @Test
    public void theStationAndTimeAreKeptForTheNextStart() throws Exception {
        TalnolorApp app = PersonalSteps.launch(null);
        BoardSteps.searchBoard(app, "Talheim Hafen");
        // The app switches to the connection stack before the relaunch, so the check below cannot
        // be reading a board that is still open.
        PersonalSteps.tapMenu(app, "connection");

        TalnolorApp again = PersonalSteps.launch(null);
        PersonalSteps.tapMenu(again, "departure");
        View input = again.getCurrentFragment().getView().findViewById(R.id.input_station);
        assertEquals("Talheim Hafen", ((android.widget.TextView) input).getText().toString());
        // The restored search time of 1200 matches the 12:00 the board started at.
        assertEquals(1200, ((StationTableRequestScreen) again.getCurrentFragment()).searchController.getDateTime().getTime());
    }

    /** The options laid out once before they have a size (width 0) still show the product boxes when opened. */
    @Test
    public void productBoxesShowAfterALayoutWithoutWidth() throws Exception {
        TalnolorApp app = PersonalSteps.launch(null);
        TabHostView tabs = BoardSteps.searchBoard(app, "Talheim Hafen");
        View options = tabs.getCurrentTabPage().getView().findViewById(R.id.opts_overlay);
        // Measuring and laying out the options at size 0 by 0 reproduces a layout pass that
        // happens before the view has a width.
        options.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY));
        options.layout(0, 0, 0, 0);
        assertTrue(BoardSteps.tapCommand(app, "Optionen"));
        // Once opened, the options must still contain the "Bus" product box.
        assertTrue(AppRun.waitFor(() -> BoardSteps.viewWithDescription(options, "Bus") != null, 5000));
    }

    /** "Later" keeps the shown rows in the list's adapter until the UI thread takes the longer board. */
    @Test
    public void laterKeepsTheRowsUntilTheUiThreadTakesTheLongerBoard() throws Exception {
        TalnolorApp app = PersonalSteps.launch(null);
        TabHostView tabs = BoardSteps.searchBoard(app, "Talheim Hafen");
        ListView list = (ListView) tabs.getCurrentTabPage().getView().findViewById(R.id.list_station);
        // The row count before "later" is the baseline for both checks below.
        int shown = list.getAdapter().getCount();
        BoardSteps.tapLater(app);
        // the main looper is not turned while the board's thread loads: its result waits there as a posted update
        long end = System.currentTimeMillis() + 10000;
        // The loop polls every 20 ms for up to 10 s, until the thread named "StationBoard" has
        // finished.
        while (Thread.getAllStackTraces().keySet().stream().anyMatch(t -> "StationBoard".equals(t.getName()))
                && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // The list must still have the old count, because the new board is only posted to the main
        // looper, which has not run yet.
        assertEquals(shown, list.getAdapter().getCount());
        assertTrue(AppRun.waitFor(() -> list.getAdapter().getCount() > shown, 10000));
    }

    /** "Later" meets no server (a closed port): the board ends its loading and shows the network error. */
    @Test
    public void laterWithoutServerEndsTheLoadingAndShowsTheError() throws Exception {
        TalnolorApp app = PersonalSteps.launch(null);
        TabHostView tabs = BoardSteps.searchBoard(app, "Talheim Hafen");
        View page = tabs.getCurrentTabPage().getView();
        // The server URL is saved so that the finally block can restore it.
        String url = AppConfig.getInstance().getString("URL_HCI_SERVER", null);
        int closed;
        // Binding to port 0 picks a free port, and closing the socket at the end of the try leaves
        // that port refusing connections.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        AppConfig.getInstance().setString("URL_HCI_SERVER", "http://localhost:" + closed + "/hci");
        try {
            BoardSteps.tapLater(app);
            // String.valueOf turns a missing toast text into "null", so the check returns false
            // instead of throwing.
            assertTrue(AppRun.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("Connection refused"), 10000));
            // After the error the list must be visible again and the loading view hidden.
            assertTrue(page.findViewById(R.id.list_station).isShown() && !page.findViewById(R.id.list_empty_loading).isShown());
        } finally {
            AppConfig.getInstance().setString("URL_HCI_SERVER", url);
        }
    }

    @After
    public void closeTheApp() {
        AppRun.close();
    }
}
