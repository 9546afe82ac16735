package de.talnolor.testing;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import de.talnolor.android.vvw.R;
import de.talnolor.cache.ActiveConnectionCache;
import de.talnolor.data.DateTime;
import de.talnolor.data.Location2;
import de.talnolor.data.favorites.RelationHistoryManager;
import de.talnolor.data.h.search.ConnectionRequest;
import de.talnolor.main.TalnolorApp;
import de.talnolor.notification.StopAlertStorage;
import de.talnolor.stub.server.StubServer;
import de.talnolor.ui.planner.connection.ConnectionDetailsScreen;
import de.talnolor.ui.planner.connection.ConnectionOverviewScreen;
import de.talnolor.ui.planner.connection.ConnectionRequestFragment;
import de.talnolor.ui.view.CustomListView;

/**
 * Steps shared by the tests of the alert, navigation, widget and offline jobs: push messages through the C2DM
 * stand-in, services started as Android starts them, notifications, the push server's state.
 */
public final class AlertSteps {

    private AlertSteps() {
    }

    /**
     * Empty app data, as a first start has, and none of the caches that an app of an earlier test in the same JVM
     * keeps in static fields with its context (alarm manager, active connection, relations).
     */
    public static void freshApp() throws Exception {
        PlaceSteps.freshStores();
        forget(StopAlertStorage.class, "alarmManager");
        forget(ActiveConnectionCache.class, "instance");
        for (String name : new String[]{"store", "all", "connections", "stations"}) {
            forget(RelationHistoryManager.class, name);
        }
        // bound to this test's app at once: a minute timer of an earlier test's board screen, still running, would
        // otherwise open the relation stores with that test's app and load its relations into this one
        RelationHistoryManager.getInstance(context());
    }

    private static void forget(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** From the planner of the start screen: searches the trip and opens the details of its first connection. */
    public static ConnectionDetailsScreen openFirstConnection(TalnolorApp app, String from, String to) {
        return openFirstConnection(app, from, to, null);
    }

    /** As {@link #openFirstConnection(TalnolorApp, String, String)}, for the given departure time (null: now). */
    public static ConnectionDetailsScreen openFirstConnection(TalnolorApp app, String from, String to, DateTime time) {
        ConnectionRequestFragment planner = (ConnectionRequestFragment) app.getCurrentFragment();
        ConnectionRequest request = planner.getConnectionRequest();
        request.setDeparture(new Location2(from));
        request.setArrival(new Location2(to));
        if (time != null) {
            request.setDateTime(time);
        }
        planner.setRequest(request);
        planner.getView().findViewById(R.id.button_search).performClick();
        AppRun.waitFor(() -> app.getCurrentFragment() instanceof ConnectionOverviewScreen, 15000);
        CustomListView list = app.getCurrentFragment().getView().findViewById(R.id.list_connection);
        AppRun.waitFor(() -> list.getChildCount() > 0 && list.getChildAt(0).hasOnClickListeners(), 10000);
        list.getChildAt(0).performClick();
        AppRun.waitFor(() -> app.getCurrentFragment() instanceof ConnectionDetailsScreen
                && app.getCurrentFragment().getView() != null, 10000);
        AppRun.idle(300);
        return (ConnectionDetailsScreen) app.getCurrentFragment();
    }

    /** Chooses the entry with the title in the options menu of the shown screen. */
    public static void menu(TalnolorApp app, String title) {
        Menu menu = Shadows.shadowOf(app).getOptionsMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (title.equals(String.valueOf(menu.getItem(i).getTitle()))) {
                app.onOptionsItemSelected(menu.getItem(i));
                AppRun.idle(300);
                return;
            }
        }
        throw new AssertionError("no menu entry " + title);
    }

    /** Runs each service that the app started since the last call (from the manifest), until none is left. */
    public static void runStartedServices() throws Exception {
        Intent intent;
        while ((intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                    : context().getPackageManager().resolveService(intent, 0).serviceInfo.name;
            Class<? extends Service> type = Class.forName(name).asSubclass(Service.class);
            Robolectric.buildService(type, intent).create().startCommand(0, 1);
            idleAll();
        }
    }

    /** Lets every looper (the main one and the services' worker threads) run what is queued. */
    public static void idleAll() {
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            Shadows.shadowOf(looper).idle();
        }
    }

    /** The alarms that are set. */
    public static List<ShadowAlarmManager.ScheduledAlarm> alarms() {
        return Shadows.shadowOf((AlarmManager) context().getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    /** A push message as the C2DM service sends it: a RECEIVE broadcast with "data.*" extras (pairs of name, value). */
    public static void pushMessage(String... extras) throws Exception {
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(context().getPackageName());
        for (int i = 0; i < extras.length; i += 2) {
            message.putExtra("data." + extras[i], extras[i + 1]);
        }
        context().sendBroadcast(message);
        ShadowLooper.idleMainLooper();
        runStartedServices();
    }

    /** The notification posted last under the id; null if none. */
    public static Notification notification(int id) {
        NotificationManager manager = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        return Shadows.shadowOf(manager).getNotification(id);
    }

    /** The intent that tapping the notification sends. */
    public static Intent tap(Notification notification) {
        return Shadows.shadowOf(notification.contentIntent).getSavedIntent();
    }

    /** The web view below the view; null if none. */
    public static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Asks the stand-in push server (servlet such as "linefeeds/show") with the JSON query. */
    public static String pushServer(String servlet, String json) throws Exception {
        URL url = new URL("http://localhost:" + StubServer.port() + "/push/" + servlet + "?"
                + URLEncoder.encode(json, "UTF-8"));
        try (InputStream in = url.openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
