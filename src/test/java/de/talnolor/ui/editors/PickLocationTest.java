/*
 * Checks the location search that opens from the planner's start or target field, and the one
 * behind the home-location setting. Suggestions come from the server as text is typed, from the
 * search history, from places near a fed position, from the contacts provider, from an XML
 * location server with HCI off, from a map, and from an NFC tag. A picked entry is read back from
 * the planner, or from the settings for the home location. AddressBook answers the contacts
 * queries, and searchContacts registers it and types into the target field. Tests that change
 * AppConfig put the values back in a finally block, so later tests don't see them.
 */
package de.talnolor.ui.editors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.widget.ListView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;
import de.talnolor.data.Location2;
import de.talnolor.data.h.search.ConnectionRequest;
import de.talnolor.framework.JourneyMapView;
import de.talnolor.framework.ResourceStrings;
import de.talnolor.framework.StationSearchDialog;
import de.talnolor.main.SettingsScreen;
import de.talnolor.main.TalnolorApp;
import de.talnolor.testing.AppRun;
import de.talnolor.testing.MapSteps;
import de.talnolor.testing.PersonalSteps;
import de.talnolor.testing.PlaceSteps;
import de.talnolor.ui.planner.connection.ConnectionOverviewScreen;
import de.talnolor.ui.planner.connection.ConnectionRequestFragment;

/** Pick a location: the location search behind the trip planner's start and target fields. */
@RunWith(RobolectricTestRunner.class)
public class PickLocationTest {

    @Before
    public void freshStores() {
        // Resets the app's stores before each test, so the history holds only what the test itself
        // searched.
        PlaceSteps.freshStores();
    }

    @Test
    public void typedTextGivesServerSuggestionsAndThePickedOneBecomesTheStart() throws Exception {
        TalnolorApp app = AppRun.launch(null);
        LocationSearchScreen search = PlaceSteps.tap(app, R.id.input_start, LocationSearchScreen.class);

        // "hafen" is part of several names, so both Talheim Flughafen and Talheim Hafen are
        // expected.
        search.inputField.setText("hafen");
        ListView list = PlaceSteps.locationList(app);
        assertTrue(AppRun.waitFor(() -> PlaceSteps.rows(list).contains("Talheim Flughafen"), 10000));
        assertTrue(PlaceSteps.rows(list).contains("Talheim Hafen"));

        assertTrue(PlaceSteps.tapRow(list, "Talheim Flughafen"));
        // Picking a row closes the search and returns to the planner, whose start then holds the
        // pick.
        assertTrue(AppRun.waitFor(() -> app.getCurrentFragment() instanceof ConnectionRequestFragment, 5000));
        assertEquals("Talheim Flughafen", start(app).getName());
    }

    @Test
    public void stationsOfASearchAreOfferedFromTheHistoryBeforeTheServerAnswers() throws Exception {
        TalnolorApp app = AppRun.launch(null);
        ConnectionRequestFragment planner = (ConnectionRequestFragment) app.getCurrentFragment();
        ConnectionRequest request = planner.getConnectionRequest();
        // Start and target are set directly on the request, skipping the search screens.
        request.setDeparture(new Location2("Talheim Hafen"));
        request.setArrival(new Location2("Talheim Universität"));
        planner.setRequest(request);
        planner.getView().findViewById(R.id.button_search).performClick();
        // The search itself puts both stations into the history; the overview only needs to show
        // up.
        assertTrue(AppRun.waitFor(() -> app.getCurrentFragment() instanceof ConnectionOverviewScreen, 15000));
        app.onBackPressed();
        assertTrue(AppRun.waitFor(() -> app.getCurrentFragment() instanceof ConnectionRequestFragment, 5000));

        LocationSearchScreen search = PlaceSteps.tap(app, R.id.input_target, LocationSearchScreen.class);
        ListView list = PlaceSteps.locationList(app);
        // An empty text lists the history entries.
        search.inputField.setText("");
        AppRun.waitFor(() -> PlaceSteps.rows(list).containsAll(Arrays.asList("Talheim Hafen", "Talheim Universität")), 5000);
        assertTrue(PlaceSteps.rows(list).containsAll(Arrays.asList("Talheim Hafen", "Talheim Universität")));
        // Typed text filters the history: "uni" keeps only Talheim Universität, and the exact
        // equals below also proves Hafen dropped out.
        search.inputField.setText("uni");
        // The waits' results are ignored here; the asserts right after them do the checking.
        AppRun.waitFor(() -> PlaceSteps.rows(list).equals(Arrays.asList("Talheim Universität")), 5000);
        assertEquals(Arrays.asList("Talheim Universität"), PlaceSteps.rows(list));
    }

