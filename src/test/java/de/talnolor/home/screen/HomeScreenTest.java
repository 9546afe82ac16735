/*
 * Drives the home screen through Robolectric: each test resets stored data and the places manager,
 * opens home from the menu, then works the Take me there tiles, the editor behind them and the map
 * preview. addPlace is the shared path: it taps a tile, fills name, icon and location in
 * TakeMeThereEditScreen and saves. The tests then read the result from the tile strip or from the
 * key-value stores the app writes under the place name. openHome must come first in each test,
 * because tiles() and the map click receiver exist only once the home fragment has loaded;
 * closeTheApp ends the launched app after every test.
 */
package de.talnolor.home.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.Arrays;

import de.talnolor.android.vvw.R;
import de.talnolor.cache.KeyValueStore;
import de.talnolor.data.takemethere.TakeMeThereManager;
import de.talnolor.main.TalnolorApp;
import de.talnolor.maps.fragment2.MapFragment;
import de.talnolor.testing.AppRun;
import de.talnolor.testing.BoardSteps;
import de.talnolor.testing.MapSteps;
import de.talnolor.testing.PersonalSteps;
import de.talnolor.testing.PlaceSteps;
import de.talnolor.ui.editors.TakeMeThereEditScreen;
import de.talnolor.ui.planner.connection.ConnectionOverviewScreen;
import de.talnolor.ui.view.TakeMeThereView;

