/*
 * Subscribes push alarms through the screens and checks the result against what the push server
 * keeps. The cases are a planned connection repeated on Monday and Wednesday, and a run chosen
 * from a departure board. A push for a subscription must post a notification whose tap opens the
 * alarm's page. Deleting an alarm must remove it from the server, so that a later push for it
 * posts nothing. Two tests point the push server URL at an unreachable port and expect a
 * no-connection dialog instead of a stored alarm. The helper subscribe leaves the app on its alarm
 * list, and stored reads the server's copy of one subscription.
 */
package de.talnolor.notification.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Vector;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;
import de.talnolor.data.search.stationtable.RequestData;
import de.talnolor.main.TalnolorApp;
import de.talnolor.notification.store.SubscriptionStore;
import de.talnolor.testing.AlertSteps;
import de.talnolor.testing.AppRun;
import de.talnolor.testing.PersonalSteps;
import de.talnolor.testing.PlaceSteps;
import de.talnolor.ui.editors.LocationSearchScreen;
import de.talnolor.ui.stationtable.overview.StationTableRequestScreen;

/** Connection push alerts: subscribe a connection or a run (days, lead time), the alarm list, a push opening its page. */
@RunWith(RobolectricTestRunner.class)
public class ConnectionPushTest {

    @Before
    public void freshStores() throws Exception {
        // The tests expect exactly one subscription id after subscribing once, so the subscription
        // store must start empty.
        AlertSteps.freshApp();
    }

    /** Opens a connection's alarm screen, picks Monday and Wednesday, and subscribes. */
    private static TalnolorApp subscribe() throws Exception {
        TalnolorApp app = AppRun.launch(null);
        // No time is given, so the search uses the current time.
        AlertSteps.openFirstConnection(app, "Talheim Hafen", "Talheim Universität").getView()
                .findViewById(R.id.button_push).performClick();
        AppRun.waitFor(() -> app.getCurrentFragment() instanceof PushSubscriptionScreen, 5000);
        // The extra 300 ms lets the subscription screen lay out its rows before their texts are
        // read.
        AppRun.idle(300);
        // each choice shows its caption above the chosen value
        assertTrue(PersonalSteps.screenTexts(app).containsAll(java.util.List.of("Vorlaufzeit", "Ab Verspätung")));
        PersonalSteps.tapRow(app, "Wiederholen");
        // The day rows are found by prefix, so any text after the day does not matter.
        PersonalSteps.tapRow(app, PersonalSteps.textStartingWith(app, "jeden Mo"));
        PersonalSteps.tapRow(app, PersonalSteps.textStartingWith(app, "jeden Mi"));
        PersonalSteps.tapRow(app, "Übernehmen");
        assertTrue(PersonalSteps.screenTexts(app).contains("Mo,Mi"));
        // Tapping "Alarme" sends the subscription, and callers wait for the alarm list because the
        // answer arrives later.
        PersonalSteps.tapRow(app, "Alarme");
        return app;
    }

    private static JsonObject stored(TalnolorApp app, String id) throws Exception {
        // The id is put into the JSON without quotes, as in {"subscriptionId":42}, so it must be
        // numeric text, as the parseInt calls on ids elsewhere require.
        JsonObject answer = JsonParser.parseString(AlertSteps.pushServer("subscriptions/show", "{\"subscriptionId\":" + id + "}"))
                .getAsJsonObject();
        // An empty "subscriptions" array means the server no longer keeps the id, and null is
        // returned, which the delete test waits for.
        return answer.getAsJsonArray("subscriptions").size() == 0 ? null
                : answer.getAsJsonArray("subscriptions").get(0).getAsJsonObject().getAsJsonObject("subscription");
    }

