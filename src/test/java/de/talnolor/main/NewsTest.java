/*
 * Tests the news stack. openNews launches the app, expects the disruption news dialog from the
 * start, opens the channel list and refreshes it until the timetable channel shows with its unread
 * count. Channel state is read back through RssChannelList.loadChannels: a channel's lastModified
 * string holds the push feed id while push is on and is empty while it is off. Push is switched
 * with the row icon, and a push intent carrying that feed id reopens the channel's feed.
 */
package de.talnolor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import de.talnolor.app.AppConfig;
import de.talnolor.testing.AppRun;
import de.talnolor.testing.PersonalSteps;

/** News: the channel list of the news stack (RssChannelList), a feed's items, push per channel; news shown at start. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    /**
     * Scans the stored channels by title and returns the first match, or null; callers dereference
     * the result, so a missing title fails with NullPointerException.
     */
    private static RssChannel stored(TalnolorApp app, String title) {
        for (Object channel : RssChannelList.loadChannels(app)) {
            if (((RssChannel) channel).getTitle().equals(title)) {
                return (RssChannel) channel;
            }
        }
        return null;
    }

    private static TalnolorApp openNews() throws Exception {
        TalnolorApp app = PersonalSteps.launch(null);
        // the disruption channel shows itself: its unread news came up at the start
        assertTrue(PersonalSteps.dialogTexts().contains("STR 4: Bauarbeiten Ostertor"));
        assertTrue(PersonalSteps.tapMenu(app, "news"));
        // the start fetched only the channel that shows itself (the disruptions): the user gets all
        assertEquals(java.util.Arrays.asList("Aktuelles", "Störungen"), PersonalSteps.screenTexts(app));
        // The refresh command loads all channels. The timetable row carries its unread count in
        // brackets, so it is matched by prefix.
        assertTrue(de.talnolor.testing.BoardSteps.tapCommand(app, "Aktualisieren"));
        assertTrue(AppRun.waitFor(() -> PersonalSteps.textStartingWith(app, "Fahrplan (") != null, 10000));
        return app;
    }

    @Test
    public void aChannelShowsItsItemsAndItsPushIsSwitchedOnAndOff() throws Exception {
        TalnolorApp app = openNews();
        PersonalSteps.tapRow(app, "Fahrplan (5)");
        assertTrue(AppRun.waitFor(() -> app.getCurrentFragment() instanceof RssFeedScreen, 5000));
        List<String> items = PersonalSteps.screenTexts(app);
        assertTrue(items.toString(), items.contains("• STR 4: Talheim Hafen - Talheim Universität"));
        // Five entries begin with the bullet, one per item of the feed.
        assertEquals(5, PersonalSteps.screenTexts(app).stream().filter(t -> t.startsWith("• ")).count());

        PersonalSteps.tapRow(app, "• STR 4: Talheim Hafen - Talheim Universität");
        assertTrue(PersonalSteps.dialogTexts().contains("STR 4: Talheim Hafen - Talheim Universität"));
        assertTrue(PersonalSteps.dialogShows("Alle 15 Minuten"));
        // Two back presses return from the item to the channel list, where the read item lowers
        // the count from 5 to 4.
        app.onBackPressed();
        AppRun.idle(300);
        app.onBackPressed();
        // the item read counts no more as new
        assertTrue(AppRun.waitFor(() -> PersonalSteps.screenTexts(app).contains("Fahrplan (4)"), 5000));

        // Tapping the row icon switches push on. The wait ends once the stored channel has a
        // non-empty lastModified, which the test then uses as the feed id.
        PersonalSteps.tapRowIcon(app, "Fahrplan (4)");
        assertTrue(AppRun.waitFor(() -> !stored(app, "Fahrplan").getLastModified().isEmpty(), 5000));
        String feedId = stored(app, "Fahrplan").getLastModified();
        assertEquals("Fahrplan", RssChannelList.findChannel(app, feedId).getTitle());

        // a news push of the channel opens its feed
        TalnolorApp pushed = PersonalSteps.launch(new Intent("de.talnolor.android.PUSH_NOTIFICATION_RSS")
                .putExtra("data.sid", feedId));
        // The push intent's data.sid extra carries the feed id; the app must open the news stack
        // on that channel's feed.
        assertTrue(AppRun.waitFor(() -> pushed.getCurrentFragment() instanceof RssFeedScreen, 5000));
        assertEquals("news", pushed.getCurrentStackName());
        // (the item read before shows without the mark of new items)
        assertTrue(AppRun.waitFor(() -> PersonalSteps.screenTexts(pushed).contains("STR 4: Talheim Hafen - Talheim Universität"), 5000));
        pushed.onBackPressed();
        AppRun.idle(500);

        // A second tap on the icon switches push off again, leaving lastModified empty.
        PersonalSteps.tapRowIcon(pushed, "Fahrplan (4)");
        assertTrue(AppRun.waitFor(() -> stored(pushed, "Fahrplan").getLastModified().isEmpty(), 5000));
    }

    @Test
    public void aPushServerThatCannotBeReachedLeavesTheChannelsPushOff() throws Exception {
        TalnolorApp app = openNews();
        String pushServer = AppConfig.getInstance().getString("URL_PUSH_SERVER");
        // Port 1 on localhost is set so that push registration fails; the address is put back in
        // finally because AppConfig is shared across tests.
        AppConfig.getInstance().setString("URL_PUSH_SERVER", "localhost:1/push");
        try {
            PersonalSteps.tapRowIcon(app, "Störungen");
            assertTrue(AppRun.waitFor(() -> PersonalSteps.dialogShows("Keine Verbindung zum Pushdienst."), 5000));
            // The channel keeps an empty lastModified, meaning its push stayed off.
            assertEquals("", stored(app, "Störungen").getLastModified());
        } finally {
            AppConfig.getInstance().setString("URL_PUSH_SERVER", pushServer);
        }
    }

    @After
    public void closeTheApp() {
        AppRun.close();
    }
}
