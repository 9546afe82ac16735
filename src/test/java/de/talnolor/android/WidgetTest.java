/*
 * Drives the home-screen widget through Robolectric, checking what the widget renders as text. The
 * setup creates one widget instance through the shadow widget manager and points it at a stub
 * server. Each test then keeps a station board in the relation history and configures the widget
 * from the app's configure intent. After every action, `shown()` reads the widget's current view.
 * The first test covers offline rendering, refresh from the server and the tap into the app. The
 * second covers the empty settings screen, the battery broadcasts that remove and restore the
 * pending alarm, and the empty text once the kept board is cleared.
 */
package de.talnolor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;
import de.talnolor.app.TalnolorNetworkException;
import de.talnolor.data.JourneyList;
import de.talnolor.data.Location2;
import de.talnolor.data.favorites.RelationHistoryManager;
import de.talnolor.data.h.remote.BinaryResult;
import de.talnolor.data.request.stationtable.HciStationTableLoader;
import de.talnolor.data.search.ErrorInfo;
import de.talnolor.data.search.station.StationBoardListener;
import de.talnolor.data.search.stationtable.RequestData;
import de.talnolor.main.TalnolorApp;
import de.talnolor.testing.AlertSteps;
import de.talnolor.testing.AppRun;
import de.talnolor.testing.PersonalSteps;
import de.talnolor.ui.stationtable.overview.StationTableOverview;