    @Test
    public void placesNearbyAreAskedForAroundTheFedPosition() throws Exception {
        // The position is fed before launch, so the nearby entry searches around it.
        PlaceSteps.feedPosition(53.0831, 8.8128);
        TalnolorApp app = AppRun.launch(null);
        PlaceSteps.tap(app, R.id.input_start, LocationSearchScreen.class);

        // The nearby entry is found by its label from the app's resources.
        assertTrue(PlaceSteps.tapRow(PlaceSteps.locationList(app), app.getString(R.string.haf_locationadapter_nearby_location)));
        assertTrue(AppRun.waitFor(() -> app.getCurrentFragment() instanceof LocationListScreen
                && app.getCurrentFragment().getView() != null, 10000));
        // the stations around the position, nearest first, with their distance from it
        assertTrue(AppRun.waitFor(() -> PlaceSteps.screen(app).contains("Talheim Hauptbahnhof/ZOB"), 10000));
        List<String> shown = PlaceSteps.screen(app);
        // Each station's distance stands right after its name: Hauptbahnhof is 17 m from the fed
        // position.
        assertEquals("17 m", shown.get(shown.indexOf("Talheim Hauptbahnhof") + 1));
        // Nearest first: Hauptbahnhof is listed before Hauptbahnhof/ZOB.
        assertTrue(shown.indexOf("Talheim Hauptbahnhof") < shown.indexOf("Talheim Hauptbahnhof/ZOB"));
        ListView nearby = app.getCurrentFragment().getView().findViewById(R.id.list_locations);
        assertTrue(PlaceSteps.tapRow(nearby, "Talheim Hauptbahnhof"));
        assertTrue(AppRun.waitFor(() -> app.getCurrentFragment() instanceof ConnectionRequestFragment, 5000));
        assertEquals("Talheim Hauptbahnhof", start(app).getName());
    }

