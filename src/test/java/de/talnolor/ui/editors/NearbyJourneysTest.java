/*
 * Checks the list of runs passing near the current position, which opens from the "journeys" menu
 * entry once a position has been fed in. The journeys helper reads every row of the list as one
 * joined text. The tests then check line names, directions and the distance in each row. A class
 * rule from AppRun.atNoon wraps both tests.
 */
package de.talnolor.ui.editors;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import de.talnolor.android.vvw.R;
import de.talnolor.main.TalnolorApp;
import de.talnolor.testing.AppRun;
import de.talnolor.testing.BoardSteps;
import de.talnolor.testing.PersonalSteps;
import de.talnolor.testing.PlaceSteps;
import de.talnolor.ui.view.CustomListView;

/** Journeys passing nearby: the "journeys" menu entry (UrlActionHandler.showJourneys), NearbyJourneysScreen. */
@RunWith(RobolectricTestRunner.class)
public class NearbyJourneysTest {

    /**
     * A JUnit rule wraps every test of the class, so both run under the same AppRun.atNoon
     * setting.
     */
    @org.junit.Rule
    public final org.junit.rules.TestRule noon = AppRun.atNoon();

    @Test
    public void theRunsNearThePositionAndOneOpened() throws Exception {
        TalnolorApp app = PersonalSteps.launch(null);
        // Fed before the menu entry is tapped, so the list is built around this position in town.
        PlaceSteps.feedPosition(53.0830, 8.8130);
        PersonalSteps.tapMenu(app, "journeys");
        List<String> runs = journeys(app);
        assertTrue(runs.toString(), runs.stream().anyMatch(r -> r.startsWith("STR 4 Talheim Hafen ")));
        assertTrue(runs.toString(), runs.stream().anyMatch(r -> r.startsWith("STR 4 Talheim Universität ")));
        for (String run : runs) {
            // Takes the first number followed by m or km: " 350 m " gives 350 metres and " 1.2 km
            // " gives 1200 metres, and each must be at most 5000.
            java.util.regex.Matcher distance = java.util.regex.Pattern.compile(" ([0-9.]+) (k?m) ").matcher(run);
            assertTrue(run, distance.find());
            assertTrue(run, Double.parseDouble(distance.group(1)) * ("km".equals(distance.group(2)) ? 1000 : 1) <= 5000);
        }

        // Tapping a row with the line's text opens that run.
        assertTrue(BoardSteps.tapText(app, "STR 4"));
        AppRun.waitFor(() -> app.getCurrentFragment() instanceof JourneyDetailsScreen, 10000);
        // The screen type is awaited first, then a stop name that appears once the stop list has
        // loaded.
        AppRun.waitFor(() -> PersonalSteps.screenTexts(app).contains("Talheim Marktplatz"), 10000);
        List<String> details = PersonalSteps.screenTexts(app);
        // Either direction may be the tapped row, since both directions are listed.
        assertTrue(details.toString(), details.contains("STR 4 → Talheim Hafen") || details.contains("STR 4 → Talheim Universität"));
        assertTrue(details.contains("Talheim Hauptbahnhof"));
    }

    /** Far from the tram and bus lines of the town only the regional runs near the position show. */
    @Test
    public void farFromTownOnlyTheRunsNearby() throws Exception {
        TalnolorApp app = PersonalSteps.launch(null);
        // A position outside town, where only S lines and bus 52 are expected nearby.
        PlaceSteps.feedPosition(52.9790, 8.7010);
        PersonalSteps.tapMenu(app, "journeys");
        List<String> runs = journeys(app);
        assertFalse(runs.stream().anyMatch(r -> r.startsWith("STR 4 ")));
        // Every row must start with an S line or with bus 52.
        assertTrue(runs.toString(), runs.stream().allMatch(r -> r.startsWith("S ") || r.startsWith("Bus 52 ")));
    }

    /** The texts of the rows the nearby list shows, once loaded. */
    private static List<String> journeys(TalnolorApp app) {
        CustomListView list = app.getCurrentFragment().getView().findViewById(R.id.result_list);
        // Waits for data in the adapter, then for laid-out child views; the wait results are not
        // checked, and the asserts on the rows do the checking.
        AppRun.waitFor(() -> list.getAdapter().getCount() > 0, 10000);
        AppRun.waitFor(() -> list.getChildCount() > 0, 10000);
        List<String> rows = new ArrayList<>();
        // Reads every adapter position, not only the list's child views.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(String.join(" ", AppRun.texts(list.getAdapter().getView(i, list))));
        }
        return rows;
    }

    @After
    public void closeTheApp() {
        // Closes the app after each test.
        AppRun.close();
    }
}
