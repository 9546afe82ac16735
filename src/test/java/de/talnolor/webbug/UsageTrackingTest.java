/*
 * Drives the app through launch, a trip search and the favourites screen, and asserts that each
 * step leaves a matching request in StubServer.RECORDED; a second test launches twice and asserts
 * that the second launch adds no install request.
 */
package de.talnolor.webbug;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import de.talnolor.android.vvw.R;
import de.talnolor.main.TalnolorApp;
import de.talnolor.stub.server.StubServer;
import de.talnolor.testing.AppRun;
import de.talnolor.testing.PersonalSteps;
import de.talnolor.ui.history.view.ConnectionRequestHistoryItemView;

/** Usage tracking: web-bug events to URL_WEBBUG_HOST (no code of the app queues a log entry for HACONLOG_URL). */
@RunWith(RobolectricTestRunner.class)
public class UsageTrackingTest {

    private static boolean recorded(String request) {
        // A request counts when it starts with the given text, so "/webbug/install" matches
        // whatever version query follows it.
        return AppRun.waitFor(() -> new ArrayList<>(StubServer.RECORDED).stream().anyMatch(r -> r.startsWith(request)), 5000);
    }

    @Test
    public void theUsersStepsAreCountedAtTheTrackingServer() throws Exception {
        // Clearing first keeps requests left over from an earlier test from satisfying these
        // checks.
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
    }

    @Test
    public void installIsCountedOncePerVersion() throws Exception {
        PersonalSteps.launch(null);
        assertTrue(recorded("/webbug/install"));
        // Cleared between the two launches, so the assertFalse below can only see requests from
        // the second launch.
        StubServer.RECORDED.clear();
        PersonalSteps.launch(null);
        AppRun.idle(1000);
        assertFalse(recorded("/webbug/install"));
    }

    @After
    public void closeTheApp() {
        AppRun.close();
    }
}
