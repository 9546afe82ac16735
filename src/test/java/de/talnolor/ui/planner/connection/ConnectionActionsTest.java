/*
 * Opens the details of the first connection of a search and checks what each action there hands
 * on: mail, calendar and SMS intents from the export dialog, storing and erasing the favourite,
 * the fare list with its shop link, pull-to-refresh, the route map, the destination's weather
 * rows, and a config switch that hides the ticket button. openDetails searches and taps the first
 * row. share opens the export dialog and taps one of its buttons. weather reads the weather rows,
 * then backs out twice to the planner so it can be called again. Started activities are read from
 * Robolectric's queue in the order they were launched.
 */
package de.talnolor.ui.planner.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.CalendarContract;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.List;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;
import de.talnolor.data.favorites.FavoriteManager;
import de.talnolor.main.TalnolorApp;
import de.talnolor.maps.fragment2.MapFragment;
import de.talnolor.maps.view.MapView2;
import de.talnolor.tariff.TariffListScreen;
import de.talnolor.testing.AppRun;
import de.talnolor.testing.PlaceSteps;
import de.talnolor.testing.TripSteps;
import de.talnolor.ui.view.CustomListView;

/** Act on a connection: share, calendar, save, fares with the shop link, map of the route. */
@RunWith(RobolectricTestRunner.class)
public class ConnectionActionsTest {

    @Before
    public void freshStores() {
        PlaceSteps.freshStores();
    }

    @Test
    public void sharesSavesOpensTheShopOfAFareAndMapsTheRoute() throws Exception {
        TalnolorApp app = AppRun.launch(null);
        ConnectionDetailsScreen details = openDetails(app, "Nordwald Bahnhof", "Talheim Universität");

        share(app, R.id.button_email);
        // getNextStartedActivity takes the oldest started activity not yet read, so each share is
        // read right after its own tap.
        Intent mail = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("Von Nordwald Bahnhof nach Talheim Universität"));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Nordwald Bahnhof, Gleis 1"));

        // The first tap stores the connection and shows the stored toast.
        details.getView().findViewById(R.id.button_favorite).performClick();
        assertEquals(app.getString(R.string.haf_toast_connection_stored), ShadowToast.getTextOfLatestToast());
        assertTrue(FavoriteManager.isConnectionFavorite(app, details.connection));

