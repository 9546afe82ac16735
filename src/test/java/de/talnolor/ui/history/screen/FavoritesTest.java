/*
 * Checks the favourites stack opened from the app menu. Trips searched earlier appear as rows that
 * can be starred, run again, or deleted through a long-press menu and a confirm dialog. Stations
 * starred from their departure boards can be renamed and opened again. tripRow and rename find
 * rows by their shown text under the window's decor view, and long-press menus are driven through
 * the latest popup window Robolectric records. Each test launches its own app, and closeTheApp
 * closes it afterwards.
 */
package de.talnolor.ui.history.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import de.talnolor.android.vvw.R;
import de.talnolor.data.DateTime;
import de.talnolor.data.Location2;
import de.talnolor.data.search.stationtable.RequestData;
import de.talnolor.data.favorites.FavoriteManager;
import de.talnolor.framework.ClearableEditText;
import de.talnolor.main.TalnolorApp;
import de.talnolor.testing.AppRun;
import de.talnolor.testing.PersonalSteps;
import de.talnolor.ui.history.view.ConnectionRequestHistoryItemView;
import de.talnolor.ui.history.view.LocationHistoryItemView;
import de.talnolor.ui.planner.connection.ConnectionOverviewScreen;
import de.talnolor.ui.stationtable.overview.StationTableOverview;
import de.talnolor.ui.stationtable.overview.StationTableRequestScreen;

