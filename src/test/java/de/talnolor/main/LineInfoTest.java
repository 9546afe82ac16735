/*
 * Tests the line information page, a WebView in PushNotificationScreen, against a local server on
 * port 8089. Links from the page's HTML are handed to the WebView client as if tapped, and the
 * push server's feed list and the notifications then confirm what happened. rows and link fetch
 * the same page over HTTP to find the link for a line, feeds asks the push server for the
 * subscriptions of a line, and loads waits for the URL the page was last told to load.
 * AlertSteps.freshApp runs before each test and the app is closed after it.
 */
package de.talnolor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.webkit.WebView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import de.talnolor.app.AppConfig;

import de.talnolor.testing.AlertSteps;
import de.talnolor.testing.AppRun;
import de.talnolor.testing.PersonalSteps;

/** Line info and line push: the line page of the menu, a line subscribed there, its push opening the page. */
@RunWith(RobolectricTestRunner.class)
public class LineInfoTest {

    @Before
    public void freshApp() throws Exception {
        AlertSteps.freshApp();
    }

    private static WebView page(TalnolorApp app) {
        // Waits up to 10 s for the line page screen to be current with a view, then finds the
        // WebView inside it.
        AppRun.waitFor(() -> app.getCurrentFragment() instanceof PushNotificationScreen
                && app.getCurrentFragment().getView() != null, 10000);
        return AlertSteps.webView(app.getCurrentFragment().getView());
    }

    private static boolean loads(WebView page, String url) {
        // The app also answers push changes by loading javascript: URLs into the page, so
        // comparing the last loaded URL checks both page loads and those script calls.
        return AppRun.waitFor(() -> url.equals(shadowOf(page).getLastLoadedUrl()), 10000);
    }

    /** The rows of the page at the URL, one a line in the page's order, as HTML. */
    private static List<String> rows(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // The HTML between the first <li> and the last </li> is split on "</li><li>", so rows
            // must follow each other without whitespace. For example,
            // "<ul><li>A</li><li>B</li></ul>" gives [A, B].
            return List.of(html.substring(html.indexOf("<li>") + 4, html.lastIndexOf("</li>")).split("</li><li>"));
        }
    }

    /** The link with the text in the line's row, as tapping it hands it to the page's client. */
    private static String link(List<String> rows, String line, String text) {
        for (String row : rows) {
            // The pattern matches an anchor whose text is exactly the given text, quoted so it is
            // matched literally. Only rows starting with the line name and a colon count, so "STR
            // 4" does not match a row that begins "STR 40:".
            Matcher link = Pattern.compile("<a href=\"([^\"]*)\">" + Pattern.quote(text) + "</a>").matcher(row);
            if (row.startsWith(line + ":") && link.find()) {
                return link.group(1);
            }
        }
        // Throwing AssertionError fails the calling test with this message when no row carries the
        // link.
        throw new AssertionError("no link '" + text + "' for " + line);
    }

    /** The ids of the line feeds that the push server keeps for the node (line). */
    private static List<String> feeds(String node) throws Exception {
        List<String> ids = new ArrayList<>();
        // The push server answers linefeeds/show with JSON under lineFeeds.feeds. Each feed whose
        // nodeId equals the line name adds its subscriptionId, so an empty list means the line has
        // no feed.
        for (JsonElement feed : JsonParser.parseString(AlertSteps.pushServer("linefeeds/show", "{}")).getAsJsonObject()
                .getAsJsonObject("lineFeeds").getAsJsonArray("feeds")) {
            if (feed.getAsJsonObject().get("nodeId").getAsString().equals(node)) {
                ids.add(feed.getAsJsonObject().get("subscriptionId").getAsString());
            }
        }
        return ids;
    }

    @Test
    public void aLineSubscribedOnTheInfoPageGetsPushesThatOpenThePageOnThatLine() throws Exception {
        TalnolorApp app = AppRun.launch(null);
        assertTrue(PersonalSteps.tapMenu(app, "ontime"));
        WebView page = page(app);
        assertTrue(loads(page, "http://localhost:8089/pages/info"));

        // the page's link for line STR 4 on weekdays
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link(rows(shadowOf(page).getLastLoadedUrl()), "STR 4", "Mo-Fr abonnieren"));
        assertTrue(loads(page, "javascript:RTWidget.setPushActive(\"STR+4\");"));
        List<String> feeds = feeds("STR 4");
        // Exactly one feed must exist for the line; its subscription id is also used as the
        // notification's id when it is parsed below.
        assertEquals(1, feeds.size());
        String sid = feeds.get(0);

        // The push payload carries the subscription id, type 2 and the line as text. Tapping the
        // resulting notification launches the app with its intent.
        AlertSteps.pushMessage("sid", sid, "stype", "2", "text", "STR 4");
        Notification notification = AlertSteps.notification(Integer.parseInt(sid));
        assertEquals("Linie STR 4: neue Meldung", shadowOf(notification).getContentText());
        TalnolorApp opened = AppRun.launch(AlertSteps.tap(notification));
        // Opened from the push, the page URL names the line both as subscribed and as the one to
        // show.
        String lineShown = "http://localhost:8089/pages/info?subscribedLines=STR+4&showLine=STR+4";
        assertTrue(loads(page(opened), lineShown));
        // the line first, marked as subscribed, with the link that ends its push
        assertEquals("vvwpush://unsubscribe?id=STR%204", link(rows(lineShown).subList(0, 1), "STR 4", "abbestellen"));
    }

    @Test
    public void unsubscribingEndsTheLinesFeedAndAPushServerThatCannotBeReachedIsReported() throws Exception {
        TalnolorApp app = AppRun.launch(null);
        assertTrue(PersonalSteps.tapMenu(app, "ontime"));
        WebView page = page(app);
        // The subscribe link is read from the page once and kept, because it is tapped again
        // below.
        String subscribe = link(rows("http://localhost:8089/pages/info"), "Bus 52", "täglich abonnieren");
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, subscribe);
        assertTrue(loads(page, "javascript:RTWidget.setPushActive(\"Bus+52\");"));
        // Unsubscribing must load the inactive script and leave no feed for Bus 52 on the push
        // server.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "vvwpush://unsubscribe?id=Bus%2052");
        assertTrue(loads(page, "javascript:RTWidget.setPushInactive(\"Bus+52\");"));
        assertTrue(feeds("Bus 52").isEmpty());

        // The push server address is changed to localhost port 1 and put back in finally, since
        // AppConfig is one shared instance that later tests also read.
        String server = AppConfig.getInstance().getString("URL_PUSH_SERVER");
        AppConfig.getInstance().setString("URL_PUSH_SERVER", "localhost:1/push");
        try {
            shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, subscribe);
            assertTrue(AppRun.waitFor(() -> PersonalSteps.dialogTexts().contains("Fehler"), 10000));
            // After the failed subscription, the last script the page got is still the inactive
            // one from the unsubscribe, so the line did not turn active.
            assertEquals("javascript:RTWidget.setPushInactive(\"Bus+52\");", shadowOf(page).getLastLoadedUrl());
        } finally {
            AppConfig.getInstance().setString("URL_PUSH_SERVER", server);
        }
    }

    @After
    public void closeTheApp() {
        AppRun.close();
    }
}
