/*
 * Checks the journey details screen, which lists the stops of one run with their times and delays.
 * The screen is reached two ways: from a departure on the station board and from the ride of a
 * planned connection. Both searches are set to noon with PlaceSteps.atNoon, so the expected times
 * and the 3-minute delay fit the runs the app gets at that hour. The screen's texts are read in
 * order, and each stop's time and delay stand just before its name.
 */
package de.talnolor.ui.editors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import de.talnolor.android.vvw.R;
import de.talnolor.data.search.stationtable.RequestData;
import de.talnolor.main.TalnolorApp;
import de.talnolor.testing.AppRun;
import de.talnolor.testing.PersonalSteps;
import de.talnolor.testing.PlaceSteps;
import de.talnolor.testing.TripSteps;
import de.talnolor.ui.planner.connection.ConnectionDetailsScreen;
import de.talnolor.ui.planner.connection.ConnectionRequestFragment;
import de.talnolor.ui.stationtable.overview.StationTableRequestScreen;
import de.talnolor.ui.view.CustomListView;
import de.talnolor.ui.view.ExpandView;

/** Journey details: the stop list of a run with its real-time data, from a departure board and from a connection. */
@RunWith(RobolectricTestRunner.class)
public class JourneyDetailsTest {

    @Before
    public void freshStores() {
        // Resets the stores, so no station or search from an earlier test is offered.
        PlaceSteps.freshStores();
    }

    @Test
    public void aDepartureOfTheBoardOpensItsRunWithStopsAndDelays() throws Exception {
        TalnolorApp app = AppRun.launch(null);
        assertTrue(PersonalSteps.tapMenu(app, "departure"));
        // Kept so the test can check that picking the station returns to this very fragment.
        StationTableRequestScreen board = (StationTableRequestScreen) app.getCurrentFragment();
        LocationSearchScreen search = PlaceSteps.tap(app, R.id.input_station, LocationSearchScreen.class);
        search.inputField.setText("Talheim Hauptbahnhof");
        ListView found = PlaceSteps.locationList(app);
        assertTrue(AppRun.waitFor(() -> PlaceSteps.rows(found).contains("Talheim Hauptbahnhof"), 10000));
        PlaceSteps.tapRow(found, "Talheim Hauptbahnhof");
        // The same instance, not just the same type: picking the station must return to the board
        // the search was opened from.
        assertTrue(AppRun.waitFor(() -> app.getCurrentFragment() == board, 5000));
        // Sets the board's time to noon, so the departures shown and their delays are the ones the
        // assertions expect.
        board.setRequestData(PlaceSteps.atNoon((RequestData) board.getRequestData()));
        board.getView().findViewById(R.id.button_search).performClick();
        // The list must exist and hold more than two rows before a departure is tapped.
        assertTrue(AppRun.waitFor(() -> PlaceSteps.shownList(app.getCurrentFragment().getView()) != null
                && PlaceSteps.rows(PlaceSteps.shownList(app.getCurrentFragment().getView())).size() > 2, 10000));

        // the tram towards Talheim Hafen has passed the slow stretch Universität - Ostertor: 3 minutes late
        assertTrue(PlaceSteps.tapRow(PlaceSteps.shownList(app.getCurrentFragment().getView()), "4 → Talheim Hafen"));
        // Marktplatz comes after the departure stop, so its presence shows the stop list has
        // loaded, not just the header.
        assertTrue(AppRun.waitFor(() -> app.getCurrentFragment() instanceof JourneyDetailsScreen
                && PlaceSteps.screen(app).contains("Talheim Marktplatz"), 10000));
        List<String> texts = PlaceSteps.screen(app);
        assertTrue(texts.contains("STR 4 → Talheim Hafen"));
        // The list starts at the last Universität, so the order checks only look at the stop list
        // after any earlier mention of that name.
        List<String> stops = texts.subList(texts.lastIndexOf("Talheim Universität"), texts.size());
        // The stops must follow the tram's order: Universität, then Ostertor, then Hauptbahnhof,
        // then Marktplatz.
        assertTrue(stops.indexOf("Talheim Universität") < stops.indexOf("Talheim Ostertor"));
        assertTrue(stops.indexOf("Talheim Ostertor") < stops.indexOf("Talheim Hauptbahnhof"));
        assertTrue(stops.indexOf("Talheim Hauptbahnhof") < stops.indexOf("Talheim Marktplatz"));
        // 12:13 is one of the stop times that follow from the noon request.
        assertTrue(stops.contains("12:13"));
        assertTrue(texts.contains("Zwischen Ostertor und Universität fahren die Bahnen langsamer."));
        // The delay text stands just before a stop's name: +0 at Universität, and +3 at Hafen
        // after the slow stretch.
        assertEquals("+0", texts.get(texts.lastIndexOf("Talheim Universität") - 1));
        assertEquals("+3", texts.get(texts.lastIndexOf("Talheim Hafen") - 1));
    }

    @Test
    public void theRideOfAConnectionOpensItsRun() throws Exception {
        TalnolorApp app = AppRun.launch(null);
        TripSteps.enter(app, R.id.input_start, "Talheim Hafen");
        TripSteps.enter(app, R.id.input_target, "Talheim Universität");
        ConnectionRequestFragment planner = (ConnectionRequestFragment) app.getCurrentFragment();
        // Sets the planner to noon, so the first connection is the 12:00 tram from Hafen that is
        // checked below.
        planner.setRequest(PlaceSteps.atNoon(planner.getConnectionRequest()));
        TripSteps.tapSearch(app);
        // Row 0 is the first connection in the overview.
        TripSteps.tapRow(app, 0);
        assertTrue(AppRun.waitFor(() -> app.getCurrentFragment() instanceof ConnectionDetailsScreen, 10000));
        // Gives the details screen time to lay out its rows before one is read by position.
        AppRun.idle(300);

        // the connection's ride (the row between its two stops) opens the whole run of the tram
        CustomListView sections = app.getCurrentFragment().getView().findViewById(R.id.list_connection);
        ((ExpandView) sections.getChildAt(1)).getContainer().performClick();
        assertTrue(AppRun.waitFor(() -> app.getCurrentFragment() instanceof JourneyDetailsScreen
                && PlaceSteps.screen(app).contains("Talheim Ostertor"), 10000));
        List<String> texts = PlaceSteps.screen(app);
        assertTrue(texts.contains("STR 4 → Talheim Universität"));
        // The stop's time sits two texts before its name, with the delay between them: the run
        // leaves Hafen at 12:00.
        assertEquals("12:00", texts.get(texts.lastIndexOf("Talheim Hafen") - 2));
        // The run reaches Universität 3 minutes late.
        assertEquals("+3", texts.get(texts.lastIndexOf("Talheim Universität") - 1));
    }

    @After
    public void closeTheApp() {
        // Closes the app after each test.
        AppRun.close();
    }
}
