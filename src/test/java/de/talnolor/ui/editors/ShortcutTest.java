/*
 * Drives the app through the trip planner to put a launcher shortcut for one search on the home
 * screen, then launches the app again with the intent that shortcut carries. makeShortcut runs the
 * search, opens the shortcut editor and taps add, then reads the last broadcast sent. Each test
 * feeds the extracted intent back to AppRun.launch and checks which screen comes up.
 * PlaceSteps.freshStores runs before each test and AppRun.close runs after it.
 */
package de.talnolor.ui.editors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

import de.talnolor.android.vvw.R;
import de.talnolor.main.TalnolorApp;
import de.talnolor.testing.AppRun;
import de.talnolor.testing.PlaceSteps;
import de.talnolor.testing.TripSteps;
import de.talnolor.ui.planner.connection.ConnectionOverviewScreen;
import de.talnolor.ui.planner.connection.ConnectionRequestFragment;

/** Launcher shortcut: a trip search put on the launcher, and the shortcut opening it. */
@RunWith(RobolectricTestRunner.class)
public class ShortcutTest {

    @Before
    public void freshStores() {
        PlaceSteps.freshStores();
    }

    @Test
    public void theShortcutOfASearchOpensItsConnections() throws Exception {
        // The first launch has no intent. The true flag ticks the auto-request box, so the
        // shortcut is meant to start the search at once, and at least one broadcast must have gone
        // out.
        Intent shortcut = makeShortcut(AppRun.launch(null), true);
        assertTrue(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size() > 0);

        TalnolorApp app = AppRun.launch(shortcut);
        // Waits up to 15 seconds for the overview to hold exactly three result rows. That screen
        // only comes up if the shortcut ran the search itself instead of stopping at the planner.
        assertTrue(AppRun.waitFor(() -> app.getCurrentFragment() instanceof ConnectionOverviewScreen
                && TripSteps.rows(app).size() == 3, 15000));
        List<String> shown = PlaceSteps.screen(app);
        assertTrue(shown.containsAll(List.of("Talheim Hafen", "Talheim Universität")));
    }

    @Test
    public void withoutSearchAtOnceTheShortcutOnlyFillsThePlannerAndAnEmptyNameIsNotAdded() throws Exception {
        TalnolorApp first = AppRun.launch(null);
        // Without the box ticked, the shortcut carries the request but does not start the search.
        Intent shortcut = makeShortcut(first, false);
        TripSteps.menu(first, first.getString(R.string.haf_shortcut_menu_item));
        // Reopening the editor and clearing its name field must disable the add button, so a
        // shortcut without a name cannot be added.
        EditText name = first.getCurrentFragment().getView().findViewById(R.id.input_shortcut_name);
        name.setText("");
        assertFalse(first.getCurrentFragment().getView().findViewById(R.id.btn_shortcut_add).isEnabled());

        // The stores are reset again before the second launch, so the target checked below cannot
        // come from state left by the first launch.
        PlaceSteps.freshStores();
        TalnolorApp app = AppRun.launch(shortcut);
        // There is no condition to wait on for a screen that simply stays on the planner, so a
        // fixed one-second idle is used instead.
        AppRun.idle(1000);
        assertTrue(app.getCurrentFragment() instanceof ConnectionRequestFragment);
        assertEquals("Talheim Universität",
                ((ConnectionRequestFragment) app.getCurrentFragment()).getConnectionRequest().getTarget().getName());
    }

    /** Makes the launcher shortcut of the search Talheim Hafen - Talheim Universität; returns its intent. */
    private static Intent makeShortcut(TalnolorApp app, boolean searchAtOnce) {
        // The search must run first: the shortcut menu item acts on the request now in the
        // planner, and the add tap returns to the overview that this search produced.
        TripSteps.search(app, "Talheim Hafen", "Talheim Universität");
        TripSteps.menu(app, app.getString(R.string.haf_shortcut_menu_item));
        assertTrue(app.getCurrentFragment() instanceof ShortcutEditorScreen);
        if (searchAtOnce) {
            app.getCurrentFragment().getView().findViewById(R.id.check_auto_request).performClick();
        }
        app.getCurrentFragment().getView().findViewById(R.id.btn_shortcut_add).performClick();
        AppRun.idle(300);
        assertTrue(app.getCurrentFragment() instanceof ConnectionOverviewScreen);
        // Robolectric records every broadcast. The install request is taken as the last one, so
        // any broadcast sent after the add tap would be read in its place.
        List<Intent> sent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent install = sent.get(sent.size() - 1);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", install.getAction());
        // The label joins start and target with an arrow.
        assertEquals("Talheim Hafen → Talheim Universität", install.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        // The intent the launcher would fire travels nested inside the install broadcast as a
        // parcelable extra.
        return install.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
    }

    @After
    public void closeTheApp() {
        AppRun.close();
    }
}
