package de.talnolor.testing;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.ListView;

import org.robolectric.Shadows;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowViewGroup;

import de.talnolor.android.vvw.R;
import de.talnolor.app.TalnolorBaseApp;
import de.talnolor.data.Location2;
import de.talnolor.data.h.search.ConnectionRequest;
import de.talnolor.ui.planner.connection.ConnectionOverviewScreen;
import de.talnolor.ui.planner.connection.ConnectionRequestFragment;

/**
 * Steps shared by the tests of the personal-data, content and settings jobs (favourites, news, trip
 * folder, relations, tickets, settings, tracking).
 */
public final class PersonalSteps {

    private PersonalSteps() {
    }

    /**
     * Lets TabHost run the framework's own code. Robolectric's ShadowTabHost keeps tabs in a list of its own and
     * calls the change listener on every setCurrentTab, also for the current tab, so a listener that selects its
     * tab again (TabFragment.onTabChanged -> scrollToTab) never returns, and TabWidget gets no indicators.
     * Set for every test in robolectric.properties.
     */
    @Implements(TabHost.class)
    public static class FrameworkTabHost extends ShadowViewGroup {
    }

    /** The framework's own TabSpec, which FrameworkTabHost needs (Robolectric's keeps the indicator to itself). */
    @Implements(TabHost.TabSpec.class)
    public static class FrameworkTabSpec {
    }

    /**
     * Launches the app as AppRun does, after dropping what an app launched before in the same JVM left in the
     * app's static caches (the key-value store tables, the favourite lists, the trip folders, the relations,
     * the web bug and the log queue): they would point at the files of the earlier run. The rating check, done
     * once per process, is due again.
     */
    public static de.talnolor.main.TalnolorApp launch(android.content.Intent intent) throws Exception {
        forget(de.talnolor.cache.KeyValueStore.class, "storeTables", "idTables");
        forget(de.talnolor.data.favorites.FavoriteManager.class, "stationList", "pinnedTripList", "pinnedTripStore",
                "locationList", "connectionHistory", "favoriteStorage", "stationStorage", "connectionStorage");
        forget(de.talnolor.framework.TripFolderManager.class, "instance");
        forget(de.talnolor.main.RelationManager.class, "relationCache");
        forget(de.talnolor.data.favorites.RelationHistoryManager.class, "store", "all", "connections", "stations");
        // bound to this app at once (as in AlertSteps.freshApp): an earlier test's board timer would bind them to its own
        de.talnolor.data.favorites.RelationHistoryManager.getInstance(org.robolectric.RuntimeEnvironment.getApplication());
        forget(de.talnolor.webbug.WebBugManager.class, "instance");
        forget(de.talnolor.main.LogQueue.class, "indexById", "minIndexByUrl", "maxIndexByUrl");
        forget(de.talnolor.main.LogUploader.class, "instance");
        java.lang.reflect.Field ratingCheck = de.talnolor.app.RatingPrompt.class.getDeclaredField("ratingCheckPending");
        ratingCheck.setAccessible(true);
        ratingCheck.setBoolean(null, true);
        return AppRun.launch(intent);
    }

    private static void forget(Class<?> type, String... fields) throws Exception {
        for (String name : fields) {
            java.lang.reflect.Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** Installs an app store that opens "market:" links, as the device's store does. */
    public static void installStore(TalnolorBaseApp app) {
        ShadowPackageManager packages = Shadows.shadowOf(app.getPackageManager());
        ComponentName store = new ComponentName("com.example.store", "com.example.store.Details");
        packages.addActivityIfNotPresent(store);
        IntentFilter details = new IntentFilter(Intent.ACTION_VIEW);
        details.addCategory(Intent.CATEGORY_DEFAULT);
        details.addDataScheme("market");
        packages.addIntentFilterForActivity(store, details);
    }

    /** Taps the navigation drawer's entry for the stack name, as the user does; false if the menu has none. */
    public static boolean tapMenu(TalnolorBaseApp app, String key) {
        String[] names = app.getResources().getStringArray(R.array.haf_nav_stacknames);
        ListView list = (ListView) app.findViewById(R.id.drawer_list);
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(key)) {
                int position = i + list.getHeaderViewsCount();
                ListAdapter adapter = list.getAdapter();
                list.performItemClick(null, position, adapter.getItemId(position));
                AppRun.waitFor(() -> key.equals(app.getCurrentStackName()) && app.getCurrentFragment() != null
                        && app.getCurrentFragment().getView() != null, 10000);
                AppRun.idle(300);
                return true;
            }
        }
        return false;
    }

    /** On the planner of the start screen: enters the two stops as typed names and taps search; waits for the overview. */
    public static ConnectionOverviewScreen searchTrip(TalnolorBaseApp app, String from, String to) {
        ConnectionRequestFragment planner = (ConnectionRequestFragment) app.getCurrentFragment();
        ConnectionRequest request = planner.getConnectionRequest();
        request.setDeparture(new Location2(from));
        request.setArrival(new Location2(to));
        planner.setRequest(request);
        planner.getView().findViewById(R.id.button_search).performClick();
        AppRun.waitFor(() -> app.getCurrentFragment() instanceof ConnectionOverviewScreen, 15000);
        AppRun.idle(500);
        return (ConnectionOverviewScreen) app.getCurrentFragment();
    }

