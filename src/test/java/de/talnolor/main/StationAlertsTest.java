/*
 * Drives station alerts end to end in Robolectric. An alert is created from a stop of a train
 * taken as "my train", then listed, given a new lead time and deleted from the "station_alert"
 * stack. The test checks StationAlertManager's stored alerts and the alarms scheduled with
 * AlarmManager, read through Robolectric's shadow. A second test stores two alerts directly
 * through the edit screen, restarts the app and checks their order and the "delete all" command.
 * The helpers share the flow of opening a lead-time dialog and saving with the
 * "Haltestellenwecker" command.
 */
package de.talnolor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.content.Context;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlarmManager;

import de.talnolor.data.DateTime;
import de.talnolor.data.Location2;
import de.talnolor.framework.StationAlert;
import de.talnolor.framework.StationAlertManager;
import de.talnolor.testing.AppRun;
import de.talnolor.testing.BoardSteps;
import de.talnolor.testing.PersonalSteps;

/**
 * Station alerts: the alert row of a stop of my train opens StationAlertEditScreen, which adds an alert;
 * the "station_alert" stack from the menu lists, edits and deletes them.
 */
@RunWith(RobolectricTestRunner.class)
public class StationAlertsTest {

    @Test
    public void anAlertIsAddedListedEditedAndDeleted() throws Exception {
        TalnolorApp app = PersonalSteps.launch(null);
        PersonalSteps.tapMenu(app, "station_alert");
        // The empty-state text is the only sign that no alert exists before the test adds one.
        assertTrue(PersonalSteps.screenTexts(app).contains("Kein Wecker eingerichtet. Unter „Haltestellenwecker“ lässt sich einer anlegen."));

        // the alert row of a stop of my train opens the editor for the train's arrival there
        assertTrue(BoardSteps.takeAsMyTrain(app, "Nordwald Bahnhof", "1 → Moorhusen", "Brückenfeld"));
        assertTrue(BoardSteps.tapText(app, "Talheim Hauptbahnhof"));
        assertTrue(AppRun.waitFor(() -> app.getCurrentFragment() instanceof LocationInfoScreen, 5000));
        assertTrue(BoardSteps.tapText(app, "Haltestellenwecker"));
        assertTrue(AppRun.waitFor(() -> app.getCurrentFragment() instanceof StationAlertEditScreen
                && PersonalSteps.screenTexts(app).contains("Talheim Hauptbahnhof, 12:33"), 5000));
        // The editor shows "10 Minuten vorher" for a new alert; the test switches it to five
        // minutes.
        chooseLeadTime(app, "10 Minuten vorher", "5 Minuten vorher");
        // Tapping "Haltestellenwecker" in the editor saves the alert and returns to the stop's
        // info screen.
        assertTrue(BoardSteps.tapText(app, "Haltestellenwecker"));
        assertTrue(AppRun.waitFor(() -> app.getCurrentFragment() instanceof LocationInfoScreen, 5000));
        StationAlert alert = StationAlertManager.getAlerts(app).get(0);
        assertEquals("RE 4115", alert.trainName);
        // The alarm fires the lead time before the stop time: stopTime minus 5 × 60000 ms.
        assertEquals(alert.stopTime.getMillis() - 5 * 60000L, alarms(app).get(0).getTriggerAtMs());

        PersonalSteps.tapMenu(app, "station_alert");
        // Kept so later waits can check that saving or deleting returns to this same list
        // instance.
        StationAlertListScreen list = (StationAlertListScreen) app.getCurrentFragment();
        String row = "Talheim Hauptbahnhof, 12:33";
        assertTrue(PersonalSteps.screenTexts(app).contains(row));

        assertTrue(BoardSteps.tapText(app, row));
        AppRun.idle(500);
        chooseLeadTime(app, "5 Minuten vorher", "15 Minuten vorher");
        assertTrue(BoardSteps.tapText(app, "Haltestellenwecker"));
        // The wait result is not asserted; the store and alarm checks below fail instead if the
        // save did not happen.
        AppRun.waitFor(() -> app.getCurrentFragment() == list, 5000);
        List<StationAlert> stored = StationAlertManager.getAlerts(app);
        assertEquals(1, stored.size());
        // Editing replaces the alert rather than adding one, so there is still one alert with a
        // 15-minute offset.
        assertEquals(15, stored.get(0).offset);
        // The alarm was rescheduled for the new offset: stopTime minus 15 × 60000 ms.
        assertEquals(alert.stopTime.getMillis() - 15 * 60000L, alarms(app).get(0).getTriggerAtMs());

        assertTrue(BoardSteps.tapText(app, row));
        AppRun.idle(500);
        assertTrue(BoardSteps.tapCommand(app, "Löschen"));
        AppRun.waitFor(() -> app.getCurrentFragment() == list, 5000);
        assertTrue(StationAlertManager.getAlerts(app).isEmpty());
        // Deleting the alert also cancels its alarm.
        assertTrue(alarms(app).isEmpty());
        assertTrue(PersonalSteps.screenTexts(app).contains("Kein Wecker eingerichtet. Unter „Haltestellenwecker“ lässt sich einer anlegen."));
    }

