package de.talnolor.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.Arrays;

import com.google.android.gms.maps.GoogleMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import de.talnolor.android.map2.MapScreen;
import de.talnolor.android.vvw.R;
import de.talnolor.data.DateTime;
import de.talnolor.main.TalnolorApp;
import de.talnolor.navigation.journey.JourneyNavigationModule;
import de.talnolor.notification.StopAlertReconstructNotificationService;
import de.talnolor.notification.store.SubscriptionStore;
import de.talnolor.testing.AlertSteps;
import de.talnolor.testing.AppRun;
import de.talnolor.testing.MapSteps;
import de.talnolor.testing.PersonalSteps;
import de.talnolor.testing.PlaceSteps;
import de.talnolor.ui.planner.connection.ConnectionDetailsScreen;
import de.talnolor.ui.planner.connection.ConnectionRequestFragment;

/** Navigation: follow a connection section by section on the map, with its push and stop alerts, and stop it. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    @Before
    public void freshStores() throws Exception {
        AlertSteps.freshApp();
    }

    /** From the start screen: opens the first connection, starts its navigation and waits for the section followed. */
    private static TalnolorApp startNavigation() throws Exception {
        TalnolorApp app = AppRun.launch(null);
        AlertSteps.openFirstConnection(app, "Talheim Hafen", "Talheim Universität").getView()
                .findViewById(R.id.button_start_navigation).performClick();
        // the section followed now, and the stop of the navigation header
        assertTrue(AppRun.waitFor(() -> app.getCurrentFragment() instanceof MapScreen
                && PersonalSteps.screenTexts(app).contains("bis Talheim Universität"), 10000));
        return app;
    }

    @Test
    public void aConnectionIsFollowedOnTheMapAndStoppingEndsItsPushAndAlerts() throws Exception {
        TalnolorApp app = startNavigation();
        assertTrue(PersonalSteps.screenTexts(app).contains("Beenden"));
        // the header over the map, the section's page below it and on the screen
        View header = app.findViewById(R.id.navigation_header), pages = app.findViewById(R.id.navigation_pager);
        TextView line = PersonalSteps.viewWithText(pages, TextView.class, "bis Talheim Universität");
        Rect pageShown = new Rect();
        assertTrue(line.getGlobalVisibleRect(pageShown) && pageShown.height() == line.getHeight());
        assertTrue(header.getBottom() <= app.findViewById(R.id.navigation_swipe).getTop());
        // the page's info line: stops, arrival and platform
        assertTrue(AppRun.texts(pages).stream().anyMatch(t -> t.matches(".+, an \\d\\d:\\d\\d ab Gl\\. A")));
        // real-time pushes for the followed connection, and its stop alerts
        assertTrue(AppRun.waitFor(() -> SubscriptionStore.getIds(app).size() == 1, 10000));
        assertEquals(StopAlertReconstructNotificationService.class.getName(),
                shadowOf(AlertSteps.alarms().get(0).operation).getSavedIntent().getComponent().getClassName());

        // "Liste" shows the connection's list under the navigation, which goes on and is stopped there
        header.findViewById(R.id.button_nav_list).performClick();
        assertTrue(AppRun.waitFor(() -> app.getCurrentFragment() instanceof ConnectionDetailsScreen
                && PersonalSteps.screenTexts(app).containsAll(Arrays.asList("Beenden", "Karte", "Gl. A")), 5000));
        assertFalse(PersonalSteps.screenTexts(app).contains("Fortsetzen"));
        app.findViewById(R.id.button_stop_navigation).performClick();
        AlertDialog stop = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Navigation beenden", shadowOf(stop).getTitle().toString());
        stop.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppRun.waitFor(() -> app.getCurrentFragment() instanceof ConnectionDetailsScreen, 5000));
        assertTrue(AppRun.waitFor(() -> SubscriptionStore.getIds(app).isEmpty(), 5000));
        assertTrue(AlertSteps.alarms().isEmpty());
    }

    @Test
    public void aJourneyLostOnTheWayIsToldAndAnArrivedConnectionIsNotFollowed() throws Exception {
        TalnolorApp app = startNavigation();
        Field field = MapScreen.class.getDeclaredField("navigationManager");
        field.setAccessible(true);
        SimpleNavigationManager engine = (SimpleNavigationManager) ((NavigationManager) field.get(app.getCurrentFragment())).getEngine();
        // what the deviation check of the ridden journey reports when the user is far from the train
        new Instrumentation().callActivityOnPause(app);
        ((JourneyNavigationModule) engine.currentNavigator).onDeviation();
        AppRun.idle(500);
        assertEquals("STR 4 nach Talheim Universität wurde nicht mehr gefunden.",
                shadowOf(AlertSteps.notification(0x10000)).getContentText());
        AlertDialog lost = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Fahrt verloren", shadowOf(lost).getTitle().toString());
        new Instrumentation().callActivityOnResume(app);
        lost.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppRun.waitFor(() -> app.getCurrentFragment() instanceof ConnectionRequestFragment, 5000));

        // yesterday's connection has arrived: no navigation, no push, no alert
        AlertSteps.openFirstConnection(app, "Talheim Hafen", "Talheim Universität",
                new DateTime(System.currentTimeMillis() - 86400000L)).getView().findViewById(R.id.button_start_navigation).performClick();
        assertTrue(AppRun.waitFor(() -> PersonalSteps.dialogTexts().contains("Die Navigation konnte nicht gestartet werden."), 10000));
        AppRun.idle(1000);
        assertEquals(1, SubscriptionStore.getIds(app).size());
    }

    /** A long press on the navigation map, zoomed out, picks the stop nearest the pressed point. */
    @Test
    public void aLongPressOnTheZoomedOutMapPicksTheNearestStop() throws Exception {
        TalnolorApp app = startNavigation();
        GoogleMap map = PlaceSteps.zoomMap(app, 53.0500, 8.7880, 12f);
        MapSteps.longPress(app);
        assertTrue(AppRun.waitFor(() -> MapSteps.titles(map).contains("Talheim Flughafen"), 10000));
    }

    @After
    public void closeTheApp() {
        AppRun.close();
    }
}