    /** The texts of the shown window. */
    public static java.util.List<String> screenTexts(TalnolorBaseApp app) {
        return AppRun.texts(app.getWindow().getDecorView());
    }

    /** The nearest view of the type that holds (or is) a shown text view with the text; null if none. */
    public static <T extends View> T viewWithText(View root, Class<T> type, String text) {
        TextView label = textView(root, text);
        for (View v = label; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (type.isInstance(v)) {
                return type.cast(v);
            }
        }
        return null;
    }

    private static TextView textView(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first shown text that starts with the prefix; null if none. */
    public static String textStartingWith(TalnolorBaseApp app, String prefix) {
        for (String text : screenTexts(app)) {
            if (text.startsWith(prefix)) {
                return text;
            }
        }
        return null;
    }

    /** Taps the row (the nearest view with a click listener) that shows the text. */
    public static View tapRow(TalnolorBaseApp app, String text) {
        View row = viewWithText(app.getWindow().getDecorView(), View.class, text);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        AppRun.idle(300);
        return row;
    }

    /** Taps the icon of the list row that shows the text (the row's clickable image). */
    public static void tapRowIcon(TalnolorBaseApp app, String text) {
        View row = viewWithText(app.getWindow().getDecorView(), View.class, text);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        clickableImage(row).performClick();
        AppRun.idle(300);
    }

    private static View clickableImage(View view) {
        if (view instanceof android.widget.ImageView && view.hasOnClickListeners()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = clickableImage(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts of the dialog shown last, and the pages its web views show; empty if none. */
    public static java.util.List<String> dialogTexts() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        java.util.List<String> texts = new java.util.ArrayList<String>();
        if (dialog != null) {
            texts.addAll(AppRun.texts(dialog.getWindow().getDecorView()));
            addPages(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    private static void addPages(View view, java.util.List<String> texts) {
        if (view instanceof android.webkit.WebView) {
            org.robolectric.shadows.ShadowWebView.LoadDataWithBaseURL page =
                    org.robolectric.Shadows.shadowOf((android.webkit.WebView) view).getLastLoadDataWithBaseURL();
            if (page != null) {
                texts.add(page.data);
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            addPages(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** Whether the dialog shown last holds the text, in a view or within its page. */
    public static boolean dialogShows(String text) {
        return dialogTexts().stream().anyMatch(t -> t.contains(text));
    }

    /** A GET or POST (with body) to the stand-in server; the answer as text. */
    public static String serverCall(String path, String body) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
                "http://localhost:" + de.talnolor.stub.server.StubServer.port() + path).openConnection();
        if (body != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(body.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        try (java.io.InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /**
     * What another user's app does when it shares a trip: the next connection between the two stops (asked of the
     * journey planner), saved as a trip folder under a new token. Returns the token.
     */
    public static String shareTripFolder(String from, String to, String title) throws Exception {
        String now = new java.text.SimpleDateFormat("yyyyMMdd HHmmss").format(new java.util.Date());
        org.json.JSONObject answer = new org.json.JSONObject(serverCall("/hci", "{\"ver\":\"1.11\",\"svcReqL\":[{\"meth\":"
                + "\"TripSearch\",\"req\":{\"numF\":1,\"outDate\":\"" + now.substring(0, 8) + "\",\"outTime\":\""
                + now.substring(9) + "\",\"depLocL\":[{\"name\":\"" + from + "\"}],\"arrLocL\":[{\"name\":\"" + to
                + "\"}]}}]}"));
        org.json.JSONObject res = answer.getJSONArray("svcResL").getJSONObject(0).getJSONObject("res");
        org.json.JSONObject con = res.getJSONArray("outConL").getJSONObject(0);
        org.json.JSONArray locations = res.getJSONObject("common").getJSONArray("locL");
        org.json.JSONObject folder = new org.json.JSONObject()
                .put("ver", "1.11").put("ctxRecon", con.getString("ctxRecon")).put("title", title)
                .put("depLocL", new org.json.JSONArray().put(locations.getJSONObject(con.getJSONObject("dep").getInt("locX"))))
                .put("arrLocL", new org.json.JSONArray().put(locations.getJSONObject(con.getJSONObject("arr").getInt("locX"))))
                .put("outDate", con.getString("date")).put("outTime", con.getJSONObject("dep").getString("dTimeS"))
                .put("aTime", con.getJSONObject("arr").getString("aTimeS"));
        String token = new org.json.JSONObject(serverCall("/tripfolder/token", null))
                .getJSONObject("registerUserResp").getJSONObject("userDto").getString("userToken");
        serverCall("/tripfolder/save?token=" + token + "&data="
                + java.net.URLEncoder.encode(folder.toString(), "UTF-8"), null);
        return token;
    }

    /** The first shown view of the type below the view (depth first); null if none. */
    public static <T extends View> T find(View view, Class<T> type) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