    /** Stored alerts survive a restart, are listed earliest alarm first, and "delete all" removes them and their alarms. */
    @Test
    public void alertsKeptOverARestartAndAllDeleted() throws Exception {
        TalnolorApp app = PersonalSteps.launch(null);
        PersonalSteps.tapMenu(app, "station_alert");
        add(app, "Talheim Universität", "S 7201", 180);
        add(app, "Talheim Hafen", "STR 4", 90);

        TalnolorApp again = PersonalSteps.launch(null);
        PersonalSteps.tapMenu(again, "station_alert");
        List<String> texts = PersonalSteps.screenTexts(again);
        // indexOf(null) gives -1 when no row starts with the stop name, which fails the assertion
        // below.
        int hafen = texts.indexOf(texts.stream().filter(t -> t.startsWith("Talheim Hafen, ")).findFirst().orElse(null));
        int uni = texts.indexOf(texts.stream().filter(t -> t.startsWith("Talheim Universität, ")).findFirst().orElse(null));
        // Hafen (90 minutes ahead) is listed before Universität (180 minutes ahead); both use a
        // 5-minute offset, so this is earliest alarm first.
        assertTrue(hafen >= 0 && uni > hafen);
        // The restart keeps one scheduled alarm per stored alert.
        assertEquals(2, alarms(again).size());

        assertTrue(BoardSteps.tapCommand(again, "Alle löschen"));
        assertTrue(StationAlertManager.getAlerts(again).isEmpty());
        assertTrue(alarms(again).isEmpty());
    }

    /** Opens the edit screen for a new alert of the stop, as a stop's alert row does, and saves it. */
    private static void add(TalnolorApp app, String stop, String train, int minutesAhead) {
        StationAlertListScreen list = (StationAlertListScreen) app.getCurrentFragment();
        StationAlert alert = new StationAlert();
        alert.stop = new Location2(stop);
        alert.trainName = train;
        // Rounds the current time down to whole minutes, then adds minutesAhead. For example, 1000
        // whole minutes plus 180 gives a stop time of 1180 × 60000 ms.
        alert.stopTime = new DateTime((System.currentTimeMillis() / 60000 + minutesAhead) * 60000);
        alert.offset = 5;
        // Passes the list as the screen to return to, so the saved alert lands back in this list.
        app.showView(new StationAlertEditScreen(app, list, alert), list, 7);
        AppRun.idle(500);
        assertTrue(BoardSteps.tapText(app, "Haltestellenwecker"));
        // The wait result is not asserted; callers check the stored alerts afterwards.
        AppRun.waitFor(() -> app.getCurrentFragment() == list, 5000);
    }

    private static void chooseLeadTime(TalnolorApp app, String shown, String chosen) {
        // Tapping the row that shows the current lead time opens a choice dialog; the idle lets it
        // appear before an item is picked.
        assertTrue(BoardSteps.tapText(app, shown));
        AppRun.idle(300);
        assertTrue(BoardSteps.tapDialogItem(chosen));
        AppRun.idle(300);
    }

    private static List<ShadowAlarmManager.ScheduledAlarm> alarms(TalnolorApp app) {
        // Reads the alarms scheduled in this test through Robolectric's AlarmManager shadow.
        return Shadows.shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    @After
    public void closeTheApp() {
        AppRun.close();
    }
}