/** Home screen and Take me there: home modules, a place and its icon edited, a one-tap trip. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /** Empty app data, as at a first start: the stores and the places manager kept by an earlier test. */
    @Before
    public void freshStores() throws Exception {
        PlaceSteps.freshStores();
        // The manager keeps its object in a static field, which outlives a single test in the same
        // JVM. Setting that field to null by reflection drops the object left by an earlier test,
        // so it cannot carry places into this one. If the field is renamed, this step fails with
        // NoSuchFieldException.
        Field instance = TakeMeThereManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void aPlaceSetOnTheHomeScreenIsReachedWithOneTap() throws Exception {
        TalnolorApp app = openHome();
        // A fresh home screen shows these three modules, and the tile strip starts with three
        // children; tapping child 2 opens the editor for a new place.
        assertTrue(AppRun.texts(app.getCurrentFragment().getView()).containsAll(
                Arrays.asList("Bring mich hin", "Karte", "Kundenservice")));
        assertEquals(3, tiles(app).getChildCount());

        addPlace(app, tiles(app).getChildAt(2), "Training", "sport", "Talheim Marktplatz");
        // tile() polls until a tile with the saved place's text appears. The 300 ms idle lets
        // layout run, so the width check below sees measured sizes rather than zeros.
        View place = tile(app, "Talheim Marktplatz");
        AppRun.idle(300);
        for (int i = 0; i < tiles(app).getChildCount(); i++) {
            assertTrue("each place has a tile of its own", tiles(app).getChildAt(i).getWidth() > 0);
        }

        // A current position near 53.08, 8.81 is fed before the tap, so the trip requested from
        // the tile has a start. The test then waits up to 15 s for the connection overview to list
        // line STR 4.
        PlaceSteps.feedPosition(53.0830, 8.8130);
        place.performClick();
        assertTrue(AppRun.waitFor(() -> app.getCurrentFragment() instanceof ConnectionOverviewScreen
                && AppRun.texts(app.getCurrentFragment().getView()).contains("STR 4"), 15000));
        assertEquals("connection", app.getCurrentStackName());
        assertTrue(AppRun.texts(app.getCurrentFragment().getView()).contains("Talheim Marktplatz"));

        // the map module opens the map on the live map's stack
        assertTrue(PersonalSteps.tapMenu(app, "home"));
        // Back on home, the map module appears only after a delay, so the click receiver is polled
        // for up to 10 s before it is tapped.
        AppRun.waitFor(() -> app.findViewById(R.id.view_map_preview_mode_click_receiver) != null, 10000);
        app.findViewById(R.id.view_map_preview_mode_click_receiver).performClick();
        assertTrue(AppRun.waitFor(() -> "livemap".equals(app.getCurrentStackName())
                && app.getCurrentFragment() instanceof MapFragment, 5000));
    }

    @Test
    public void placesAreStoredUnderTheirNameOverwrittenOnRequestAndDeleted() throws Exception {
        TalnolorApp app = openHome();
        addPlace(app, tiles(app).getChildAt(2), "Training", "sport", "Talheim Marktplatz");
        // Saving writes three stores keyed by the place name: icon, position and location.
        // Position "2" equals the child index of the tile that was tapped.
        KeyValueStore icons = KeyValueStore.open(app, "takemethere_icon");
        assertEquals("sport", icons.getString("Training"));
        assertEquals("2", KeyValueStore.open(app, "takemethere_position").getString("Training"));

        // the same name again: the app asks before it overwrites
        View newTile = tiles(app).getChildAt(tiles(app).getChildCount() - 1);
        // The second add uses the last tile and the same name, so saving raises the overwrite
        // question instead of writing at once. After the positive answer, the entry keeps position
        // 2 while its icon and location change.
        addPlace(app, newTile, "Training", "music", "Talheim Hafen");
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Der Name „Training“ ist schon vergeben. Überschreiben?",
                org.robolectric.Shadows.shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle(1000);
        assertEquals("music", icons.getString("Training"));
        assertEquals("2", KeyValueStore.open(app, "takemethere_position").getString("Training"));
        assertTrue(KeyValueStore.open(app, "takemethere_location").getString("Training").contains("Talheim Hafen"));

        // The editTakeMe stack lists saved places by name. Tapping the row reopens the editor, and
        // its delete button must remove both the row and the icon entry, whose getString then
        // returns null.
        app.showStackByName("editTakeMe");
        assertTrue(AppRun.waitFor(() -> AppRun.texts(app.getCurrentFragment().getView()).contains("Training"), 5000));
        MapSteps.tapRow(MapSteps.viewWithText(app.getCurrentFragment().getView(), "Training"));
        assertTrue(AppRun.waitFor(() -> app.getCurrentFragment() instanceof TakeMeThereEditScreen, 5000));
        app.findViewById(R.id.button_delete).performClick();
        assertTrue(AppRun.waitFor(() -> !AppRun.texts(app.getCurrentFragment().getView()).contains("Training"), 5000));
        assertNull(icons.getString("Training"));
    }

    @Test
    public void theHomeMapPreviewShowsNoMapControls() throws Exception {
        TalnolorApp app = openHome();
        // The click receiver's parent holds the whole preview map, so its extra content and fast
        // selector are looked up under that parent. isShown is false when the view or any ancestor
        // is not visible.
        View map = (View) app.findViewById(R.id.view_map_preview_mode_click_receiver).getParent();
        assertFalse(map.findViewById(R.id.view_map_additional_content).isShown());
        assertFalse(map.findViewById(R.id.view_map_fastselector).isShown());
    }

    /** Opens the home screen from the menu and lets its map module load (it starts after a second). */
    private static TalnolorApp openHome() throws Exception {
        TalnolorApp app = AppRun.launch(null);
        // The menu key "home" selects the home stack. The map preview's click receiver serves as
        // the sign that the modules have come up.
        assertTrue(PersonalSteps.tapMenu(app, "home"));
        AppRun.waitFor(() -> app.findViewById(R.id.view_map_preview_mode_click_receiver) != null, 10000);
        return app;
    }

    private static TakeMeThereView tiles(TalnolorApp app) {
        // Looked up anew on each call rather than cached, so it reflects the view currently in the
        // window; null while none is there.
        return (TakeMeThereView) app.findViewById(R.id.home_module_takeme_view);
    }

    /** The home tile that shows the text, once the home screen shows it. */
    private static View tile(TalnolorApp app, String text) {
        // The one-element array lets the lambda store its match, since a captured local must be
        // effectively final. Each poll scans every child and keeps the last one whose texts
        // contain the text. After 5 s without a match, the method returns null.
        View[] found = new View[1];
        AppRun.waitFor(() -> {
            TakeMeThereView tiles = tiles(app);
            for (int i = 0; tiles != null && i < tiles.getChildCount(); i++) {
                if (AppRun.texts(tiles.getChildAt(i)).contains(text)) {
                    found[0] = tiles.getChildAt(i);
                }
            }
            return found[0] != null;
        }, 5000);
        return found[0];
    }

    /** Opens the editor from the tile, enters name, icon and location and saves. */
    private static void addPlace(TalnolorApp app, View tile, String name, String icon, String location) {
        tile.performClick();
        // The editor counts as ready only when it is the current fragment and already has a view,
        // since the field lookups below need its layout.
        assertTrue(AppRun.waitFor(() -> app.getCurrentFragment() instanceof TakeMeThereEditScreen
                && app.getCurrentFragment().getView() != null, 5000));
        ((EditText) app.findViewById(R.id.input_takemethere_name)).setText(name);
        Spinner icons = (Spinner) app.findViewById(R.id.button_takemethere_icon);
        // Items are compared with String.equals, so only a String item equal to the icon key
        // matches; with no match the selection stays as it was.
        for (int i = 0; i < icons.getCount(); i++) {
            if (icon.equals(icons.getItemAtPosition(i))) {
                icons.setSelection(i);
            }
        }
        // After a location is picked, the test waits for the editor to be current again with its
        // save button shown before tapping it. The 1 s idle gives the save time to finish.
        assertTrue(BoardSteps.pickLocation(app, app.findViewById(R.id.button_takemethere_location), location));
        assertTrue(AppRun.waitFor(() -> app.getCurrentFragment() instanceof TakeMeThereEditScreen
                && app.findViewById(R.id.button_save).isShown(), 5000));
        app.findViewById(R.id.button_save).performClick();
        AppRun.idle(1000);
    }

    /**
     * Each test launches its own app, so the app is closed after every test.
     */
    @After
    public void closeTheApp() {
        AppRun.close();
    }
}
