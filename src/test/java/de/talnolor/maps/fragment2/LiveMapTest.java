/*
 * Exercises the live map, mobility map and traffic map in Robolectric, with the clock set by
 * AppRun's noon rule. The tests check that the train markers move, that a tapped train opens its
 * run in the "livemap" stack, and that the settings screens switch layers and train types. They
 * also check the traffic tiles fetched through the map's tile provider. MapSteps finds the
 * GoogleMap and its markers; PlaceSteps resets stores before each test and zooms the map.
 */
package de.talnolor.maps.fragment2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import de.talnolor.android.vvw.R;
import de.talnolor.main.TalnolorApp;
import de.talnolor.testing.AppRun;
import de.talnolor.testing.MapSteps;
import de.talnolor.testing.PersonalSteps;
import de.talnolor.testing.PlaceSteps;
import de.talnolor.ui.editors.JourneyDetailsScreen;

/** Live map, mobility map and traffic map: trains on the map, their runs, layers and map settings. */
@RunWith(RobolectricTestRunner.class)
public class LiveMapTest {

    /**
     * Rule from AppRun applied around every test in this class.
     */
    @org.junit.Rule
    public final org.junit.rules.TestRule noon = AppRun.atNoon();

    @Before
    public void freshStores() {
        PlaceSteps.freshStores();
    }

    @Test
    public void trainsMoveOnTheLiveMapAndATappedOneOpensItsRun() throws Exception {
        TalnolorApp app = AppRun.launch(null);
        assertTrue(PersonalSteps.tapMenu(app, "livemap"));

        GoogleMap map = MapSteps.mapWithMarkers(app);
        for (String title : MapSteps.titles(map)) {
            // Each marker title must be a train type and number; the message shows the title that
            // fails.
            assertTrue(title, title.matches("(RE|S|STR|Bus) \\d+"));
        }
        List<Marker> trains = MapSteps.visible(map);
        List<String> before = positions(trains);
        // Re-reads the same Marker objects until at least one coordinate string changes, which
        // shows the live positions update within 8 s.
        assertTrue(AppRun.waitFor(() -> !positions(trains).equals(before), 8000));

        MapSteps.tap(app, map, trains.get(0));
        assertTrue(AppRun.waitFor(() -> app.findViewById(R.id.text_map_flyout_train_name) != null
                && app.findViewById(R.id.text_map_flyout_train_name).isShown(), 5000));
        // Read only after the flyout is shown, since the view may exist but be hidden.
        String train = ((TextView) app.findViewById(R.id.text_map_flyout_train_name)).getText().toString();
        assertTrue(train, train.matches("(RE|S|STR|Bus) \\d+ → .+"));

        app.findViewById(R.id.image_map_flyout_train_more).performClick();
        assertTrue(AppRun.waitFor(() -> app.getCurrentFragment() instanceof JourneyDetailsScreen
                && AppRun.texts(app.getCurrentFragment().getView()).contains(train), 10000));
        // Opening the run keeps the "livemap" stack current instead of switching stacks.
        assertEquals("livemap", app.getCurrentStackName());
        assertTrue(AppRun.texts(app.getCurrentFragment().getView()).stream().filter(t -> t.startsWith("Talheim "))
                .count() >= 1);
    }

    @Test
    public void mapSettingsChooseTheLayersAndTrainsShownAndTheMapKeepsItsTrains() throws Exception {
        TalnolorApp app = AppRun.launch(null);
        assertTrue(PersonalSteps.tapMenu(app, "mobilitymap"));
        GoogleMap map = MapSteps.mapWithMarkers(app);
        assertTrue(MapSteps.titles(map).containsAll(Arrays.asList("Talheim Marktplatz", "Talheim, Stadtbibliothek")));

        assertTrue(MapSteps.tapAction(app, "Einstellungen"));
        List<CheckBox> layers = MapSteps.checkBoxes(app.getCurrentFragment().getView());
        // The first check box is the stop layer; clicking it hides stop markers and keeps places.
        assertEquals("Haltestellen", layers.get(0).getText().toString());
        layers.get(0).performClick();
        app.onBackPressed();
        GoogleMap shown = MapSteps.mapWithMarkers(app);
        // Polls because the markers are rebuilt asynchronously after returning from the settings.
        assertTrue(AppRun.waitFor(() -> !MapSteps.titles(shown).contains("Talheim Marktplatz"), 10000));
        assertTrue(MapSteps.titles(shown).containsAll(
                Arrays.asList("Talheim, Stadtbibliothek", "Talheim, Schwimmbad Ost", "Seebruch, Badesee")));
        // a tapped place opens its flyout
        PlaceSteps.zoomMap(app, 52.9750, 8.7080, 15f);
        // Pairs the title list with the visible markers by index to find the "Seebruch, Badesee"
        // marker.
        MapSteps.tap(app, shown, MapSteps.visible(shown).get(MapSteps.titles(shown).indexOf("Seebruch, Badesee")));
        assertTrue(AppRun.waitFor(() -> PlaceSteps.screen(app).containsAll(Arrays.asList("Seebruch, Badesee", "Als Ziel übernehmen")), 5000));

        assertTrue(PersonalSteps.tapMenu(app, "livemap"));
        MapSteps.mapWithMarkers(app);
        assertTrue(MapSteps.tapAction(app, "Einstellungen"));
        for (CheckBox product : MapSteps.checkBoxes(app.getCurrentFragment().getView())) {
            if ("Bus".contentEquals(product.getText())) {
                // Two ways to untick a train type are covered: tapping the row for Bus and
                // touching the label for S-Bahn; each must leave its box unchecked.
                MapSteps.tapRow(product);
                assertFalse(product.isChecked());
            } else if ("S-Bahn".contentEquals(product.getText())) {
                MapSteps.touch(product); // its label
                assertFalse(product.isChecked());
            }
        }
        app.findViewById(R.id.button_livemap_ok).performClick();
        GoogleMap live = MapSteps.mapWithMarkers(app);
        assertTrue(AppRun.waitFor(() -> !MapSteps.titles(live).isEmpty()
                && MapSteps.titles(live).stream().noneMatch(t -> t.startsWith("Bus") || t.startsWith("S ")), 20000));
        assertTrue(PersonalSteps.tapMenu(app, "connection"));
    }

