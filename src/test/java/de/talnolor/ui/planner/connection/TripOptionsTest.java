/*
 * Drives the connection planner's options screen under Robolectric and checks that each option
 * changes what the app does. The options covered are chosen products, minimum change time, a via
 * stop, the direct-only box and saved request profiles, and the test looks either at the search
 * results or at the request a second launch restores. Each test launches the app through AppRun,
 * enters places with TripSteps and reads visible texts with PlaceSteps.screen. Each test begins
 * with PlaceSteps.freshStores and ends with AppRun.close. The helpers openOptions,
 * chooseMinChangeTime and chooseProfile each click one control, wait for the expected fragment or
 * dialog, and then idle so the next step reads a settled screen.
 */
package de.talnolor.ui.planner.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import de.talnolor.android.vvw.R;
import de.talnolor.data.h.search.ConnectionRequest;
import de.talnolor.main.TalnolorApp;
import de.talnolor.testing.AppRun;
import de.talnolor.testing.PlaceSteps;
import de.talnolor.testing.TripSteps;
import de.talnolor.ui.editors.LocationSearchScreen;
import de.talnolor.ui.editors.ProductSelectionScreen;
import de.talnolor.ui.editors.ProfileListScreen;
import de.talnolor.ui.view.CustomListView;

/** Trip options and request profiles: products, change time, direct only, saved profiles, reset. */
@RunWith(RobolectricTestRunner.class)
public class TripOptionsTest {

    @Before
    public void freshStores() {
        PlaceSteps.freshStores();
    }

    @Test
    public void chosenProductsAndChangeTimeShapeTheSearch() throws Exception {
        TalnolorApp app = AppRun.launch(null);
        TripSteps.enter(app, R.id.input_start, "Nordwald Bahnhof");
        TripSteps.enter(app, R.id.input_target, "Talheim Universität");
        // The returned fragment is kept so that later waits can compare by identity: going back
        // from a sub-screen must return to this same options instance.
        PlannerOptionsScreen options = openOptions(app);

        PlaceSteps.tap(app, R.id.button_products, ProductSelectionScreen.class);
        CustomListView products = app.getCurrentFragment().getView().findViewById(R.id.list_products);
        // The product rows are addressed by position, so this relies on S-Bahn being the third
        // row; the later check for "ohne S-Bahn" confirms the right row was toggled.
        products.getChildAt(2).performClick(); // S-Bahn off
        app.onBackPressed();
        // The wait uses == rather than instanceof, so a freshly created options screen would not
        // count as a return.
        assertTrue(AppRun.waitFor(() -> app.getCurrentFragment() == options, 5000));
        chooseMinChangeTime(app, "mind. 10 Min.");
        // The options summary must show both choices before the planner searches with them.
        assertTrue(PlaceSteps.screen(app).containsAll(List.of("ohne S-Bahn", "mind. 10 Min.")));

        app.onBackPressed();
        assertTrue(AppRun.waitFor(() -> app.getCurrentFragment() instanceof ConnectionRequestFragment, 5000));
        TripSteps.tapSearch(app);
        List<String> rows = TripSteps.rows(app);
        assertTrue(rows.size() > 0);
        // the tram 8 minutes after the train's arrival is too early, the S-Bahn 20 minutes after is off
        for (String row : rows) {
            // The row itself is the assertion message, so a failure names the offending
            // connection.
            assertTrue(row, row.contains("0:54 h 1 Umst. RE") && row.contains("- STR 4"));
        }
    }

