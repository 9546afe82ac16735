package de.talnolor.webbug;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import de.talnolor.android.vvw.R;
import de.talnolor.cache.KeyValueStore;
import de.talnolor.main.LogUploader;
import de.talnolor.main.TalnolorApp;
import de.talnolor.stub.server.StubServer;
import de.talnolor.testing.AppRun;
import de.talnolor.testing.PersonalSteps;
import de.talnolor.ui.history.view.ConnectionRequestHistoryItemView;

/** J30 Usage tracking and log upload: web-bug events to URL_WEBBUG_HOST, the log queue to HACONLOG_URL. */
@RunWith(RobolectricTestRunner.class)
public class UsageTrackingTest {

    private static boolean recorded(String request) {
        return AppRun.waitFor(() -> new ArrayList<>(StubServer.RECORDED).stream().anyMatch(r -> r.startsWith(request)), 5000);
    }

    @Test
    public void theUsersStepsAreCountedAtTheTrackingServerAndLogsUploaded() throws Exception {
        StubServer.RECORDED.clear();
        TalnolorApp app = PersonalSteps.launch(null);
        assertTrue(recorded("/webbug/install?v=4-0-14b"));

        PersonalSteps.searchTrip(app, "Talheim Hafen", "Talheim Universität");
        assertTrue(recorded("/webbug/connection"));

        PersonalSteps.tapMenu(app, "favorites");
        ConnectionRequestHistoryItemView row = PersonalSteps.viewWithText(app.getWindow().getDecorView(),
                ConnectionRequestHistoryItemView.class, "Talheim Hafen");
        row.findViewById(R.id.button_favorite).performClick();
        assertTrue(recorded("/webbug/savefavorite"));
        row.performClick();
        assertTrue(recorded("/webbug/openfavorite"));

        LogUploader.logMessage(app, "Reisemappe geöffnet");
        assertTrue(recorded("/log?"));
        assertTrue(AppRun.waitFor(() -> new ArrayList<>(StubServer.RECORDED).stream().anyMatch(r -> r.startsWith("/log?") && r.endsWith(" a Reisemappe geöffnet")), 5000));
    }

    @Test
    public void installIsCountedOncePerVersionAndAnUnsentLogStaysQueued() throws Exception {
        TalnolorApp app = PersonalSteps.launch(null);
        assertTrue(recorded("/webbug/install"));
        StubServer.RECORDED.clear();
        app = PersonalSteps.launch(null);
        AppRun.idle(1000);
        assertFalse(recorded("/webbug/install"));

        LogUploader.sendLog(app, "http://localhost:1/log", "status=1", 1);
        // the failure is reported to the app's own log server; the entry stays in the queue
        assertTrue(recorded("/log?"));
        assertTrue(AppRun.waitFor(() -> new ArrayList<>(StubServer.RECORDED).stream().anyMatch(r -> r.contains("ERROR") && r.contains("http://localhost:1/log - status=1")), 5000));
        // the report itself leaves the queue once its upload is answered
        assertTrue(AppRun.waitFor(() -> KeyValueStore.open(org.robolectric.RuntimeEnvironment.getApplication(), "LoggingQueue").size() == 1, 5000));
    }
}