    @Test
    public void withHciOffTypedTextIsMatchedByTheXmlLocationServer() throws Exception {
        TalnolorApp app = AppRun.launch(null);
        // the XML location server: answers the MLcReq that a POST body carries, else as a request without one
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/loc", ex -> {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] answer = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><ResC><MLcRes>"
                    + "<MLc n=\"Talheim Deichtor\" i=\"A=1@O=Talheim Deichtor@L=9001@\" t=\"ST\" x=\"8820000\" y=\"53070000\"/>"
                    + "</MLcRes></ResC>").getBytes(StandardCharsets.UTF_8);
            // Only a body containing the MLcReq element gets the answer; any other request gets
            // 400.
            boolean match = body.contains("<MLcReq>");
            // A length of -1 tells HttpServer there is no response body, so the 400 reply ends
            // with the headers; for 200 the exact answer length is sent.
            ex.sendResponseHeaders(match ? 200 : 400, match ? answer.length : -1);
            if (match) {
                ex.getResponseBody().write(answer);
            }
            // Closing the exchange finishes the reply, which the app's request waits for.
            ex.close();
        });
        server.start();
        // Saved so the finally block can restore it.
        String hci = AppConfig.getInstance().getString("HCI_ENABLED");
        // The test expects that with HCI off, the location search goes to the URLs set below.
        AppConfig.getInstance().setString("HCI_ENABLED", "0");
        AppConfig.getInstance().setString("URL_POI_SERVER", "http://localhost:" + server.getAddress().getPort());
        AppConfig.getInstance().setString("URL_LOCATION_SERVER", "http://localhost:" + server.getAddress().getPort());
        // The handler is registered at /loc, so the document path must match it.
        AppConfig.getInstance().setString("URL_LOCATION_DOCUMENT", "/loc");
        try {
            LocationSearchScreen search = PlaceSteps.tap(app, R.id.input_start, LocationSearchScreen.class);
            search.inputField.setText("deich");
            ListView list = PlaceSteps.locationList(app);
            // Deichtor comes only from this server's answer, so its row shows that the request
            // went there.
            assertTrue(AppRun.waitFor(() -> PlaceSteps.rows(list).contains("Talheim Deichtor"), 10000));
        } finally {
            AppConfig.getInstance().setString("HCI_ENABLED", hci);
            // The three URL keys are removed from the config's internal map rather than set to a
            // value, so after the test the config holds no entry for them.
            Map<String, String> values = ReflectionHelpers.getField(AppConfig.getInstance(), "values");
            values.keySet().removeAll(Arrays.asList("URL_POI_SERVER", "URL_LOCATION_SERVER", "URL_LOCATION_DOCUMENT"));
            // A delay of 0 stops the server at once, without waiting for open exchanges.
            server.stop(0);
        }
    }

    /** Contacts with a postal address: one row of the stand-in address book. */
    public static class AddressBook extends ContentProvider {
        /**
         * Returning true reports the provider as loaded.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The columns are whatever the caller asked for, and the one row has three values, so
            // the projection must have three columns; MatrixCursor rejects a row of any other
            // length.
            MatrixCursor rows = new MatrixCursor(projection);
            // Only postal-address queries get the row; any other URI gets an empty cursor.
            if (uri.toString().startsWith(StructuredPostal.CONTENT_URI.toString())) {
                rows.addRow(new Object[] {7L, "Anna Berg", "Deichstraße 5\nTalheim"});
            }
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            // No MIME type, insert, delete or update: the provider only answers queries.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Starts the app with the address book and types the text into the destination's search. */
    private static TalnolorApp searchContacts(String text) throws Exception {
        // Without READ_CONTACTS granted, the app may not read the contacts provider.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Registered under the contacts authority, so the app's contacts queries reach
        // AddressBook; this must happen before launch.
        Robolectric.buildContentProvider(AddressBook.class).create("com.android.contacts");
        TalnolorApp app = AppRun.launch(null);
        LocationSearchScreen search = PlaceSteps.tap(app, R.id.input_target, LocationSearchScreen.class);

        // Typing starts the search, and the caller waits for the rows.
        search.inputField.setText(text);
        return app;
    }

    @Test
    public void aContactsAddressIsOfferedAndResolvedByTheServer() throws Exception {
        TalnolorApp app = searchContacts("anna");
        ListView list = PlaceSteps.locationList(app);
        // The contact must be the first row, ahead of any other suggestion.
        assertTrue(AppRun.waitFor(() -> PlaceSteps.rows(list).size() > 0 && PlaceSteps.rows(list).get(0).startsWith("Anna Berg"), 5000));
        assertTrue(PlaceSteps.tapRow(list, "Anna Berg"));
        assertTrue(AppRun.waitFor(() -> app.getCurrentFragment() instanceof ConnectionRequestFragment, 10000));
        // The picked address is given as city, then street: the row's two-line address
        // "Deichstraße 5" and "Talheim" becomes "Talheim, Deichstraße 5".
        assertEquals("Talheim, Deichstraße 5",
                ((ConnectionRequestFragment) app.getCurrentFragment()).getConnectionRequest().getTarget().getName());
    }

    @Test
    public void aContactIsOfferedForItsNameTypedLastNameCommaFirstName() throws Exception {
        // The contact must still be found when typed in "last name, first name" order.
        ListView list = PlaceSteps.locationList(searchContacts("berg, anna"));
        assertTrue(AppRun.waitFor(() -> PlaceSteps.rows(list).stream().anyMatch(r -> r.startsWith("Anna Berg")), 5000));
    }

    @Test
    public void aStationTappedOnTheMapOfTheStationSearchIsPicked() throws Exception {
        TalnolorApp app = AppRun.launch(null);
        // The home-location setting's station search is where the map is opened from.
        assertTrue(PersonalSteps.tapMenu(app, "settings"));
        PersonalSteps.tapRow(app, ResourceStrings.getString("CNF_HOMELOC"));
        assertTrue(AppRun.waitFor(() -> app.getCurrentFragment() instanceof StationSearchDialog, 5000));

        // The map action of the station search opens the map view.
        assertTrue(MapSteps.tapAction(app, ResourceStrings.getString("GPS_MAP_NEAR")));
        assertTrue(AppRun.waitFor(() -> app.getCurrentFragment() instanceof JourneyMapView, 5000));
        // Zooms to a point near Ostertor, so its station marker is among the visible ones.
        GoogleMap map = PlaceSteps.zoomMap(app, 53.0720, 8.8230, 15f);
        assertTrue(AppRun.waitFor(() -> MapSteps.titles(map).contains("Talheim Ostertor"), 10000));
        // titles and visible markers share positions, so the title's index picks the marker.
        Marker ostertor = MapSteps.visible(map).get(MapSteps.titles(map).indexOf("Talheim Ostertor"));
        MapSteps.tap(app, map, ostertor);
        // The marker is tapped twice before the pick is expected.
        MapSteps.tap(app, map, ostertor);

        assertTrue(AppRun.waitFor(() -> app.getCurrentFragment() instanceof SettingsScreen, 10000));
        assertTrue(AppRun.waitFor(() -> PlaceSteps.screen(app).contains("Talheim Ostertor"), 5000));
        // The pick must be stored as the home location, not just shown.
        assertEquals("Talheim Ostertor", SettingsScreen.getHomeLocation(app).getName());
    }

    @Test
    public void aSearchWithAnEmptyFieldAsksForStartAndTarget() throws Exception {
        TalnolorApp app = AppRun.launch(null);
        LocationSearchScreen search = PlaceSteps.tap(app, R.id.input_start, LocationSearchScreen.class);
        // Only the start is filled, so the target stays empty.
        search.inputField.setText("Talheim Hafen");
        // The keyboard action confirms the typed name, as pressing enter would for the user.
        search.inputField.onEditorAction(search.inputField.getImeOptions());
        assertTrue(AppRun.waitFor(() -> app.getCurrentFragment() instanceof ConnectionRequestFragment, 5000));
        assertEquals("Talheim Hafen", start(app).getName());

        app.getCurrentFragment().getView().findViewById(R.id.button_search).performClick();
        // Gives the app time to reject the search and show its toast.
        AppRun.idle(1000);
        assertEquals(app.getString(R.string.haf_incomplete_input), ShadowToast.getTextOfLatestToast());
        // The planner stays in place and no overview opens.
        assertTrue(app.getCurrentFragment() instanceof ConnectionRequestFragment);
    }

    @Test
    public void anNfcTagIsStillReadAfterTheAppWasPausedAndResumed() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.NFC);
        // The NFC entry test needs the permission, the system feature, the hardware and an enabled
        // adapter, and sets NFC_ENABLED to 1 for its duration.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        ShadowNfcAdapter.setNfcHardwareExists(true);
        ShadowNfcAdapter nfc = Shadows.shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication()));
        nfc.setEnabled(true);
        AppConfig.getInstance().setString("NFC_ENABLED", "1");
        try {
            TalnolorApp app = AppRun.launch(null);
            PlaceSteps.tap(app, R.id.input_start, LocationSearchScreen.class);
            assertTrue(PlaceSteps.tapRow(PlaceSteps.locationList(app), app.getString(R.string.haf_locationadapter_nfc)));
            // Tapping the NFC entry has enabled foreground dispatch for the app's activity.
            assertSame(app, nfc.getEnabledActivity());

            // Android ends the foreground dispatch when the activity pauses
            ReflectionHelpers.setField(nfc, "enabledActivity", null);
            // Resuming must enable the dispatch again, which the next assert checks.
            AppRun.pauseAndResume(app);
            assertSame(app, nfc.getEnabledActivity());
        } finally {
            // Set back to 0, not to a saved earlier value.
            AppConfig.getInstance().setString("NFC_ENABLED", "0");
        }
    }

    /**
     * Only valid while the planner is the current fragment; otherwise the cast fails.
     */
    private static Location2 start(TalnolorApp app) {
        return ((ConnectionRequestFragment) app.getCurrentFragment()).getConnectionRequest().getStart();
    }

    @After
    public void closeTheApp() {
        // Closes the app after each test.
        AppRun.close();
    }
}