    @Test
    public void aSavedProfileIsChosenAgainAfterAResetAndOnTheNextStart() throws Exception {
        TalnolorApp app = AppRun.launch(null);
        PlannerOptionsScreen options = openOptions(app);
        chooseMinChangeTime(app, "mind. 15 Min.");
        PlaceSteps.tap(app, R.id.button_products, ProductSelectionScreen.class);
        CustomListView products = app.getCurrentFragment().getView().findViewById(R.id.list_products);
        products.getChildAt(4).performClick(); // Bus off
        app.onBackPressed();
        assertTrue(AppRun.waitFor(() -> app.getCurrentFragment() == options, 5000));
        // Saving opens a dialog whose only view is an EditText for the profile name.
        app.getCurrentFragment().getView().findViewById(R.id.button_profile_save).performClick();
        // The idle gives the dialog time to appear before getLatestAlertDialog reads it.
        AppRun.idle(200);
        AlertDialog named = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) Shadows.shadowOf(named).getView()).setText("Umsteigen");
        named.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.idle(200);
        assertEquals(app.getString(R.string.haf_profiles_saved_message), ShadowToast.getTextOfLatestToast());
        assertTrue(PlaceSteps.screen(app).contains("Umsteigen"));

        // Choosing the "none" entry drops the profile, and the summary then shows "Standard".
        chooseProfile(app, app.getString(R.string.haf_profiles_list_entry_none));
        assertTrue(PlaceSteps.screen(app).contains("Standard"));
        // The change time is altered so the reset below has a non-default value to undo.
        chooseMinChangeTime(app, "mind. 5 Min.");
        TripSteps.menu(app, app.getString(R.string.haf_reset));
        assertTrue(PlaceSteps.screen(app).contains("Standard"));
        // Choosing the saved profile after the reset must bring back both saved values, showing
        // that the reset left the saved profile intact.
        chooseProfile(app, "Umsteigen");
        assertTrue(PlaceSteps.screen(app).toString(), PlaceSteps.screen(app).containsAll(List.of("ohne Bus", "mind. 15 Min.")));

        // A second launch without closing the first must restore the last request, including the
        // profile's values.
        TalnolorApp again = AppRun.launch(null);
        ConnectionRequest kept = ((ConnectionRequestFragment) again.getCurrentFragment()).getConnectionRequest();
        assertEquals(15, kept.getMinChangeTime());
        // Position 4 of the product string matches list child 4, which was clicked off above.
        assertEquals('0', kept.getProducts().charAt(4)); // the bus bit
    }

    @Test
    public void aViaIsTravelledAndDirectOnlyWithoutADirectLineFindsNoConnection() throws Exception {
        TalnolorApp app = AppRun.launch(null);
        TripSteps.enter(app, R.id.input_start, "Talheim Hafen");
        TripSteps.enter(app, R.id.input_target, "Moorhusen");
        PlannerOptionsScreen options = openOptions(app);
        // The via row is found inside via_list, and clicking its input opens the location search.
        options.getView().findViewById(R.id.via_list).findViewById(0x10000).findViewById(R.id.input_via).performClick();
        AppRun.waitFor(() -> app.getCurrentFragment() instanceof LocationSearchScreen, 5000);
        ((EditText) app.findViewById(R.id.input_location_name)).setText("Flughafen");
        // The results arrive asynchronously, so tapRow is retried until it finds and taps the row
        // or 10 s pass.
        assertTrue(AppRun.waitFor(() -> PlaceSteps.tapRow(PlaceSteps.locationList(app), "Talheim Flughafen"), 10000));
        assertTrue(AppRun.waitFor(() -> app.getCurrentFragment() == options, 5000));
        assertTrue(PlaceSteps.screen(app).contains("Talheim Flughafen"));
        app.onBackPressed();
        assertTrue(AppRun.waitFor(() -> app.getCurrentFragment() instanceof ConnectionRequestFragment, 5000));
        TripSteps.tapSearch(app);
        // Opening the first result lets the test check that its details name the via stop, which
        // means the trip really passes it.
        TripSteps.tapRow(app, 0);
        assertTrue(AppRun.waitFor(() -> app.getCurrentFragment() instanceof ConnectionDetailsScreen, 10000));
        AppRun.idle(300);
        assertTrue(PlaceSteps.screen(app).contains("Talheim Flughafen"));
        // Two back presses lead from the details through the overview to the planner.
        app.onBackPressed();
        AppRun.idle(300);
        app.onBackPressed();
        assertTrue(AppRun.waitFor(() -> app.getCurrentFragment() instanceof ConnectionRequestFragment, 5000));

        openOptions(app);
        CheckBox direct = app.getCurrentFragment().getView().findViewById(R.id.check_direct_connection);
        direct.performClick();
        app.onBackPressed();
        assertTrue(AppRun.waitFor(() -> app.getCurrentFragment() instanceof ConnectionRequestFragment, 5000));
        app.getCurrentFragment().getView().findViewById(R.id.button_search).performClick();
        // With direct only set, this search must end in the H_890 error text instead of results.
        assertTrue(AppRun.waitFor(() -> PlaceSteps.screen(app).contains(app.getString(R.string.haf_error_code_H_890)), 10000));
    }

    /**
     * Every list row whose texts contain the name gets clicked. The waitFor result is not asserted
     * here, so if nothing matches, the caller's later checks are what fail.
     */
    private static void chooseProfile(TalnolorApp app, String name) {
        app.getCurrentFragment().getView().findViewById(R.id.button_profile_select).performClick();
        AppRun.waitFor(() -> app.getCurrentFragment() instanceof ProfileListScreen, 5000);
        AppRun.idle(200);
        ListView list = app.getCurrentFragment().getView().findViewById(R.id.list_profiles);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppRun.texts(list.getChildAt(i)).contains(name)) {
                // The click passes the row view, its position and the adapter's id for that
                // position, as a real tap on the row would.
                list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
            }
        }
        AppRun.waitFor(() -> app.getCurrentFragment() instanceof PlannerOptionsScreen, 5000);
        AppRun.idle(200);
    }

    /**
     * The current fragment must be the planner, otherwise the cast throws. The idle after the wait
     * lets the options screen finish drawing.
     */
    private static PlannerOptionsScreen openOptions(TalnolorApp app) {
        ((ConnectionRequestFragment) app.getCurrentFragment()).optionsToggle.performClick();
        AppRun.waitFor(() -> app.getCurrentFragment() instanceof PlannerOptionsScreen, 5000);
        AppRun.idle(300);
        return (PlannerOptionsScreen) app.getCurrentFragment();
    }

    /**
     * The label must exactly match one of the dialog's items, for example "mind. 10 Min.", because
     * its index is found with indexOf.
     */
    private static void chooseMinChangeTime(TalnolorApp app, String name) {
        app.getCurrentFragment().getView().findViewById(R.id.button_min_changetime).performClick();
        AppRun.idle(200);
        ShadowAlertDialog dialog = Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        List<CharSequence> items = Arrays.asList(dialog.getItems());
        dialog.clickOnItem(items.indexOf(name));
        AppRun.idle(200);
    }

    @After
    public void closeTheApp() {
        AppRun.close();
    }
}
