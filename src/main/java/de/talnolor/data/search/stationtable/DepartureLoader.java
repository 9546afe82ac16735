/*
 * Guards resolveNext for station board requests by checking the request's station before handing
 * over to the inherited LocationResolver step, so a board search never starts resolving without a
 * station.
 */
package de.talnolor.data.search.stationtable;

import de.talnolor.app.AppEnvironment;
import de.talnolor.data.search.LocationResolver;
import de.talnolor.data.search.ResolveCallback;
import de.talnolor.data.search.ResolveStatus;
import de.talnolor.framework.TalnolorFragment;

/**
 * Resolves the station of a board request; a request without a station ends in INPUT_INCOMPLETE.
 */
public class DepartureLoader extends LocationResolver {
    public DepartureLoader(AppEnvironment app, RequestData request, ResolveCallback callback, TalnolorFragment fragment, String profile) {
        super(app, request, callback, fragment, profile);
    }

    @Override
    protected void resolveNext() {
        // The cast needs the resolver to be built with a RequestData; the return keeps
        // super.resolveNext from running.
        if (((RequestData) request).getStation() == null) {
            callback.onError(request, ResolveStatus.INPUT_INCOMPLETE, null);
            return;
        }
        super.resolveNext();
    }
}
