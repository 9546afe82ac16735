package de.talnolor.maps.fragment2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.talnolor.android.vvw.R;
import de.talnolor.main.TalnolorApp;
import de.talnolor.testing.AppRun;
import de.talnolor.testing.MapSteps;
import de.talnolor.testing.PersonalSteps;
import de.talnolor.testing.PlaceSteps;
import de.talnolor.ui.editors.JourneyDetailsScreen;

/** J10 Live map, mobility map and traffic map: trains on the map, their runs, layers and map settings. */
@RunWith(RobolectricTestRunner.class)
public class LiveMapTest {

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
            assertTrue(title, title.matches("(RE|S|STR|Bus) \\d+"));
        }
        List<Marker> trains = MapSteps.visible(map);
        List<String> before = positions(trains);
        assertTrue(AppRun.waitFor(() -> !positions(trains).equals(before), 8000));

        MapSteps.tap(app, map, trains.get(0));
        assertTrue(AppRun.waitFor(() -> app.findViewById(R.id.text_map_flyout_train_name) != null
                && app.findViewById(R.id.text_map_flyout_train_name).isShown(), 5000));
        String train = ((TextView) app.findViewById(R.id.text_map_flyout_train_name)).getText().toString();
        assertTrue(train, train.matches("(RE|S|STR|Bus) \\d+ → .+"));

        app.findViewById(R.id.image_map_flyout_train_more).performClick();
        assertTrue(AppRun.waitFor(() -> app.getCurrentFragment() instanceof JourneyDetailsScreen
                && AppRun.texts(app.getCurrentFragment().getView()).contains(train), 10000));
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
        assertEquals("Haltestellen", layers.get(0).getText().toString());
        layers.get(0).performClick();
        app.onBackPressed();
        GoogleMap shown = MapSteps.mapWithMarkers(app);
        assertTrue(AppRun.waitFor(() -> !MapSteps.titles(shown).contains("Talheim Marktplatz"), 10000));
        assertTrue(MapSteps.titles(shown).containsAll(
                Arrays.asList("Talheim, Stadtbibliothek", "Talheim, Schwimmbad Ost", "Seebruch, Badesee")));

        assertTrue(PersonalSteps.tapMenu(app, "livemap"));
        MapSteps.mapWithMarkers(app);
        assertTrue(MapSteps.tapAction(app, "Einstellungen"));
        for (CheckBox product : MapSteps.checkBoxes(app.getCurrentFragment().getView())) {
            if ("Bus".contentEquals(product.getText())) {
                MapSteps.tapRow(product);
            }
        }
        app.findViewById(R.id.button_livemap_ok).performClick();
        GoogleMap live = MapSteps.mapWithMarkers(app);
        assertTrue(AppRun.waitFor(() -> !MapSteps.titles(live).isEmpty()
                && MapSteps.titles(live).stream().noneMatch(t -> t.startsWith("Bus")), 20000));
        assertTrue(PersonalSteps.tapMenu(app, "connection"));
    }

    private static List<String> positions(List<Marker> markers) {
        List<String> out = new ArrayList<>();
        for (Marker marker : markers) {
            out.add(marker.b().a + "," + marker.b().b);
        }
        return out;
    }
}
