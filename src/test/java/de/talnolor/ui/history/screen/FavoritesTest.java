package de.talnolor.ui.history.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import de.talnolor.android.vvw.R;
import de.talnolor.data.DateTime;
import de.talnolor.data.Location2;
import de.talnolor.data.search.stationtable.RequestData;
import de.talnolor.data.favorites.FavoriteManager;
import de.talnolor.main.TalnolorApp;
import de.talnolor.testing.AppRun;
import de.talnolor.testing.PersonalSteps;
import de.talnolor.ui.history.view.ConnectionRequestHistoryItemView;
import de.talnolor.ui.planner.connection.ConnectionOverviewScreen;
import de.talnolor.ui.stationtable.overview.StationTableOverview;
import de.talnolor.ui.stationtable.overview.StationTableRequestScreen;

/** J12 Favourites and history: the favourites stack (HistoryTabsFragment) from the menu. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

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
        row.findViewById(R.id.button_favorite).performClick();
        AppRun.idle(300);
        assertEquals(1, FavoriteManager.getTripList(app).getFavoriteCount());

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

        for (int answer : new int[] {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            tripRow(app, "Talheim Hafen").performLongClick();
            AppRun.idle(300);
            PopupWindow menu = org.robolectric.Shadows.shadowOf(app.getApplication()).getLatestPopupWindow();
            ListView entries = PersonalSteps.find(menu.getContentView(), ListView.class);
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
        assertNull(tripRow(app, "Talheim Hafen"));
    }

    @Test
    public void aStarredBoardStationIsListedAndOpensItsBoardAgain() throws Exception {
        TalnolorApp app = PersonalSteps.launch(null);
        assertTrue(PersonalSteps.tapMenu(app, "departure"));
        StationTableRequestScreen board = (StationTableRequestScreen) app.getCurrentFragment();
        board.setRequestData(new RequestData(new Location2("Talheim Hafen", 9000004, 8770000, 53095000), new DateTime(), true));
        board.setupToolbar();
        assertTrue(AppRun.waitFor(() -> app.getCurrentFragment() instanceof StationTableOverview, 10000));
        app.getWindow().getDecorView().findViewById(R.id.button_favorite).performClick();
        AppRun.idle(300);

        assertTrue(PersonalSteps.tapMenu(app, "favorites"));
        assertEquals(1, FavoriteManager.getStationList(app).getFavoriteCount());
        PersonalSteps.tapRow(app, "Talheim Hafen");
        // the station opens with its boards (on the station's info tab)
        assertTrue(AppRun.waitFor(() -> app.getCurrentFragment() instanceof StationTableOverview, 10000));
        assertTrue(PersonalSteps.screenTexts(app).contains("Talheim Hafen"));
        assertTrue(AppRun.waitFor(() -> PersonalSteps.screenTexts(app).contains("Abfahrten"), 10000));
    }
}
