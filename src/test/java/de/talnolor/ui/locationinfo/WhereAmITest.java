/*
 * Exercises the location stack. A position fed to the device drives a nearby search whose results
 * are read from LocationListScreen, and tapping a result opens a sheet of actions for that station
 * or place. nearby fills the search form and collects the names of the results. Each test feeds
 * the same position, opens the location stack, and then checks which rows a sheet offers and where
 * each row leads.
 */
package de.talnolor.ui.locationinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import de.talnolor.data.Location2;
import de.talnolor.data.favorites.FavoriteManager;
import de.talnolor.main.DayPlanChooser;
import de.talnolor.main.LocationListScreen;
import de.talnolor.main.TalnolorApp;
import de.talnolor.testing.AppRun;
import de.talnolor.testing.BoardSteps;
import de.talnolor.testing.PersonalSteps;
import de.talnolor.testing.PlaceSteps;
import de.talnolor.ui.planner.connection.ConnectionRequestFragment;
import de.talnolor.ui.stationtable.overview.StationTableRequestScreen;

/** Where am I and location info: the "location" stack from the menu, LocationInfoScreen and its rows. */
@RunWith(RobolectricTestRunner.class)
public class WhereAmITest {

    @Test
    public void stationsAndPlacesNearThePositionAndAStationsSheet() throws Exception {
        TalnolorApp app = PersonalSteps.launch(null);
        // The position is fed before the location stack opens, so the nearby search has
        // coordinates to start from.
        PlaceSteps.feedPosition(53.0830, 8.8130);
        PersonalSteps.tapMenu(app, "location");
        assertTrue(app.getCurrentFragment() instanceof LocationInfoScreen);

        // With places included, the list must hold both a stop and a point of interest, while the
        // named station elsewhere must not appear.
        List<String> near = nearby(app, true);
        assertTrue(near.contains("Talheim Marktplatz"));
        assertTrue(near.contains("Talheim, Stadtbibliothek"));
        assertFalse(near.contains("Seebruch Bahnhof"));

        // Tapping a result keeps LocationInfoScreen current. The wait for the "für" row has no
        // asserted outcome, so the checks that follow decide the result.
        assertTrue(BoardSteps.tapText(app, "Talheim Hauptbahnhof"));
        AppRun.waitFor(() -> PersonalSteps.screenTexts(app).contains("für Talheim Hauptbahnhof"), 5000);
        assertTrue(app.getCurrentFragment() instanceof LocationInfoScreen);
        assertTrue(PersonalSteps.screenTexts(app).contains("von Talheim Hauptbahnhof"));
    }

    /** A station's sheet: departures, from here, favourite, station info page and site plan. */
    @Test
    public void theRowsOfAStationsSheet() throws Exception {
        TalnolorApp app = PersonalSteps.launch(null);
        PlaceSteps.feedPosition(53.0830, 8.8130);
        PersonalSteps.tapMenu(app, "location");
        nearby(app, false);
        BoardSteps.tapText(app, "Talheim Hauptbahnhof");
        AppRun.waitFor(() -> PersonalSteps.screenTexts(app).contains("für Talheim Hauptbahnhof"), 5000);
        LocationInfoScreen sheet = (LocationInfoScreen) app.getCurrentFragment();
        // The station info row must appear exactly once on the sheet.
        assertEquals(1, java.util.Collections.frequency(PersonalSteps.screenTexts(app), "Haltestelleninfo"));

        assertTrue(BoardSteps.tapText(app, "Als Favorit speichern"));
        AppRun.idle(500);
        // The favourite is checked through FavoriteManager with a Location2 built from the name
        // alone.
        assertTrue(FavoriteManager.isStationFavorite(app, new Location2("Talheim Hauptbahnhof")));

        assertTrue(BoardSteps.tapText(app, "Haltestelleninfo"));
        // The info row starts an activity for a web page whose query carries the station number
        // and the language.
        Intent page = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals("http://localhost:8089/pages/station?nr=9000001&lang=de", page.getDataString());

        assertTrue(BoardSteps.tapText(app, "Lageplan"));
        // The site plan opens a DayPlanChooser. Back must return to the very sheet instance held
        // in sheet.
        AppRun.waitFor(() -> app.getCurrentFragment() instanceof DayPlanChooser, 5000);
        assertTrue(PersonalSteps.screenTexts(app).contains("Lageplan Talheim Hauptbahnhof"));
        app.onBackPressed();
        AppRun.waitFor(() -> app.getCurrentFragment() == sheet, 5000);

        // The "nach" row opens the planner with this station as target. The following menu tap
        // goes back to the location stack, so the departures row can be reached.
        assertTrue(BoardSteps.tapText(app, "nach Talheim Hauptbahnhof"));
        AppRun.waitFor(() -> app.getCurrentFragment() instanceof ConnectionRequestFragment, 5000);
        assertEquals("Talheim Hauptbahnhof",
                ((ConnectionRequestFragment) app.getCurrentFragment()).getConnectionRequest().getTarget().getName());
        PersonalSteps.tapMenu(app, "location");

        assertTrue(BoardSteps.tapText(app, "Abfahrten"));
        AppRun.waitFor(() -> app.getCurrentFragment() instanceof StationTableRequestScreen, 5000);
        // Departures switch to the departure stack with this station filled in.
        assertEquals("departure", app.getCurrentStackName());
        assertTrue(PersonalSteps.screenTexts(app).contains("Talheim Hauptbahnhof"));
    }

    /** Taps "nearby" on the where-am-I sheet, continues (with places if asked) and returns the listed names. */
    private static List<String> nearby(TalnolorApp app, boolean places) {
        // Checks the nearby option, optionally the points-of-interest option, and then continues.
        // Labels are matched by their German text.
        BoardSteps.tapText(app, "In der Nähe");
        if (places) {
            BoardSteps.tapText(app, "Interessante Orte");
        }
        BoardSteps.tapText(app, "Weiter");
        // Waits until the list screen exists and has results. The extra idle lets the list settle
        // before it is read.
        AppRun.waitFor(() -> app.getCurrentFragment() instanceof LocationListScreen
                && ((LocationListScreen) app.getCurrentFragment()).getResults() != null, 10000);
        AppRun.idle(300);
        List<String> names = new java.util.ArrayList<>();
        // The results are read as plain objects, so each one is cast to Location2 for its name.
        for (Object location : ((LocationListScreen) app.getCurrentFragment()).getResults()) {
            names.add(((Location2) location).getName());
        }
        return names;
    }

    /** A place's sheet offers the trip rows but, unlike a station's, no departures, station info or site plan. */
    @Test
    public void aPlacesSheetHasNoStationRows() throws Exception {
        TalnolorApp app = PersonalSteps.launch(null);
        PlaceSteps.feedPosition(53.0830, 8.8130);
        PersonalSteps.tapMenu(app, "location");
        // Places must be included, or the library would not be listed.
        nearby(app, true);
        assertTrue(BoardSteps.tapText(app, "Talheim, Stadtbibliothek"));
        AppRun.waitFor(() -> PersonalSteps.screenTexts(app).contains("nach Talheim, Stadtbibliothek"), 5000);
        List<String> rows = PersonalSteps.screenTexts(app);
        assertTrue(rows.contains("von Talheim, Stadtbibliothek"));
        // None of the three station-only rows may appear for a place.
        assertFalse(rows.contains("Abfahrten"));
        assertFalse(rows.contains("Haltestelleninfo"));
        assertFalse(rows.contains("Lageplan"));
    }

    @After
    public void closeTheApp() {
        AppRun.close();
    }
}