/** Home-screen widget: set up from a kept timetable, its departures, refreshed, a tap opening the app on them. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    /**
     * Shadow of the system widget manager: it creates the test widget and returns the view the
     * widget currently shows, so each read must go through it again after an update.
     */
    private ShadowAppWidgetManager widgets;
    /**
     * Id of the widget created in the setup; the configure intents and every `getViewFor` call use
     * it.
     */
    private int id;
    /**
     * Config value from before the setup overrides it, kept so that `usualBoards` can put it back.
     */
    private String boardMinutes;

    @Before
    public void widgetOnTheHomeScreen() throws Exception {
        AlertSteps.freshApp();
        // boards of a whole day, so that the next departures are found at night too
        boardMinutes = AppConfig.getInstance().getString("STATIONTABLE_REQUEST_MAX_DURATION");
        // 1440 minutes is 24 × 60, one full day.
        AppConfig.getInstance().setString("STATIONTABLE_REQUEST_MAX_DURATION", "1440");
        // The stub server answers both `keepBoard`'s load and the refresh that fetches departures
        // from the server.
        AppRun.startServer();
        widgets = shadowOf(AppWidgetManager.getInstance(AlertSteps.context()));
        id = widgets.createWidget(TalnolorWidgetProvider.class, R.layout.haf_widget);
        // Lets the services started while the widget was created run before a test begins.
        AlertSteps.runStartedServices();
    }

    @After
    public void usualBoards() {
        // Runs after every test, also a failed one, so the duration read in the setup is always
        // restored.
        AppConfig.getInstance().setString("STATIONTABLE_REQUEST_MAX_DURATION", boardMinutes);
    }

    /** Keeps the station's board for offline use, as the relation download stores it: the server's answer. */
    private static void keepBoard(Context context, String station) {
        RequestData board = new RequestData(new Location2(station));
        // The listener may be called on another thread than the test, so the bytes pass through an
        // atomic reference that the wait below polls.
        AtomicReference<byte[]> answer = new AtomicReference<>();
        HciStationTableLoader loader = new HciStationTableLoader(context, board);
        // Only `onData` matters here; journeys and both error callbacks are ignored, so a failed
        // load surfaces as the timeout below.
        loader.setListener(new StationBoardListener() {
            @Override
            public void onJourneysLoaded(JourneyList journeys) {
            }

            @Override
            public void onData(byte[] data) {
                answer.set(data);
            }

            @Override
            public void onError(ErrorInfo error) {
            }

            @Override
            public void onError(TalnolorNetworkException exception) {
            }
        });
        loader.start();
        // `waitFor` gives false after 10000 ms without data, and the assert turns that into a
        // failure instead of recording a null result.
        assertTrue(AppRun.waitFor(() -> answer.get() != null, 10000));
        // The raw answer is wrapped with its request data so the relation history stores it as a
        // kept board for that station.
        BinaryResult result = new BinaryResult(board);
        result.setData(answer.get());
        RelationHistoryManager.getInstance(context).recordBinaryResult(result);
    }

    private List<String> shown() throws Exception {
        // The short idle lets posted widget updates run, and starting the queued services performs
        // the update work before the texts are read.
        AppRun.idle(100);
        AlertSteps.runStartedServices();
        return AppRun.texts(widgets.getViewFor(id));
    }

    @Test
    public void aWidgetSetUpFromAKeptBoardShowsItsDeparturesAndOpensTheBoard() throws Exception {
        // The board must be kept before the configure screen opens, since that screen lists kept
        // boards to pick from.
        keepBoard(AlertSteps.context(), "Talheim Marktplatz");
        TalnolorApp setup = AppRun.launch(new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .setClass(AlertSteps.context(), TalnolorApp.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        assertTrue(setup.getCurrentFragment() instanceof WidgetSettingsScreen);
        PersonalSteps.tapRow(setup, "Talheim Marktplatz");
        // An OK result plus a finishing activity is what tells the host the widget is configured.
        assertEquals(Activity.RESULT_OK, shadowOf(setup).getResultCode());
        assertTrue(setup.isFinishing());

        List<String> shown = shown();
        assertEquals("Talheim Marktplatz", shown.get(0));
        // Before any refresh the widget renders from the kept bytes, so its second text is
        // "Offline" rather than a time.
        assertEquals("Offline", shown.get(1));
        assertTrue(shown.toString(), shown.contains("→ Talheim Universität"));
        // A pending alarm exists and its saved intent carries the action "widget.extra".
        assertEquals("widget.extra", shadowOf(AlertSteps.alarms().get(0).operation).getSavedIntent().getAction());

        // refresh: the departures from the server
        widgets.getViewFor(id).findViewById(R.id.widget_top_layout).performClick();
        shown = shown();
        // After the refresh, the second text becomes a clock time such as "12:03", matching two
        // digits, a colon and two digits.
        assertTrue(shown.toString(), shown.get(1).matches("\\d\\d:\\d\\d"));

        widgets.getViewFor(id).findViewById(R.id.widget_member_layout).performClick();
        // The widget tap only records a started activity; launching that intent through `AppRun`
        // is what brings the app up.
        TalnolorApp opened = AppRun.launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(AppRun.waitFor(() -> opened.getCurrentFragment() instanceof StationTableOverview
                && PersonalSteps.screenTexts(opened).contains("Talheim Marktplatz"), 10000));
    }

    @Test
    public void withoutKeptDataTheWidgetIsEmptyAndALowBatteryStopsItsRefresh() throws Exception {
        TalnolorApp setup = AppRun.launch(new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .setClass(AlertSteps.context(), TalnolorApp.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        // With no kept board, the settings screen shows only the add text.
        assertTrue(PersonalSteps.screenTexts(setup).contains(setup.getString(R.string.haf_widget_settings_screen_add)));

        keepBoard(AlertSteps.context(), "Talheim Marktplatz");
        // Launched again so the screen lists the board that was kept in the meantime.
        setup = AppRun.launch(new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .setClass(AlertSteps.context(), TalnolorApp.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        PersonalSteps.tapRow(setup, "Talheim Marktplatz");
        assertTrue(shown().contains("Talheim Marktplatz"));
        // The broadcast is made explicit to the provider class; after battery low no alarm is
        // pending, and battery okay puts back exactly one.
        AlertSteps.context().sendBroadcast(new Intent(Intent.ACTION_BATTERY_LOW).setClass(AlertSteps.context(), TalnolorWidgetProvider.class));
        AppRun.idle(100);
        assertTrue(AlertSteps.alarms().isEmpty());
        AlertSteps.context().sendBroadcast(new Intent(Intent.ACTION_BATTERY_OKAY).setClass(AlertSteps.context(), TalnolorWidgetProvider.class));
        AppRun.idle(100);
        assertEquals(1, AlertSteps.alarms().size());

        // the kept board is gone: the widget says so
        RelationHistoryManager.getInstance(AlertSteps.context()).clear();
        widgets.getViewFor(id).findViewById(R.id.widget_top_layout).performClick();
        assertTrue(shown().contains(setup.getString(R.string.haf_widget_empty)));
    }

    @After
    public void closeTheApp() {
        // Closes the app launched by the test so no activity or server state reaches the next
        // test.
        AppRun.close();
    }
}
