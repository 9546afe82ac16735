/*
 * Drives the app's start-up through AppRun in Robolectric and checks its effects. It checks the
 * versions written to the "firststart" store, the install request recorded by StubServer, the wipe
 * of stores on a data-version change, the one-time contacts question and the double back press
 * that ends the app. Every test starts from fresh stores and an empty request record. The two
 * config keys a test may change are saved before it and written back after it.
 */
package de.talnolor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;
import de.talnolor.cache.KeyValueStore;
import de.talnolor.stub.server.StubServer;
import de.talnolor.testing.AppRun;
import de.talnolor.testing.PlaceSteps;
import de.talnolor.ui.planner.connection.ConnectionRequestFragment;
import de.talnolor.util.AndroidUtils;

/** Start-up: first start and a version change (store "firststart"), the start-up dialogs, the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    /**
     * Config value of "DATA_VERSION" as read before the test, written back by restoreConfig.
     */
    private String dataVersion;
    private String askForContacts;

    @Before
    public void freshStores() {
        PlaceSteps.freshStores();
        // Cleared so installs() counts only the requests made by this test.
        StubServer.RECORDED.clear();
        // Read after the stores are reset and before any test changes the key, so restoreConfig
        // puts back the value the process started with.
        dataVersion = AppConfig.getInstance().getString("DATA_VERSION");
        askForContacts = AppConfig.getInstance().getString("ASK_FOR_CONTACTS");
    }

    /** The configuration lives as long as the test process: the changed keys get their values back. */
    @After
    public void restoreConfig() {
        AppConfig.getInstance().setString("DATA_VERSION", dataVersion);
        AppConfig.getInstance().setString("ASK_FOR_CONTACTS", askForContacts);
    }

    /**
     * Opens the named store on each call, so a test sees what the app wrote during its own launch.
     */
    private static KeyValueStore store(String name) {
        return KeyValueStore.open(RuntimeEnvironment.getApplication(), name);
    }

    /** The shown alert dialogs with the title (the start of a new install also shows the news of the disruptions). */
    private static java.util.List<AlertDialog> titled(String title) {
        java.util.List<AlertDialog> out = new java.util.ArrayList<>();
        // ShadowDialog keeps every dialog shown in the test, across launches, so a second launch
        // that shows the same dialog again raises the count.
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            // String.valueOf turns a missing title into "null", so a dialog without a title is
            // skipped instead of throwing.
            if (d instanceof AlertDialog && title.equals(String.valueOf(Shadows.shadowOf((AlertDialog) d).getTitle()))) {
                out.add((AlertDialog) d);
            }
        }
        return out;
    }

    private static long installs() {
        // Counts recorded request paths that start with "/webbug/install"; other requests are
        // ignored.
        return StubServer.RECORDED.stream().filter(r -> r.startsWith("/webbug/install")).count();
    }

    @Test
    public void theFirstStartRecordsTheVersionOnceAndShowsThePlanner() throws Exception {
        TalnolorApp app = AppRun.launch(null);
        assertEquals("connection", app.getCurrentStackName());
        assertTrue(app.getCurrentFragment() instanceof ConnectionRequestFragment);
        assertEquals("4", store("firststart").getString("DATA_VERSION"));
        assertEquals(AndroidUtils.getVersionString(), store("firststart").getString("version"));
        // The install request is sent asynchronously, so the test polls up to 5 s instead of
        // checking at once.
        assertTrue(AppRun.waitFor(() -> installs() > 0, 5000));
        long sent = installs();

        // A second launch with the versions already recorded must send no further install request;
        // the one-second idle gives a stray request time to show up.
        AppRun.launch(null);
        AppRun.idle(1000);
        assertEquals(sent, installs());
    }

    @Test
    public void anUpdateFromVersion3ShowsTheUpdateNoteAndDropsTheCachedTexts() throws Exception {
        // The stored data version already matches the one the first-start test finds written, so
        // no wipe happens, but the stored app version differs, which makes this an update start.
        store("firststart").put("DATA_VERSION", "4");
        store("firststart").put("version", "3.9 vvw-prod");
        store("i18n").put("CAP_ERROR", "Fehler");
        store("ConnectionRequest").put("start", "kept");

        TalnolorApp app = AppRun.launch(null);
        assertEquals(1, titled(app.getString(R.string.haf_vbn_update_new_base_dialog_caption)).size());
        assertEquals(AndroidUtils.getVersionString(), store("firststart").getString("version"));
        // The update start drops the cached "i18n" texts but leaves other stores such as
        // "ConnectionRequest" untouched.
        assertFalse(store("i18n").containsKey("CAP_ERROR"));
        assertEquals("kept", store("ConnectionRequest").getString("start"));
        assertTrue(AppRun.waitFor(() -> installs() > 0, 5000));
    }

    @Test
    public void anotherDataVersionWipesTheStoresOnce() throws Exception {
        // Config says "5" while the store still holds "4", so this launch takes the wipe path.
        AppConfig.getInstance().setString("DATA_VERSION", "5");
        store("firststart").put("DATA_VERSION", "4");
        store("ConnectionRequest").put("start", "old");

        AppRun.launch(null);
        assertFalse(store("ConnectionRequest").containsKey("start"));
        assertEquals("5", store("firststart").getString("DATA_VERSION"));
        store("ConnectionRequest").put("start", "new");
        // Now the store holds "5" like the config, so this launch must not wipe again and "new"
        // survives.
        AppRun.launch(null);
        assertEquals("new", store("ConnectionRequest").getString("start"));
    }

    @Test
    public void theContactsQuestionIsAskedOnceWhenTheConfigTurnsItOn() throws Exception {
        AppConfig.getInstance().setString("ASK_FOR_CONTACTS", "1");
        TalnolorApp app = AppRun.launch(null);
        // get(0) throws if the question was not shown, which fails the test.
        AlertDialog question = titled(app.getString(R.string.haf_address_access)).get(0);
        question.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(AppRun.waitFor(() -> app.peekStack("connection") instanceof ConnectionRequestFragment, 10000));
        assertEquals("1", store("Security").getString("AddressAccess"));

        AppRun.launch(null);
        // Still exactly one such dialog after a relaunch, because the answer was stored under
        // "Security"/"AddressAccess".
        assertEquals(1, titled(app.getString(R.string.haf_address_access)).size());
    }

    @Test
    public void backTwiceOnThePlannerEndsTheApp() throws Exception {
        TalnolorApp app = AppRun.launch(null);
        // The first back press only shows the "back will end" toast; the app must keep running.
        app.onBackPressed();
        AppRun.idle(200);
        assertEquals(app.getString(R.string.haf_back_will_end), ShadowToast.getTextOfLatestToast());
        assertFalse(app.isFinishing());
        app.onBackPressed();
        AppRun.idle(200);
        assertTrue(app.isFinishing());
    }

    @After
    public void closeTheApp() {
        AppRun.close();
    }
}