        // Registers a browser activity with an http view filter, so an activity exists for the
        // shop link to resolve to when the fare row is tapped.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        Shadows.shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        Shadows.shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
        PlaceSteps.tap(app, R.id.button_tickets, TariffListScreen.class);
        assertTrue(PlaceSteps.screen(app).containsAll(java.util.List.of("Einzelfahrt", "Tageskarte", "3.90 €")));
        CustomListView fares = app.getCurrentFragment().getView().findViewById(R.id.list_tariff_view);
        // The fare row is found by its price text among the list's child views.
        row(fares, "3.90 €").performClick();
        Intent shop = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, shop.getAction());
        // The shop address carries the rider type and the price in cents, so 3.90 € becomes 390.
        assertEquals("http://localhost:8089/pages/shop?ticket=Erwachsener&prc=390", shop.getDataString());

        app.onBackPressed();
        assertTrue(AppRun.waitFor(() -> app.getCurrentFragment() == details, 5000));
        // back from the fares, pulling the details down still loads the connection anew
        Object before = details.connection;
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(details.refreshLayout, "mListener")).onRefresh();
        // The field is compared by reference: the refresh must replace the object it holds, and
        // the spinner must have stopped.
        assertTrue(AppRun.waitFor(() -> details.connection != before && !details.refreshLayout.isRefreshing(), 10000));
        PlaceSteps.tap(app, R.id.button_map, MapFragment.class);
        // mapController is a private field, so it is read by reflection. A content count of one is
        // the route.
        Field map = MapFragment.class.getDeclaredField("mapController");
        map.setAccessible(true);
        assertEquals(1, ((MapView2) map.get(app.getCurrentFragment())).getContentCount());
    }

    @Test
    public void calendarAndSmsGetTheConnectionAndASecondSaveRemovesIt() throws Exception {
        TalnolorApp app = AppRun.launch(null);
        ConnectionDetailsScreen details = openDetails(app, "Nordwald Bahnhof", "Talheim Universität");

        share(app, R.id.button_calendar);
        Intent event = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, event.getAction());
        assertEquals(CalendarContract.Events.CONTENT_URI, event.getData());
        assertEquals("Nordwald Bahnhof", event.getStringExtra(CalendarContract.Events.EVENT_LOCATION));
        // The event must span the trip's 39 minutes, from begin to end in milliseconds: 39 × 60 ×
        // 1000 = 2,340,000.
        assertEquals(39 * 60 * 1000L, event.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0)
                - event.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        share(app, R.id.button_sms);
        Intent sms = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The message text travels in the sms_body extra.
        assertTrue(sms.getStringExtra("sms_body").contains("Nordwald Bahnhof"));

        View save = details.getView().findViewById(R.id.button_favorite);
        // Two taps on the save button: the first stores the connection and the second erases it,
        // so the latest toast is the erased one.
        save.performClick();
        save.performClick();
        assertEquals(app.getString(R.string.haf_toast_connection_erased), ShadowToast.getTextOfLatestToast());
        assertFalse(FavoriteManager.isConnectionFavorite(app, details.connection));
    }

    @Test
    public void theWeatherRowsAreThoseOfTheDestination() throws Exception {
        TalnolorApp app = AppRun.launch(null);
        // the weather table doesn't cover Seebruch
        List<String> talheim = weather(app, "Seebruch Bahnhof", "Talheim Universität");
        // Each forecast has five rows, the first a temperature in degrees Celsius that may be
        // negative or carry decimals.
        assertEquals(5, talheim.size());
        assertTrue(talheim.get(0), talheim.get(0).matches("Temperatur: -?[0-9.]+°C"));
        List<String> moorhusen = weather(app, "Talheim Hafen", "Moorhusen");
        assertEquals(5, moorhusen.size());
        // Different destinations must give different rows.
        assertNotEquals(talheim, moorhusen);
        // A destination without a forecast gives no rows at all.
        assertEquals(List.of(), weather(app, "Talheim Hafen", "Seebruch Mitte"));
    }

    @Test
    public void faresOnlyInTheOverviewGiveTheDetailsNoTicketButton() throws Exception {
        TalnolorApp app = AppRun.launch(null);
        // These values are set only for this test. The finally block sets both keys back to the
        // values the other tests run with.
        AppConfig.getInstance().setString("OVERVIEW_TARIFF_SHOW", "1");
        AppConfig.getInstance().setString("DETAILS_TARIFF_SHOW", "0");
        try {
            ConnectionDetailsScreen details = openDetails(app, "Nordwald Bahnhof", "Talheim Universität");
            // Fare info must still exist for the overview while the details screen hides the
            // ticket button.
            assertTrue(details.tariffInfo.hasOverview());
            assertFalse(details.getView().findViewById(R.id.button_tickets).isShown());
        } finally {
            AppConfig.getInstance().setString("OVERVIEW_TARIFF_SHOW", "0");
            AppConfig.getInstance().setString("DETAILS_TARIFF_SHOW", "1");
        }
    }

    /** The weather rows of the first connection's details once its forecast is in; back to the planner after. */
    private static List<String> weather(TalnolorApp app, String from, String to) {
        // Counts the WEATHER log lines before opening, so only a line logged afterwards can end
        // the wait.
        int asked = ShadowLog.getLogsForTag("WEATHER").size();
        View rows = openDetails(app, from, to).getView().findViewById(R.id.weather_container);
        // The wait ends when the rows show, or when a new WEATHER log line reads "null", meaning
        // no forecast came. && binds tighter than ||, so the "null" check applies only to a new
        // line.
        assertTrue(AppRun.waitFor(() -> rows.isShown() || ShadowLog.getLogsForTag("WEATHER").size() > asked
                && "null".equals(ShadowLog.getLogsForTag("WEATHER").get(ShadowLog.getLogsForTag("WEATHER").size() - 1).msg), 10000));
        List<String> shown = AppRun.texts(rows);
        // Two backs leave the details and then the overview, returning to the planner for the next
        // search.
        app.onBackPressed();
        AppRun.waitFor(() -> app.getCurrentFragment() instanceof ConnectionOverviewScreen, 5000);
        app.onBackPressed();
        AppRun.waitFor(() -> app.getCurrentFragment() instanceof ConnectionRequestFragment, 5000);
        return shown;
    }

    private static ConnectionDetailsScreen openDetails(TalnolorApp app, String from, String to) {
        // The first row is tapped after the search. The short idle lets the details fill in once
        // they open.
        TripSteps.search(app, from, to);
        TripSteps.tapRow(app, 0);
        AppRun.waitFor(() -> app.getCurrentFragment() instanceof ConnectionDetailsScreen, 10000);
        AppRun.idle(300);
        return (ConnectionDetailsScreen) app.getCurrentFragment();
    }

    /** Taps export on the details and the button of the share dialog. */
    private static void share(TalnolorApp app, int button) {
        // Export opens the share dialog, which is then taken as the latest dialog shown.
        app.getCurrentFragment().getView().findViewById(R.id.button_export).performClick();
        AppRun.idle(200);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(button).performClick();
        AppRun.idle(200);
    }

    private static View row(CustomListView list, String text) {
        // Only the list's current child views are searched, so a row outside the laid-out children
        // is not found and the method throws.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppRun.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    @After
    public void closeTheApp() {
        AppRun.close();
    }
}
