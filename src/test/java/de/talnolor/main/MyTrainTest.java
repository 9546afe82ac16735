package de.talnolor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import de.talnolor.framework.MarketUpdatePrompt;
import de.talnolor.testing.AppRun;
import de.talnolor.testing.BoardSteps;
import de.talnolor.testing.MapSteps;
import de.talnolor.testing.PersonalSteps;
import de.talnolor.testing.PlaceSteps;
import de.talnolor.trainsearch.ui.TrainSearchRequestScreen;

/** My train: a run taken as my train, its stops; without a chosen train the screen leads to the train search. */
@RunWith(RobolectricTestRunner.class)
public class MyTrainTest {

    @Before
    public void freshStores() {
        PlaceSteps.freshStores();
    }

    /** A run taken as my train from its menu: My train shows the train with its stops and times, also when chosen again. */
    @Test
    public void aRunTakenAsMyTrainIsShownWithItsStops() throws Exception {
        TalnolorApp app = PersonalSteps.launch(null);
        assertTrue(BoardSteps.takeAsMyTrain(app, "Nordwald Bahnhof", "1 → Moorhusen", "Brückenfeld"));
        assertEquals("my_train", app.getCurrentStackName());
        List<String> texts = AppRun.texts(app.getCurrentFragment().getView());
        assertTrue(texts.contains("RE 4115 → Moorhusen"));
        assertEquals(Arrays.asList("12:15", "Nordwald Bahnhof", "Gl. 1", "12:33", "12:33", "Talheim Hauptbahnhof", "Gl. 1",
                "12:45", "12:45", "Brückenfeld", "Gl. 1", "12:57", "Moorhusen"),
                texts.subList(texts.indexOf("12:15"), texts.indexOf("Moorhusen") + 1));

        assertTrue(PersonalSteps.tapMenu(app, "connection"));
        assertTrue(PersonalSteps.tapMenu(app, "my_train"));
        assertTrue(AppRun.texts(app.getCurrentFragment().getView()).contains("RE 4115 → Moorhusen"));
    }

    @Test
    public void withoutATrainMyTrainLeadsToTheTrainSearch() throws Exception {
        TalnolorApp app = AppRun.launch(null);
        assertTrue(PersonalSteps.tapMenu(app, "my_train"));
        assertTrue(app.getCurrentFragment() instanceof TrainInfoScreen);
        View notice = MapSteps.viewWithText(app.getCurrentFragment().getView(), "Es ist noch kein Zug ausgewählt.");

        while (!notice.hasOnClickListeners()) {
            notice = (View) notice.getParent();
        }
        notice.performClick();
        assertTrue(AppRun.waitFor(() -> app.getCurrentFragment() instanceof TrainSearchRequestScreen, 5000));
        assertEquals("trainsearch", app.getCurrentStackName());
    }

    /** The planner command of My train opens the trip planner. */
    @Test
    public void thePlanCommandOpensThePlanner() throws Exception {
        TalnolorApp app = AppRun.launch(null);
        assertTrue(PersonalSteps.tapMenu(app, "my_train"));
        assertTrue(BoardSteps.tapCommand(app, "Verbindung"));
        assertTrue(AppRun.waitFor(() -> "connection".equals(app.getCurrentStackName()), 5000));
    }

    /** A train info answer with the server's update code (as the request reports it) asks to update the app. */
    @Test
    public void theServersUpdateCodeAsksToUpdateTheApp() throws Exception {
        TalnolorApp app = AppRun.launch(null);
        assertTrue(PersonalSteps.tapMenu(app, "my_train"));
        new TrainInfoLoader((TrainInfoScreen) app.getCurrentFragment()).reportError(-1, MarketUpdatePrompt.noticeCode);
        assertTrue(AppRun.waitFor(() -> PersonalSteps.dialogShows("Diese Version der App wird nicht mehr unterstützt."), 5000));
    }

    @After
    public void closeTheApp() {
        AppRun.close();
    }
}
