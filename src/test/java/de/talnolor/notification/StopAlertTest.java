/*
 * Checks that following a connection sets one alarm for its departure alert, and that firing the
 * alarm posts that alert's text and then sets an alarm for the arrival. It also checks that
 * snoozing takes the notification away and sets the alarm again about four minutes ahead, and that
 * the planned text is still shown when the connection server cannot be reached. Each test starts
 * from fresh app data and closes its launched apps at the end. The helper fire fires only the
 * first scheduled alarm, so exactly one alarm should be pending when it is called.
 */
package de.talnolor.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import de.talnolor.android.map2.MapScreen;
import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;
import de.talnolor.data.DateTime;
import de.talnolor.main.TalnolorApp;
import de.talnolor.testing.AlertSteps;
import de.talnolor.testing.AppRun;
import de.talnolor.testing.PersonalSteps;

/** Stop alerts: set when a connection is followed, fired by the alarm after a reconstruction, snoozed. */
@RunWith(RobolectricTestRunner.class)
public class StopAlertTest {

    @Before
    public void freshStores() throws Exception {
        AlertSteps.freshApp();
    }

    private static ShadowAlarmManager alarmManager() {
        // Robolectric's shadow of the alarm manager lists the scheduled alarms and lets the test
        // fire one by hand.
        return shadowOf((AlarmManager) AlertSteps.context().getSystemService(Context.ALARM_SERVICE));
    }

    /** Fires the alarm that is set, runs the service it starts and waits for the notification under the id. */
    private static Notification fire(int id) throws Exception {
        // Firing an alarm only sends its pending intent, so the service it starts has to be run on
        // the next line before any notification can appear.
        alarmManager().fireAlarm(AlertSteps.alarms().get(0));
        AlertSteps.runStartedServices();
        // If nothing is posted within 10 s, null is returned and the caller's assertions fail on
        // it.
        AppRun.waitFor(() -> AlertSteps.notification(id) != null, 10000);
        return AlertSteps.notification(id);
    }

    /**
     * Follows the first connection from Talheim Hafen to Talheim Universität tomorrow at noon (so that its departure
     * alert is not past at any time of day); returns the alarm of its first alert.
     */
    private static Intent follow() throws Exception {
        TalnolorApp app = AppRun.launch(null);
        // Adds 86400000 ms (24 h) to now and then sets 12:00 on that day, so a run at 23:30
        // searches for 12:00 on the next day.
        DateTime noon = new DateTime(System.currentTimeMillis() + 86400000L);
        noon.set(Calendar.HOUR_OF_DAY, 12);
        noon.set(Calendar.MINUTE, 0);
        AlertSteps.openFirstConnection(app, "Talheim Hafen", "Talheim Universität", noon).getView()
                .findViewById(R.id.button_start_navigation).performClick();
        // Navigation counts as started only once the map screen shows the destination text.
        assertTrue(AppRun.waitFor(() -> app.getCurrentFragment() instanceof MapScreen
                && PersonalSteps.screenTexts(app).contains("bis Talheim Universität"), 10000));
        assertEquals(1, AlertSteps.alarms().size());
        // The intent saved in the alarm's pending intent carries the id and text extras that the
        // tests read.
        return shadowOf(AlertSteps.alarms().get(0).operation).getSavedIntent();
    }

    @Test
    public void theDepartureAlertComesAfterAReconstructionAndCanBeSnoozed() throws Exception {
        Intent alarm = follow();
        // -1 is returned if the extra is missing, and the notification lookup then finds nothing.
        int id = alarm.getIntExtra("de.talnolor.android.notification.extra.ID", -1);
        String departure = alarm.getStringExtra("de.talnolor.android.notification.extra.TEXT");
        // The text should be a time such as "12:03" followed by the departure, and it is passed as
        // the message so that a mismatch shows the actual text.
        assertTrue(departure, departure.matches("\\d\\d:\\d\\d: Abfahrt STR 4 in Talheim Hafen\\."));

        Notification notification = fire(id);
        assertEquals(departure, shadowOf(notification).getContentText());
        // the next alert: before the arrival
        assertTrue(AppRun.waitFor(() -> AlertSteps.alarms().size() == 1 && shadowOf(AlertSteps.alarms().get(0).operation)
                .getSavedIntent().getStringExtra("de.talnolor.android.notification.extra.TEXT").contains("Ankunft STR 4 in Talheim Universität"), 5000));

        // snooze: the notification goes, and comes again four minutes later without a reconstruction
        alarmManager().getNextScheduledAlarm();
        // The first action of the notification snoozes it, and the service it starts is run on the
        // next line.
        notification.actions[0].actionIntent.send();
        AlertSteps.runStartedServices();
        // 300 ms of looper turns let the toast and the removal of the notification go through.
        AppRun.idle(300);
        assertNull(AlertSteps.notification(id));
        assertEquals("Erinnern in 4 Min.", ShadowToast.getTextOfLatestToast());
        ShadowAlarmManager.ScheduledAlarm snooze = AlertSteps.alarms().get(0);
        // The trigger must lie 240000 ms (4 min) after now, within 10 s either way: now plus 235 s
        // passes and now plus 251 s fails.
        assertTrue(Math.abs(snooze.getTriggerAtMs() - System.currentTimeMillis() - 240000) < 10000);
        assertEquals(StopAlertNotificationService.class.getName(),
                shadowOf(snooze.operation).getSavedIntent().getComponent().getClassName());
        // Firing the snooze alarm posts the departure text again under the same id.
        assertEquals(departure, shadowOf(fire(id)).getContentText());
    }

    @Test
    public void anAlertWhoseConnectionCannotBeReconstructedComesAsPlanned() throws Exception {
        Intent alarm = follow();
        // The config is one shared instance, so the finally block puts the saved URL back for
        // later tests.
        String server = AppConfig.getInstance().getString("URL_HCI_SERVER");
        // Port 1 on localhost is expected to refuse connections, so the reconstruction fails and
        // the planned text must be shown.
        AppConfig.getInstance().setString("URL_HCI_SERVER", "http://localhost:1/hci");
        try {
            Notification notification = fire(alarm.getIntExtra("de.talnolor.android.notification.extra.ID", -1));
            assertEquals(alarm.getStringExtra("de.talnolor.android.notification.extra.TEXT"), shadowOf(notification).getContentText());
        } finally {
            AppConfig.getInstance().setString("URL_HCI_SERVER", server);
        }
    }

    @After
    public void closeTheApp() {
        AppRun.close();
    }
}
