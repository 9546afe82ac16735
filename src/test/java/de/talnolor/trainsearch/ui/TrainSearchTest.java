/*
 * Drives the train search through the running app under Robolectric. Each test launches the app,
 * opens the search from the menu entry "trainsearch", types a train name into the request screen
 * and reads either the overview's result list or its empty-list text. Going back returns to the
 * request screen, which keeps a stop picked with pickStop for the next search. Stores are reset
 * before each test and the app is closed after it, so no test sees another's searches.
 */
package de.talnolor.trainsearch.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.format.DateFormat;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import de.talnolor.android.vvw.R;
import de.talnolor.main.TalnolorApp;
import de.talnolor.testing.AppRun;
import de.talnolor.testing.BoardSteps;
import de.talnolor.testing.PersonalSteps;
import de.talnolor.testing.PlaceSteps;
import de.talnolor.ui.editors.JourneyDetailsScreen;

/** Train search: a train name or number, the matching trains, a run opened. */
@RunWith(RobolectricTestRunner.class)
public class TrainSearchTest {

    @Before
    public void freshStores() {
        // Resets the app's stores before launch, so earlier searches or picks don't show up in
        // this test.
        PlaceSteps.freshStores();
    }

    @Test
    public void aLineGivesItsTrainsOfTheDayAndOneOpensWithItsStops() throws Exception {
        TalnolorApp app = AppRun.launch(null);
        assertTrue(PersonalSteps.tapMenu(app, "trainsearch"));
        // The returned list may still be empty because the rows arrive later, which is why the
        // test waits below.
        ListView results = search(app, "RE 1");
        assertTrue(AppRun.waitFor(() -> !BoardSteps.rows(results).isEmpty(), 10000));
        // The expected row ends with today's date in the device's short date format, so the text
        // follows the locale of the run.
        String today = DateFormat.getDateFormat(app).format(new Date());
        assertEquals("RE 4101 Nordwald Bahnhof → Moorhusen " + today, BoardSteps.rows(results).get(0));

        // Clicks position 0 without a view; the list's item-click handling opens that run.
        results.performItemClick(null, 0, 0);
        // The screen type alone is not enough: the wait also needs an intermediate stop's name,
        // which shows only once the stop list has loaded.
        assertTrue(AppRun.waitFor(() -> app.getCurrentFragment() instanceof JourneyDetailsScreen
                && AppRun.texts(app.getCurrentFragment().getView()).contains("Brückenfeld"), 10000));
        List<String> texts = AppRun.texts(app.getCurrentFragment().getView());
        assertTrue(texts.containsAll(Arrays.asList("RE 4101 → Moorhusen", "Nordwald Bahnhof", "Talheim Hauptbahnhof",
                "Moorhusen", "05:15", "05:33")));
    }

    @Test
    public void anUnknownTrainShowsTheEmptyListAndAMissingNameIsAskedFor() throws Exception {
        TalnolorApp app = AppRun.launch(null);
        assertTrue(PersonalSteps.tapMenu(app, "trainsearch"));
        search(app, "XYZ");
        TextView empty = (TextView) app.getCurrentFragment().getView().findViewById(R.id.list_empty_trainsearch);
        // isShown is true only when the empty text and all its parents are visible.
        assertTrue(AppRun.waitFor(empty::isShown, 10000));
        assertEquals("Keine Züge gefunden.", empty.getText().toString());

        app.onBackPressed();
        assertTrue(AppRun.waitFor(() -> app.getCurrentFragment() instanceof TrainSearchRequestScreen, 5000));
        // With an empty name, search's unchecked wait times out, leaving the request screen up
        // with the incomplete-input toast.
        search(app, "");
        assertTrue(app.getCurrentFragment() instanceof TrainSearchRequestScreen);
        assertEquals(app.getString(R.string.haf_incomplete_input), ShadowToast.getTextOfLatestToast());
    }

    /** All trains of the day are listed (the last S 2 leaves after 23:00); a stop keeps the trains that pass it. */
    @Test
    public void theTrainsOfTheWholeDayAndAStopLimitsThem() throws Exception {
        TalnolorApp app = AppRun.launch(null);
        assertTrue(PersonalSteps.tapMenu(app, "trainsearch"));
        ListView all = search(app, "S 2");
        // Waiting for a row that starts with "S 7275 " passes only once that run is in the list,
        // not merely the first rows.
        assertTrue(AppRun.waitFor(() -> BoardSteps.rows(all).stream().anyMatch(r -> r.startsWith("S 7275 ")), 10000));

        app.onBackPressed();
        assertTrue(AppRun.waitFor(() -> app.getCurrentFragment() instanceof TrainSearchRequestScreen, 5000));
        // No S 2 passes this stop, so the filtered search below ends in the empty-list text.
        pickStop(app, "Talheim Hafen");
        search(app, "S 2");
        TextView empty = (TextView) app.getCurrentFragment().getView().findViewById(R.id.list_empty_trainsearch);
        assertTrue(AppRun.waitFor(empty::isShown, 10000));

        app.onBackPressed();
        assertTrue(AppRun.waitFor(() -> app.getCurrentFragment() instanceof TrainSearchRequestScreen, 5000));
        pickStop(app, "Talheim Universität");
        ListView passing = search(app, "S 2");
        // With a stop that the train passes, the list still keeps more than 20 runs.
        assertTrue(AppRun.waitFor(() -> BoardSteps.rows(passing).size() > 20, 10000));
    }

    /** Picks the stop in the station search that the request's stop field opens. */
    private static void pickStop(TalnolorApp app, String name) {
        app.findViewById(R.id.trainsearch_input_stop).performClick();
        // The stop field opens a search dialog, and its input view exists only once that dialog
        // shows.
        assertTrue(AppRun.waitFor(() -> app.findViewById(R.id.input_view) != null, 5000));
        ((TextView) app.findViewById(R.id.input_view)).setText(name);
        // tapRow is itself the wait's condition, so the tap is retried until a result row with
        // that name is there.
        assertTrue(AppRun.waitFor(() -> PlaceSteps.tapRow((ListView) app.findViewById(R.id.result_list), name), 10000));
        // Back on the request screen, the stop field must show the picked name before the next
        // search.
        assertTrue(AppRun.waitFor(() -> app.getCurrentFragment() instanceof TrainSearchRequestScreen
                && ((TextView) app.findViewById(R.id.trainsearch_input_stop)).getText().toString().equals(name), 5000));
    }

    /** Types the train into the request screen, searches and gives the result list once it shows. */
    private static ListView search(TalnolorApp app, String train) {
        ((TextView) app.findViewById(R.id.trainsearch_input_start)).setText(train);
        // The wait's result is not checked here, so callers assert on the screen or list
        // themselves; for a rejected input the wait just uses up its 5000 ms.
        app.findViewById(R.id.trainsearch_button_search).performClick();
        AppRun.waitFor(() -> app.getCurrentFragment() instanceof TrainSearchOverviewScreen
                && app.getCurrentFragment().getView() != null, 5000);
        // Looked up by id across the whole app, so this is null if the overview did not come up.
        return (ListView) app.findViewById(R.id.list_train_search_result);
    }

    @After
    public void closeTheApp() {
        // Closes the launched app after each test.
        AppRun.close();
    }
}
