package de.talnolor.ticket;

import android.content.Context;

import de.talnolor.app.AppConfig;
import de.talnolor.app.TalnolorBaseApp;

/**
 * Supplies util methods related to the ticket component
 */
public class TicketUtils {
    /**
     * Try to find a provider to handle this action.
     * It can be a NULL provider which only ignore incoming actions, or null if none is configured.
     */
    public static TicketHandler getProvider(TalnolorBaseApp app) {
        // A provider is returned only when VBN_TICKET_FLAVOR equals "VBN", and then it is the
        // do-nothing handler. An unset key or any other value gives null, so callers must check
        // for null.
        TicketHandler provider = null;
        if (AppConfig.getInstance2().getString("VBN_TICKET_FLAVOR", "").compareTo("VBN") == 0) {
            // A new handler on every call; none is cached.
            provider = new NullTicketHandler(app);
        }

        return provider;
    }

    /**
     * Initialize the ticket component.
     *
     * @param ctxt Context from a running screen or activity.
     */
    public static void init(Context ctxt) {
    }

    /**
     * Check if the component provides ability to present the
     * ticket shop product area.
     *
     * @param ctxt Context from a running screen or activity.
     */
    public static boolean isAvailable(Context ctxt) {
        // Always false, whatever context is passed.
        return false;
    }

    /**
     * Check if the component is currently enabled.
     *
     * @param ctxt Context from a running screen or activity.
     * @return True if component is enabled otherwise false.
     */
    public static boolean isEnabled(Context ctxt) {
        // Always false, whatever context is passed.
        return false;
    }
}
