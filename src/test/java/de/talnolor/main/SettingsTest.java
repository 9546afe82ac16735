/*
 * Tests settings, the drawer pages and the legacy main menu by driving the launched app and
 * reading back stored data, started intents, toasts and dialogs through Robolectric's shadows.
 * Several tests change AppConfig values or a static flag of TutorialPrompt, and the config changes
 * are written back in finally blocks. answerLatestDialog taps a button on the newest AlertDialog
 * and idles so its effect lands before the next check. tapDrawer reaches drawer entries by key
 * through the drawer list itself.
 */
package de.talnolor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import de.talnolor.cache.KeyValueStore;
import de.talnolor.testing.AppRun;
import de.talnolor.testing.PersonalSteps;

/**
 * Settings, info, help, quit: the settings stack (SettingsScreen), the FAQ page and the tutorial from the menu,
 * the back key on the start screen; the legacy main menu (MainMenuScreen) and its entries.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static void answerLatestDialog(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        AppRun.idle(500);
    }

    @Test
    public void settingsShowTheInfoPageAndResetTheAppsData() throws Exception {
        TalnolorApp app = PersonalSteps.launch(null);
        assertTrue(PersonalSteps.tapMenu(app, "settings"));
        // the list's header ("VVW Einstellungen") above its rows
        assertEquals(java.util.Arrays.asList("Einstellungen", "Heimatort"),
                AppRun.texts(((de.talnolor.framework.FlingHandler) app.getCurrentFragment()).getContent()).subList(0, 2));

        // The Info row opens a WebView somewhere in the window. It is searched from the decor view
        // and must have loaded the impressum page.
        PersonalSteps.tapRow(app, "Info");
        assertTrue(AppRun.waitFor(() -> PersonalSteps.find(app.getWindow().getDecorView(), WebView.class) != null, 5000));
        WebView page = PersonalSteps.find(app.getWindow().getDecorView(), WebView.class);
        assertEquals("http://localhost:8089/pages/impressum", Shadows.shadowOf(page).getLastLoadedUrl());
        app.onBackPressed();
        AppRun.idle(500);

        // A confirmed reset must clear the first-start version entry, start a new TalnolorApp
        // activity and finish the current one.
        PersonalSteps.tapRow(app, "Zurücksetzen");
        assertTrue(PersonalSteps.dialogTexts().contains("Alle Einstellungen zurücksetzen?"));
        answerLatestDialog(DialogInterface.BUTTON_POSITIVE);
        assertFalse(KeyValueStore.open(app, "firststart").containsKey("version"));
        Intent restart = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(TalnolorApp.class.getName(), restart.getComponent().getClassName());
        assertTrue(app.isFinishing());
    }

    @Test
    public void aResetAnsweredNoKeepsTheDataAndQuittingTakesASecondBack() throws Exception {
        TalnolorApp app = PersonalSteps.launch(null);
        assertTrue(PersonalSteps.tapMenu(app, "settings"));
        PersonalSteps.tapRow(app, "Zurücksetzen");
        // Answering no leaves the version entry in place, keeps the settings screen and starts no
        // activity, so getNextStartedActivity returns null.
        answerLatestDialog(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(KeyValueStore.open(app, "firststart").containsKey("version"));
        assertTrue(app.getCurrentFragment() instanceof SettingsScreen);
        assertEquals(null, Shadows.shadowOf(app).getNextStartedActivity());

        assertTrue(PersonalSteps.tapMenu(app, "connection"));
        // On the start stack, the first back only shows the warning toast and the app keeps
        // running; the second back finishes it.
        app.onBackPressed();
        AppRun.idle(300);
        assertFalse(app.isFinishing());
        assertEquals(app.getString(de.talnolor.android.vvw.R.string.haf_back_will_end), ShadowToast.getTextOfLatestToast());
        app.onBackPressed();
        AppRun.idle(300);
        assertTrue(app.isFinishing());
    }

    @Test
    public void theRatingPromptComesAtTheConfiguredStartAndOpensTheStoreOnce() throws Exception {
        de.talnolor.app.AppConfig config = de.talnolor.app.AppConfig.getInstance();
        // With the reminder set to 2 starts, the first launch shows no rating prompt and the
        // second does. Agreeing must start the market link for this package. After
        // ShadowDialog.reset clears the shown dialogs, a third launch must not ask again.
        config.setString("SHOW_RATING_REMINDER_STARTS", "2");
        try {
            PersonalSteps.launch(null);
            assertFalse(PersonalSteps.dialogShows("bewerten"));
            TalnolorApp app = PersonalSteps.launch(null);
            assertTrue(AppRun.waitFor(() -> PersonalSteps.dialogShows("Gefällt Ihnen"), 5000));
            PersonalSteps.installStore(app);
            answerLatestDialog(DialogInterface.BUTTON_POSITIVE);
            assertEquals("market://details?id=" + app.getPackageName(),
                    Shadows.shadowOf(app).getNextStartedActivity().getDataString());

            ShadowDialog.reset();
            PersonalSteps.launch(null);
            AppRun.idle(500);
            assertFalse(PersonalSteps.dialogShows("Gefällt Ihnen"));
        } finally {
            // Written back to 0 even when an assertion fails.
            config.setString("SHOW_RATING_REMINDER_STARTS", "0");
        }
    }

    @Test
    public void theMainMenuOpensItsEntriesAndItsSyncReportsOnTheRecordedConnections() throws Exception {
        TalnolorApp app = PersonalSteps.launch(null);
        // Each pair is a main-menu row and the stack it must open, and the menu is reopened for
        // every row. "Nach Hause" lands on the connection stack and then, with no home location
        // set, on the location search.
        String[][] entries = {{"Verbindung", "connection"}, {"Favoriten", "favorites"}, {"Alarm", "push"},
                {"Abfahrten/Ankünfte", "departure"}, {"Einstellungen", "settings"}, {"Nach Hause", "connection"}};
        for (String[] entry : entries) {
            assertTrue(PersonalSteps.tapMenu(app, "main"));
            PersonalSteps.tapRow(app, entry[0]);
            assertTrue(entry[0], AppRun.waitFor(() -> entry[1].equals(app.getCurrentStackName()), 5000));
        }
        // home: without a home location the user picks it first
        assertTrue(AppRun.waitFor(() -> app.getCurrentFragment() instanceof de.talnolor.ui.editors.LocationSearchScreen, 5000));

        assertTrue(PersonalSteps.tapMenu(app, "main"));
        PersonalSteps.tapRow(app, "Info");
        // The main menu's Info row shows a dialog with the version text rather than a page.
        assertTrue(PersonalSteps.dialogShows("VVW 4.0.14b (32)"));
        app.onBackPressed();
        AppRun.idle(300);

        // The sync screen starts with no recorded connections, and its command must still end in a
        // result dialog.
        PersonalSteps.tapRow(app, "Synchronisieren");
        assertTrue(AppRun.waitFor(() -> app.getCurrentFragment() instanceof RequestMapSync, 5000));
        assertTrue(PersonalSteps.screenTexts(app).contains("Keine Strecken gespeichert."));
        assertTrue(de.talnolor.testing.BoardSteps.tapCommand(app, "Synchronisieren"));
        assertTrue(AppRun.waitFor(() -> PersonalSteps.dialogShows("Ergebnis der Synchronisierung:"), 5000));
    }

    /** Taps the navigation drawer's entry for the key (one that opens no stack of its own). */
    private static void tapDrawer(TalnolorApp app, String key) {
        // Drawer rows follow the stack-name array, shifted by the list's header views; a key at
        // index 5 with one header is position 6. An unknown key gives index -1, which with one
        // header taps position 0.
        android.widget.ListView list = (android.widget.ListView) app.findViewById(de.talnolor.android.vvw.R.id.drawer_list);
        int position = java.util.Arrays.asList(app.getResources().getStringArray(de.talnolor.android.vvw.R.array.haf_nav_stacknames))
                .indexOf(key) + list.getHeaderViewsCount();
        list.performItemClick(null, position, list.getAdapter().getItemId(position));
        AppRun.idle(500);
    }

    private static TalnolorApp launchWithTutorialCheck() throws Exception {
        // The static tutorialCheckPending flag is set to true by reflection before the launch.
        // ShadowDialog.reset clears earlier dialogs, so tutorialShown looks only at this launch.
        java.lang.reflect.Field pending = de.talnolor.app.TutorialPrompt.class.getDeclaredField("tutorialCheckPending");
        pending.setAccessible(true);
        pending.setBoolean(null, true);
        ShadowDialog.reset();
        TalnolorApp app = PersonalSteps.launch(null);
        AppRun.idle(500);
        return app;
    }

    /** Whether the tutorial shows (the start of a new install also shows the news of the disruptions). */
    private static boolean tutorialShown() {
        // Only a TutorialDialog that is still showing counts, since other dialogs can show at the
        // start as well.
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof de.talnolor.ui.editors.TutorialDialog && d.isShowing());
    }

    @Test
    public void theFaqPageAndTheTutorialOpenFromTheMenu() throws Exception {
        TalnolorApp app = PersonalSteps.launch(null);
        assertTrue(PersonalSteps.tapMenu(app, "faq"));
        assertTrue(AppRun.waitFor(() -> PersonalSteps.find(app.getWindow().getDecorView(), WebView.class) != null, 5000));
        assertEquals("http://localhost:8089/pages/faq",
                Shadows.shadowOf(PersonalSteps.find(app.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());

        tapDrawer(app, "tutorial");
        assertTrue(tutorialShown());
        assertTrue(PersonalSteps.dialogTexts().contains("Verbindungen suchen"));
        android.support.v4.view.ViewPager pages = ShadowDialog.getLatestDialog().findViewById(de.talnolor.android.vvw.R.id.pager_tutorial);
        // Tapping the first page moves the pager to item 1, and the close text then dismisses the
        // dialog.
        pages.getChildAt(0).performClick();
        AppRun.idle(300);
        assertEquals(1, pages.getCurrentItem());
        ShadowDialog.getLatestDialog().findViewById(de.talnolor.android.vvw.R.id.text_tutorial_close).performClick();
        AppRun.idle(300);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anEnabledTutorialComesAtTheStartOncePerTutorialId() throws Exception {
        de.talnolor.app.AppConfig config = de.talnolor.app.AppConfig.getInstance();
        // With the tutorial enabled, it shows on the first launch, not on the next one with the
        // same TUTORIAL_ID, and again once the id changes to 2. Both keys are put back in finally.
        config.setString("TUTORIAL_ENABLED", "1");
        try {
            launchWithTutorialCheck();
            assertTrue(tutorialShown());
            launchWithTutorialCheck();
            assertFalse(tutorialShown());
            config.setString("TUTORIAL_ID", "2");
            launchWithTutorialCheck();
            assertTrue(tutorialShown());
        } finally {
            config.setString("TUTORIAL_ENABLED", "0");
            config.setString("TUTORIAL_ID", "1");
        }
    }

    /**
     * Every test launches the app, so the app is closed after each one.
     */
    @After
    public void closeTheApp() {
        AppRun.close();
    }
}
