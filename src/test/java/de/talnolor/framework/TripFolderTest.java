/*
 * Imports trip folders through their tripbox link and works with the imported list. `importFolder`
 * opens the app on the link and answers the import dialog. Going by the `isMine` assertions, the
 * positive button keeps the folder as one's own and the negative button keeps it as someone
 * else's. It then waits for the "tripfolder" stack. Folder tests first share a folder through the
 * stub server to get a token, and check stored state directly through `TripFolderManager`.
 */
package de.talnolor.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import de.talnolor.main.TalnolorApp;
import de.talnolor.testing.AppRun;
import de.talnolor.testing.PersonalSteps;
import de.talnolor.ui.planner.connection.ConnectionDetailsScreen;

/** Trip folder: a folder shared by its tripbox link is imported, kept with its short link, browsed from the menu, opened and deleted. */
@RunWith(RobolectricTestRunner.class)
public class TripFolderTest {

    /** Opens the tripbox link of the folder and answers the app's question "mine or others'?". */
    private static TalnolorApp importFolder(String token, int button) throws Exception {
        // An http link with host "tripbox" and the folder's token as query parameter.
        TalnolorApp app = PersonalSteps.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("http://tripbox?token=" + token)));
        assertTrue(AppRun.waitFor(() -> PersonalSteps.dialogShows("Wohin soll die Fahrt importiert werden?"), 5000));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        AppRun.waitFor(() -> "tripfolder".equals(app.getCurrentStackName()), 5000);
        // The idle lets the import finish before the caller reads the screen or the manager.
        AppRun.idle(1000);
        return app;
    }

    /** The list row that takes the long press, around the given text. */
    private static View heldRow(TalnolorApp app, String text) {
        View row = PersonalSteps.viewWithText(app.getWindow().getDecorView(), View.class, text);
        // The view holding the text is usually not the row itself; the loop climbs parents to the
        // first long-clickable one.
        while (!row.isLongClickable()) {
            row = (View) row.getParent();
        }
        return row;
    }

    @Test
    public void aSharedFolderIsImportedFromItsLinkKeptWithItsShortLinkAndOpened() throws Exception {
        AppRun.startServer();
        // Shares a folder with start, target and title through the stub server and returns its
        // token.
        String token = PersonalSteps.shareTripFolder("Talheim Hafen", "Talheim Universität", "Zur Uni");
        TalnolorApp app = importFolder(token, DialogInterface.BUTTON_POSITIVE);
        assertTrue(AppRun.waitFor(() -> PersonalSteps.screenTexts(app).contains("Zur Uni"), 5000));
        assertTrue(PersonalSteps.screenTexts(app).contains("Talheim Hafen"));
        // the folders are browsed again from the menu, under their own title
        assertTrue(PersonalSteps.tapMenu(app, "connection"));
        assertTrue(PersonalSteps.tapMenu(app, "tripfolder"));
        assertEquals("Reisemappe", String.valueOf(app.getSupportActionBar().getTitle()));
        assertTrue(AppRun.waitFor(() -> PersonalSteps.screenTexts(app).contains("Zur Uni"), 5000));

        HciJsonResponse folder = TripFolderManager.getInstance(app).getTrip(token);
        assertTrue(folder.isMine());
        HttpURLConnection link = (HttpURLConnection) new URL(folder.getShortUrl()).openConnection();
        // Redirects are not followed, so the short link's Location header can be read; it must
        // point at the view page for the same token.
        link.setInstanceFollowRedirects(false);
        assertTrue(link.getHeaderField("Location").endsWith("/tripfolder/view?token=" + token));

        PersonalSteps.tapRow(app, "Zur Uni");
        assertTrue(AppRun.waitFor(() -> app.getCurrentFragment() instanceof ConnectionDetailsScreen, 10000));
        assertTrue(PersonalSteps.screenTexts(app).contains("Talheim Universität"));
    }

    @Test
    public void anOthersFolderIsListedApartAndALongPressDeletesIt() throws Exception {
        AppRun.startServer();
        String token = PersonalSteps.shareTripFolder("Seebruch Bahnhof", "Talheim Hauptbahnhof", "Vom See");
        TalnolorApp app = importFolder(token, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(AppRun.waitFor(() -> PersonalSteps.screenTexts(app).contains("Vom See"), 5000));
        assertFalse(TripFolderManager.getInstance(app).getTrip(token).isMine());

        View row = heldRow(app, "Vom See");
        row.performLongClick();
        AppRun.idle(300);
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first menu entry is taken as the delete action.
        menu.getListView().performItemClick(null, 0, 0);
        AppRun.idle(500);
        assertFalse(TripFolderManager.getInstance(app).contains(token));
        assertFalse(PersonalSteps.screenTexts(app).contains("Vom See"));
    }

    @Test
    public void aHeldRowOnlyOffersToDeleteAndDoesNotOpenTheTripOnRelease() throws Exception {
        AppRun.startServer();
        String token = PersonalSteps.shareTripFolder("Talheim Hafen", "Talheim Universität", "Zur Uni");
        TalnolorApp app = importFolder(token, DialogInterface.BUTTON_POSITIVE);
        assertTrue(AppRun.waitFor(() -> PersonalSteps.screenTexts(app).contains("Zur Uni"), 5000));
        View row = heldRow(app, "Zur Uni");
        Object folders = app.getCurrentFragment();
        long down = SystemClock.uptimeMillis();
        // A synthetic press at one point; idling the main looper past the long-press timeout lets
        // the long press fire before the release with the same down time.
        row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        row.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        AppRun.idle(1000);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The same folder screen is still current, so the release after the long press did not
        // open the trip.
        assertSame(folders, app.getCurrentFragment());
    }

    @Test
    public void aLinkToAnUnknownFolderImportsNothing() throws Exception {
        // Token "T0" was never shared and no server runs, yet the app still shows the folder stack
        // with nothing stored.
        TalnolorApp app = importFolder("T0", DialogInterface.BUTTON_POSITIVE);
        assertEquals("tripfolder", app.getCurrentStackName());
        assertFalse(TripFolderManager.getInstance(app).contains("T0"));
        assertTrue(TripFolderManager.getInstance(app).getTrips().isEmpty());
    }

    @After
    public void closeTheApp() {
        AppRun.close();
    }
}