/** Favourites and history: the favourites stack (HistoryTabsFragment) from the menu; renaming a favourite station. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    /**
     * Finds the trip history row that shows the given start text. The delete test expects null
     * once no such row remains.
     */
    private static ConnectionRequestHistoryItemView tripRow(TalnolorApp app, String from) {
        return PersonalSteps.viewWithText(app.getWindow().getDecorView(), ConnectionRequestHistoryItemView.class, from);
    }

    @Test
    public void aSearchedTripIsStarredAndRunAgainFromTheFavourites() throws Exception {
        TalnolorApp app = PersonalSteps.launch(null);
        PersonalSteps.searchTrip(app, "Talheim Hafen", "Talheim Universität");

        assertTrue(PersonalSteps.tapMenu(app, "favorites"));
        ConnectionRequestHistoryItemView row = tripRow(app, "Talheim Hafen");
        assertTrue(PersonalSteps.screenTexts(app).contains("Talheim Universität"));
        // Starring goes through the row's own favourite button. The short idle lets the store
        // update before the count is read.
        row.findViewById(R.id.button_favorite).performClick();
        AppRun.idle(300);
        assertEquals(1, FavoriteManager.getTripList(app).getFavoriteCount());

        // Tapping the row runs the search again: the app must switch to the connection stack and,
        // within 10 seconds, show a result line beginning with STR 4.
        row.performClick();
        assertTrue(AppRun.waitFor(() -> app.getCurrentFragment() instanceof ConnectionOverviewScreen, 15000));
        assertEquals("connection", app.getCurrentStackName());
        assertTrue(AppRun.waitFor(() -> PersonalSteps.textStartingWith(app, "STR 4") != null, 10000));
        assertTrue(PersonalSteps.screenTexts(app).contains("Talheim Hafen"));
    }

    @Test
    public void aTripIsDeletedByItsMenuAfterTheUserConfirms() throws Exception {
        TalnolorApp app = PersonalSteps.launch(null);
        PersonalSteps.searchTrip(app, "Talheim Hafen", "Talheim Universität");
        assertTrue(PersonalSteps.tapMenu(app, "favorites"));

        // Runs the delete flow twice. First it answers with cancel, which must keep the one trip;
        // then it confirms, which must empty the list. The expected size follows from the answer:
        // 1 for negative, 0 for positive.
        for (int answer : new int[] {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            tripRow(app, "Talheim Hafen").performLongClick();
            AppRun.idle(300);
            PopupWindow menu = org.robolectric.Shadows.shadowOf(app.getApplication()).getLatestPopupWindow();
            ListView entries = PersonalSteps.find(menu.getContentView(), ListView.class);
            // The popup entries are scanned by title because their position is not fixed. The
            // index found is passed as both position and id of the click.
            int delete = 0;
            while (!"Löschen".equals(String.valueOf(((android.view.MenuItem) entries.getItemAtPosition(delete)).getTitle()))) {
                delete++;
            }
            entries.performItemClick(entries.getChildAt(delete), delete, delete);
            AppRun.idle(300);
            assertTrue(PersonalSteps.dialogTexts().contains("Diesen Eintrag löschen?"));
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(answer).performClick();
            AppRun.idle(500);
            assertEquals(answer == DialogInterface.BUTTON_NEGATIVE ? 1 : 0, FavoriteManager.getTripList(app).size());
        }
        // After the confirmed delete, no row with the start text is left on screen.
        assertNull(tripRow(app, "Talheim Hafen"));
    }

    /** Renames the station row from its item menu, typing the name into the dialog. */
    private static void rename(TalnolorApp app, String row, String name) {
        // The long press opens the row's item menu as a popup window, which is then found as the
        // most recent popup.
        PersonalSteps.viewWithText(app.getWindow().getDecorView(), LocationHistoryItemView.class, row).performLongClick();
        AppRun.idle(300);
        ListView entries = PersonalSteps.find(org.robolectric.Shadows.shadowOf(app.getApplication()).getLatestPopupWindow()
                .getContentView(), ListView.class);
        int rename = 0;
        // contentEquals compares the text of the CharSequence title directly, without first
        // turning it into a String.
        while (!"Umbenennen".contentEquals(((android.view.MenuItem) entries.getItemAtPosition(rename)).getTitle())) {
            rename++;
        }
        entries.performItemClick(entries.getChildAt(rename), rename, rename);
        AppRun.idle(300);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The name field is the ClearableEditText inside the dialog's window. An empty name is
        // typed as it is.
        PersonalSteps.find(dialog.getWindow().getDecorView(), ClearableEditText.class).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The longer idle lets the list redraw with the new name before the next lookup by text.
        AppRun.idle(500);
    }

    @Test
    public void starredBoardStationsAreListedRenamedAndOpenTheirBoardAgain() throws Exception {
        TalnolorApp app = PersonalSteps.launch(null);
        // Opens the departure stack, whose current fragment is the board request screen cast
        // below.
        assertTrue(PersonalSteps.tapMenu(app, "departure"));
        // Each station is starred in turn from its own departure board.
        for (Location2 station : new Location2[] {new Location2("Talheim Hafen", 9000004, 8770000, 53095000),
                new Location2("Talheim Universität", 9000003, 8852000, 53106000)}) {
            StationTableRequestScreen board = (StationTableRequestScreen) app.getCurrentFragment();
            // The request is set directly on the screen instead of being typed. After
            // setupToolbar, the test waits for the board overview to open.
            board.setRequestData(new RequestData(station, new DateTime(), true));
            board.setupToolbar();
            assertTrue(AppRun.waitFor(() -> app.getCurrentFragment() instanceof StationTableOverview, 10000));
            app.getWindow().getDecorView().findViewById(R.id.button_favorite).performClick();
            AppRun.idle(300);
            // Back returns to the request screen, so the next station can be set.
            app.onBackPressed();
            AppRun.idle(500);
        }

        assertTrue(PersonalSteps.tapMenu(app, "favorites"));
        // The two favourite taps on the boards must have stored two favourite stations.
        assertEquals(2, FavoriteManager.getStationList(app).getFavoriteCount());
        // a name of one's own shows above the station's; an empty name gives the station its own back
        rename(app, "Talheim Hafen", "Zum Hafen");
        // The second station is renamed to Uni and then found by that name to be reset with an
        // empty one.
        rename(app, "Talheim Universität", "Uni");
        rename(app, "Uni", "");
        java.util.List<String> texts = PersonalSteps.screenTexts(app);
        // Only the last three screen texts are compared, in order: the renamed row contributes two
        // texts and the reset row one.
        assertEquals(java.util.Arrays.asList("Talheim Universität", "Zum Hafen", "Talheim Hafen"), texts.subList(texts.size() - 3, texts.size()));
        // A fresh launch shows that the custom name was kept in the store and not only in the
        // views.
        TalnolorApp again = PersonalSteps.launch(null);
        assertTrue(PersonalSteps.tapMenu(again, "favorites"));
        assertTrue(PersonalSteps.screenTexts(again).contains("Zum Hafen"));

        // Tapping the favourite by its custom name must open the station's board overview.
        PersonalSteps.tapRow(again, "Zum Hafen");
        // the station opens with its boards (on the station's info tab)
        assertTrue(AppRun.waitFor(() -> again.getCurrentFragment() instanceof StationTableOverview, 10000));
        assertTrue(AppRun.waitFor(() -> PersonalSteps.screenTexts(again).contains("Abfahrten"), 10000));
    }

    @After
    public void closeTheApp() {
        AppRun.close();
    }
}