    /**
     * The traffic map (action "trafficnews") shows the stops and has settings with the traffic situation; its traffic
     * tiles draw the disrupted STR 4 stretch between Ostertor and Universität (network.txt's H line), and nothing elsewhere.
     */
    @Test
    public void theTrafficMapShowsTheDisruptedStretch() throws Exception {
        // Launching with the "trafficnews" action opens the traffic map directly.
        TalnolorApp app = AppRun.launch(new Intent("trafficnews"));
        GoogleMap map = MapSteps.mapWithMarkers(app);
        assertTrue(MapSteps.titles(map).contains("Talheim Ostertor"));
        assertFalse(MapSteps.titles(map).contains("Talheim, Stadtbibliothek"));
        // A point on the disrupted stretch has red pixels in its tile; a point far away has none.
        assertTrue(redPixels(map, 53.0890, 8.8375) > 0);
        assertEquals(0, redPixels(map, 53.1700, 8.6300));

        assertTrue(MapSteps.tapAction(app, "Einstellungen"));
        assertTrue(PlaceSteps.screen(app).containsAll(Arrays.asList("Haltestellen", "Verkehrslage", "aktuell")));
        PersonalSteps.tapRow(app, "Verkehrslage");
        ShadowAlertDialog choice = Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // indexOf returns -1 if the option is missing, and clicking that index fails.
        choice.clickOnItem(Arrays.asList(choice.getItems()).indexOf("in 1 Stunde"));
        assertTrue(AppRun.waitFor(() -> PlaceSteps.screen(app).contains("in 1 Stunde"), 5000));
    }

    /** The red pixels of the map's traffic tile (zoom 13) that holds the point, as the map's tile provider fetches it. */
    private static int redPixels(GoogleMap map, double latitude, double longitude) throws Exception {
        // Standard Web Mercator tiling: at zoom 13 the world is n = 8192 tiles across.
        int n = 1 << 13;
        double lat = Math.toRadians(latitude);
        // Column from longitude and row from the Mercator formula. For example, longitude 8.8375
        // gives (188.8375 / 360) × 8192 ≈ 4297.08, so x = 4297.
        int x = (int) ((longitude + 180) / 360 * n), y = (int) ((1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2 * n);
        // Uses the first tile overlay, which must be a UrlTileProvider; asking it for the URL
        // gives the tile the map itself would fetch.
        URL url = ((com.google.android.gms.maps.model.UrlTileProvider) map.getTileOverlays().get(0).getTileProvider()).getTileUrl(x, y, 13);
        BufferedImage tile = ImageIO.read(url);
        int red = 0;
        // Walks each pixel by a single index: x = i % width, y = i / width.
        for (int i = 0; i < tile.getWidth() * tile.getHeight(); i++) {
            // Counts only fully opaque pure red (ARGB 0xFFFF0000); other shades do not count.
            red += tile.getRGB(i % tile.getWidth(), i / tile.getWidth()) == 0xFFFF0000 ? 1 : 0;
        }
        return red;
    }

    private static List<String> positions(List<Marker> markers) {
        // Copies positions into strings so the later equals compares values, not Marker objects
        // that update in place.
        List<String> out = new ArrayList<>();
        for (Marker marker : markers) {
            out.add(marker.getPosition().latitude + "," + marker.getPosition().longitude);
        }
        return out;
    }

    @After
    public void closeTheApp() {
        AppRun.close();
    }
}
