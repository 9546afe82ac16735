package de.talnolor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import de.talnolor.testing.AppRun;
import de.talnolor.testing.MapSteps;
import de.talnolor.testing.PersonalSteps;
import de.talnolor.testing.PlaceSteps;
import de.talnolor.trainsearch.ui.TrainSearchRequestScreen;

/** J19 My train: without a chosen train the screen says so and leads to the train search. */
@RunWith(RobolectricTestRunner.class)
public class MyTrainTest {

    @Before
    public void freshStores() {
        PlaceSteps.freshStores();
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
}