    @Test
    public void aSubscribedConnectionIsListedAndItsPushOpensItsPage() throws Exception {
        TalnolorApp app = subscribe();
        assertTrue(AppRun.waitFor(() -> app.getCurrentFragment() instanceof PushAlarmView
                && PersonalSteps.screenTexts(app).contains("Talheim Hafen\nTalheim Universität"), 10000));
        Vector<String> ids = SubscriptionStore.getIds(app);
        assertEquals(1, ids.size());
        JsonObject subscription = stored(app, ids.get(0)).getAsJsonObject("subscription");
        assertEquals(5, subscription.get("begin").getAsInt());
        // The selected days form a string of 0 and 1 flags, for example "0101000", and the pattern
        // requires at least one 1 of any length.
        assertTrue(subscription.getAsJsonObject("connection").getAsJsonObject("serviceDays").get("selected").getAsString()
                .matches("[01]*1[01]*"));

        // The pairs become extras such as data.sid set to the id and data.message set to the text.
        AlertSteps.pushMessage("sid", ids.get(0), "message", "STR 4 fällt aus");
        // the push syncs the subscription in the background; its messages are stored before the tap opens its page
        assertTrue(AppRun.waitFor(() -> SubscriptionStore.load(app, ids.get(0)).getToken() != null, 10000));
        // The notification id is the subscription id parsed as a number, so "42" gives 42.
        Notification notification = AlertSteps.notification(Integer.parseInt(ids.get(0)));
        assertEquals("STR 4 fällt aus", shadowOf(notification).getContentText());
        // A new app is launched with the notification's content intent, as a tap would launch it.
        TalnolorApp opened = AppRun.launch(AlertSteps.tap(notification));
        assertTrue(AppRun.waitFor(() -> opened.getCurrentFragment() instanceof NotificationPage, 5000));
        assertTrue(PersonalSteps.screenTexts(opened).contains("Talheim Universität"));
        // its messages: the tram late behind the works on its line
        AppRun.waitFor(() -> PersonalSteps.textStartingWith(opened, "STR 4") != null, 5000);
        String message = PersonalSteps.textStartingWith(opened, "STR 4");
        // The line must start with "STR 4" and end with "+3", and it is passed as the message so
        // that a failure shows the actual line.
        assertTrue(message, message != null && message.endsWith("+3"));
    }

    @Test
    public void aRunOfTheBoardIsSubscribedFromItsDetails() throws Exception {
        TalnolorApp app = AppRun.launch(null);
        assertTrue(PersonalSteps.tapMenu(app, "departure"));
        StationTableRequestScreen board = (StationTableRequestScreen) app.getCurrentFragment();
        PlaceSteps.tap(app, R.id.input_station, LocationSearchScreen.class);
        ((EditText) app.findViewById(R.id.input_location_name)).setText("Talheim Hauptbahnhof");
        // The condition is true only once a matching row has been tapped, so the wait retries
        // while the search is still loading.
        assertTrue(AppRun.waitFor(() -> PlaceSteps.tapRow(PlaceSteps.locationList(app), "Talheim Hauptbahnhof"), 5000));
        assertTrue(AppRun.waitFor(() -> app.getCurrentFragment() == board, 5000));
        board.setRequestData(PlaceSteps.atNoon((RequestData) board.getRequestData()));
        board.getView().findViewById(R.id.button_search).performClick();
        // The board's list may not exist yet, so it is checked for null before the row is tapped,
        // and the whole check is retried for up to 10 s.
        assertTrue(AppRun.waitFor(() -> PlaceSteps.shownList(app.getCurrentFragment().getView()) != null
                && PlaceSteps.tapRow(PlaceSteps.shownList(app.getCurrentFragment().getView()), "4 → Talheim Hafen"), 10000));
        assertTrue(AppRun.waitFor(() -> PlaceSteps.screen(app).contains("Talheim Marktplatz"), 10000));
        // From the run's details, the stop range step comes before the subscription screen.
        app.getCurrentFragment().getView().findViewById(R.id.text_journey_set_push).performClick();
        AppRun.idle(300);
        // from the run's first stop to its last
        PersonalSteps.tapRow(app, "Weiter");
        assertTrue(app.getCurrentFragment() instanceof PushSubscriptionScreen);
        PersonalSteps.tapRow(app, "Alarme");
        assertTrue(AppRun.waitFor(() -> app.getCurrentFragment() instanceof PushAlarmView
                && PersonalSteps.textStartingWith(app, "Talheim Universität\nTalheim Hafen") != null, 10000));
        // Reads the first entry of "consections" from the server's stored subscription.
        JsonObject section = stored(app, SubscriptionStore.getIds(app).get(0)).getAsJsonObject("subscription")
                .getAsJsonObject("connection").getAsJsonArray("consections").get(0).getAsJsonObject();
        assertEquals("STR 4", section.get("tna").getAsString());
        assertEquals("Talheim Hafen", section.get("dsName").getAsString());
    }

