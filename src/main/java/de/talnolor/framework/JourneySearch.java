package de.talnolor.framework;

import de.talnolor.app.AppEnvironment;
import de.talnolor.data.offline.OfflinePlanManager;
import de.talnolor.main.JourneyRequest;

/**
 * Connection search on the device's offline timetable, tried before the stored relations and the
 * online search (main.ConnectionRequest.requestConnections).
 * <p>
 * The offline kernel of this build offers station lookups only (OfflinePlanManager), no
 * connection search, so {@link #startSearch()} always reports "not handled" and the caller goes
 * on with the stored relations or the server.
 */
public class JourneySearch {
    private final AppEnvironment app;
    private final JourneyRequest request;
    private final TalnolorFragment screen;
    private final LoadingScreen loadingScreen;
    private final String stackName;

    public JourneySearch(AppEnvironment app, JourneyRequest request, TalnolorFragment screen,
                         LoadingScreen loadingScreen, String stackName) {
        this.app = app;
        this.request = request;
        this.screen = screen;
        this.loadingScreen = loadingScreen;
        this.stackName = stackName;
    }

    /**
     * Starts the offline search. Returns true when the search was started here (its result then
     * reaches the screen), false when the request has to be handled another way.
     */
    public boolean startSearch() {
        if (request == null || !app.getConfig().isOfflineDataUsed() || !OfflinePlanManager.isKernelReady()) {
            return false;
        }
        // no offline connection search in this kernel
        return false;
    }
}
