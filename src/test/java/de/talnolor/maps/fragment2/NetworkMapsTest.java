/*
 * Opens the network, construction and tariff-zone plan lists from the menu in Robolectric and
 * checks that a plan is shown. Each list must show one plan. A plan with tiles opens as a
 * TileMapScreen in the same stack, and a zip plan must first be downloaded by one click before a
 * second click opens it. tilesShown draws the MapView into an off-screen bitmap until its tile
 * cache holds tiles.
 */
package de.talnolor.maps.fragment2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import de.talnolor.android.vvw.R;
import de.talnolor.main.TalnolorApp;
import de.talnolor.maps.view.MapView;
import de.talnolor.testing.AppRun;
import de.talnolor.testing.BoardSteps;
import de.talnolor.testing.PersonalSteps;
import de.talnolor.testing.PlaceSteps;

/** Network, tariff-zone and construction maps from the menu: the plan list and a plan shown. */
@RunWith(RobolectricTestRunner.class)
public class NetworkMapsTest {

    @Before
    public void freshStores() {
        PlaceSteps.freshStores();
    }

    @Test
    public void aPlanOfTheListIsShownWithItsTilesFromTheServer() throws Exception {
        TalnolorApp app = AppRun.launch(null);
        assertTrue(PersonalSteps.tapMenu(app, "networkmaps"));
        ListView plans = plans(app);
        // The list is filled from the server, so it is polled until one row is present.
        assertTrue(AppRun.waitFor(() -> BoardSteps.rows(plans).size() == 1, 10000));
        assertTrue(BoardSteps.rows(plans).get(0).startsWith("Liniennetz"));

        // Clicks the first row without a view; the list's item-click handler gets position 0.
        plans.performItemClick(null, 0, 0);
        assertTrue(AppRun.waitFor(() -> app.getCurrentFragment() instanceof TileMapScreen, 5000));
        assertEquals("networkmaps", app.getCurrentStackName());
        assertTrue(tilesShown((MapView) app.getCurrentFragment().getView()));
    }

    @Test
    public void eachStackListsItsGroupAndAZipPlanIsLoadedBeforeItOpens() throws Exception {
        TalnolorApp app = AppRun.launch(null);
        assertTrue(PersonalSteps.tapMenu(app, "construction"));
        assertTrue(AppRun.waitFor(() -> app.getCurrentFragment() instanceof NetworkOverviewScreen
                && "construction".equals(app.getCurrentStackName()), 5000));
        ListView construction = plans(app);
        assertTrue(AppRun.waitFor(() -> BoardSteps.rows(construction).size() == 1, 10000));
        assertTrue(BoardSteps.rows(construction).get(0).startsWith("Baustellen"));

        // Kept so the wait below can tell that the tariff stack shows a new overview screen and
        // not the construction one.
        Object constructionScreen = app.getCurrentFragment();
        assertTrue(PersonalSteps.tapMenu(app, "tarifmaps"));
        assertTrue(AppRun.waitFor(() -> "tarifmaps".equals(app.getCurrentStackName())
                && app.getCurrentFragment() != constructionScreen && app.getCurrentFragment().getView() != null, 5000));
        ListView tariff = plans(app);
        assertTrue(AppRun.waitFor(() -> BoardSteps.rows(tariff).size() == 1, 10000));
        // "Laden" in the first row means the zip is not yet stored; the message shows the actual
        // row text.
        assertTrue(BoardSteps.rows(tariff).get(0), BoardSteps.rows(tariff).get(0).startsWith("Tarifzonen Laden"));
        // This first click only starts the download; the screen stays on the overview.
        tariff.performItemClick(null, 0, 0);
        // The row reads "Geladen" once the zip file exists; a click opens the plan once its download has ended.
        assertTrue(AppRun.waitFor(() -> BoardSteps.rows(tariff).get(0).startsWith("Tarifzonen Geladen")
                && tariff.getAdapter().getView(0, null, tariff).findViewById(R.id.progress_network_loading)
                .getVisibility() == View.GONE, 10000));
        assertTrue(app.getCurrentFragment() instanceof NetworkOverviewScreen);

        // The zip now exists, so the second click opens the plan.
        tariff.performItemClick(null, 0, 0);
        assertTrue(AppRun.waitFor(() -> app.getCurrentFragment() instanceof TileMapScreen, 5000));
        assertEquals("tarifmaps", app.getCurrentStackName());
        assertTrue(tilesShown((MapView) app.getCurrentFragment().getView()));
    }

    private static ListView plans(TalnolorApp app) {
        // Each stack's overview uses the same list id, so this works for every plan group.
        return (ListView) app.getCurrentFragment().getView().findViewById(R.id.list_networkplans);
    }

    /** Draws the plan view as the screen does until its tiles are loaded. */
    private static boolean tilesShown(MapView view) {
        // The bitmap has the view's laid-out size; Bitmap.createBitmap throws if either side is
        // zero.
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        // Returns false if no tile is cached within 10 s; each poll draws again.
        return AppRun.waitFor(() -> {
            view.draw(canvas);
            return view.getTileCache().size() > 0;
        }, 10000);
    }

    @After
    public void closeTheApp() {
        AppRun.close();
    }
}