    @Test
    public void aPushOfAnAlarmNoLongerKeptIsRejectedAndDeletingAnAlarmEndsItAtTheServer() throws Exception {
        TalnolorApp app = subscribe();
        assertTrue(AppRun.waitFor(() -> app.getCurrentFragment() instanceof PushAlarmView, 10000));
        String id = SubscriptionStore.getIds(app).get(0);
        // Tapping the alarm row opens its page, whose options menu offers "Löschen".
        PersonalSteps.tapRow(app, "Talheim Hafen\nTalheim Universität");
        assertTrue(AppRun.waitFor(() -> app.getCurrentFragment() instanceof NotificationPage, 5000));
        AlertSteps.menu(app, "Löschen");
        assertTrue(AppRun.waitFor(() -> SubscriptionStore.getIds(app).isEmpty(), 5000));
        // stored throws checked exceptions, which a BooleanSupplier cannot throw, so they are
        // wrapped and a server error aborts the wait instead of counting as false.
        assertTrue(AppRun.waitFor(() -> {
            try {
                return stored(app, id) == null;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }, 5000));

        // pushMessage has already run the started services, so a missing notification right after
        // it means the push was dropped.
        AlertSteps.pushMessage("sid", id, "message", "STR 4 fällt aus");
        assertNull(AlertSteps.notification(Integer.parseInt(id)));
    }

    @Test
    public void aPushServerThatCannotBeReachedLeavesNoAlarm() throws Exception {
        String server = AppConfig.getInstance().getString("URL_PUSH_SERVER");
        // With this URL the push server is expected to be unreachable, so subscribing must fail
        // with the no-connection dialog.
        AppConfig.getInstance().setString("URL_PUSH_SERVER", "localhost:1/push");
        try {
            TalnolorApp app = subscribe();
            assertTrue(AppRun.waitFor(() -> PersonalSteps.dialogTexts().contains("Keine Verbindung zum Pushdienst."), 10000));
            // The failed subscription leaves the user on the subscription screen with no stored
            // id.
            assertTrue(app.getCurrentFragment() instanceof PushSubscriptionScreen);
            assertTrue(SubscriptionStore.getIds(app).isEmpty());
        } finally {
            AppConfig.getInstance().setString("URL_PUSH_SERVER", server);
        }
    }

    @Test
    public void updatingTheAlarmsWithoutThePushServerSaysSoAndNotThatTheAnswerIsUnreadable() throws Exception {
        TalnolorApp app = subscribe();
        assertTrue(AppRun.waitFor(() -> app.getCurrentFragment() instanceof PushAlarmView
                && PersonalSteps.screenTexts(app).contains("Talheim Hafen\nTalheim Universität"), 10000));
        // The URL is changed only after the alarm list shows, so the subscribing succeeds and only
        // the update fails.
        String server = AppConfig.getInstance().getString("URL_PUSH_SERVER");
        AppConfig.getInstance().setString("URL_PUSH_SERVER", "localhost:1/push");
        try {
            AlertSteps.menu(app, "Aktualisieren");
            assertTrue(AppRun.waitFor(() -> PersonalSteps.dialogTexts().contains("Keine Verbindung zum Pushdienst."), 10000));
        } finally {
            AppConfig.getInstance().setString("URL_PUSH_SERVER", server);
        }
    }

    @After
    public void closeTheApp() {
        AppRun.close();
    }
}
