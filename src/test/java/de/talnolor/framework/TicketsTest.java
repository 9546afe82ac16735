/*
 * Opens the tickets stack from the menu and checks what its row starts. The shadow package manager
 * is changed between cases. With a store prepared, the install row starts a store details intent
 * for the tickets app's package. Without one, a hint dialog shows and nothing starts. Once a
 * launcher activity of that package exists, the open row starts that activity.
 */
package de.talnolor.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPackageManager;

import de.talnolor.main.TalnolorApp;
import de.talnolor.testing.AppRun;
import de.talnolor.testing.PersonalSteps;

/** Tickets: the tickets stack (TicketsMenuArea) from the menu, offering the tickets app or its store entry. */
@RunWith(RobolectricTestRunner.class)
public class TicketsTest {

    /**
     * Package name used both in the expected store URI and as the package of the fake installed
     * activity.
     */
    private static final String TICKETS_APP = "de.bahn.dbtickets";

    @Test
    public void theTicketsStackOffersTheTicketsAppFromTheStore() throws Exception {
        TalnolorApp app = PersonalSteps.launch(null);
        PersonalSteps.installStore(app);

        assertTrue(PersonalSteps.tapMenu(app, "tickets"));
        assertTrue(PersonalSteps.screenTexts(app).contains("Tickets"));
        PersonalSteps.tapRow(app, "Ticket-App installieren");
        Intent market = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=" + TICKETS_APP), market.getData());
    }

    @Test
    public void anInstalledTicketsAppIsOpenedAndWithoutAStoreAHintIsShown() throws Exception {
        TalnolorApp app = PersonalSteps.launch(null);
        assertTrue(PersonalSteps.tapMenu(app, "tickets"));
        PersonalSteps.tapRow(app, "Ticket-App installieren");
        assertTrue(PersonalSteps.dialogShows("Auf diesem Gerät ist kein App-Store verfügbar."));
        // `getNextStartedActivity` gives null when the tap started no activity.
        assertEquals(null, Shadows.shadowOf(app).getNextStartedActivity());
        app.onBackPressed();

        ShadowPackageManager packages = Shadows.shadowOf(app.getPackageManager());
        ComponentName tickets = new ComponentName(TICKETS_APP, TICKETS_APP + ".Start");
        // The activity gets a MAIN/LAUNCHER filter so it resolves as a launchable entry of that
        // package.
        packages.addActivityIfNotPresent(tickets);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(tickets, launcher);
        // Switching to another stack and back rebuilds the tickets screen, which then sees the
        // newly added activity.
        PersonalSteps.tapMenu(app, "settings");
        PersonalSteps.tapMenu(app, "tickets");
        PersonalSteps.tapRow(app, "Ticket-App öffnen");
        assertEquals(tickets, Shadows.shadowOf(app).getNextStartedActivity().getComponent());
    }

    @After
    public void closeTheApp() {
        AppRun.close();
    }
}
