package de.talnolor.data.search;

import de.talnolor.app.AppEnvironment;
import de.talnolor.app.AppSettings;
import de.talnolor.app.TalnolorNetworkException;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.Location2;
import de.talnolor.framework.AppTools;
import de.talnolor.framework.MarketUpdatePrompt;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.fetch.HttpFetcher;
import de.talnolor.datetime.callback.ResultCallback;
import de.talnolor.cache.RelationFinder;
import de.talnolor.main.ResponseException;
import de.talnolor.main.StationHistory;
import de.talnolor.main.StationLookup;
import de.talnolor.ui.editors.LocationListScreen;
import de.talnolor.util.AndroidUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * Task that resolves locations to the full station.
 *
 */
public class LocationResolver implements ResultCallback, Runnable {
    /**
     * Set only by cancel(). It is checked when resolveNext starts and around the station lookup,
     * so a cancel takes effect at the next check. It does not interrupt a call already in
     * progress.
     */
    protected boolean canceled = false;

    protected final TalnolorFragment provider;
    protected final String profile;
    protected AppEnvironment appContext;
    public ResolveCallback callback;
    public RequestBase request;

    /**
     * resolve state...
     */
    private Set<String> keys;
    /**
     * This is the map returned by the request. While iterating, only values of keys already
     * present are replaced. The whole map goes back through setLocations once every key is
     * resolved.
     */
    private Map<String, Location2> results;
    /**
     * Kept across calls so that resolveNext, called again from onChoice, continues with the key
     * after the one just chosen.
     */
    private Iterator<String> keyIterator;
    /**
     * Key being resolved; onChoice stores the chosen location under it.
     */
    private String currentKey;

    public LocationResolver(AppEnvironment appContext, RequestBase request, ResolveCallback callback, TalnolorFragment provider,
            String profile) {
        this.appContext = appContext;
        this.provider = provider;
        this.profile = profile;
        this.callback = callback;
        this.request = request;
    }

    @Override
    public void run() {
        results = request.getLocations();
        keys = results.keySet();
        keyIterator = keys.iterator();
        resolveNext();
    }

    /**
     * Resolve the next location or finish the task.
     */
    protected void resolveNext() {
        if (!canceled) {

            if (AppSettings.getInstance().isRequestValidationOnlineCheck()) {
                // check whether the search mode can be served with the current setup
                TalnolorDataTypes.SearchMode searchMode = request.getSearchMode();
                // The outer test holds in three cases. First, the mode is ordered after
                // ONLINE_PREFERRED and is either not OFFLINE_PREFERRED or servable by the offline
                // map or a P2W server. Second, there is no network. Third, neither a TALNOLOR server
                // nor HCI is configured.
                if (searchMode.compareTo(TalnolorDataTypes.SearchMode.ONLINE_PREFERRED) > 0
                        && (searchMode.compareTo(TalnolorDataTypes.SearchMode.OFFLINE_PREFERRED) != 0 || AppSettings.getInstance().isOfflineMapUsable()
                        || AppSettings.getInstance().hasP2wServer() && request.isP2wPossible())
                        || !AndroidUtils.isNetworkAvailable(appContext.getContext())
                        || !(AppSettings.getInstance().hasTalnolorServer() || AppSettings.getInstance().isHciEnabled())) {
                    // Within that, the request is rejected in two cases. One is a mode ordered
                    // before ONLINE_PREFERRED. The other is an unusable offline map together with
                    // no RelationFinder match for the request and its date.
                    if (searchMode.compareTo(TalnolorDataTypes.SearchMode.ONLINE_PREFERRED) < 0
                            || !AppSettings.getInstance().isOfflineMapUsable() && !RelationFinder.matches(appContext.getContext(), request, request.getDate())) {
                        callback.onError(request, ResolveStatus.SEARCH_MODE_INCOMPATIBLE, null);
                        return;
                    }
                }
            }

            // A null from resolveLocation stops the loop without advancing the iterator. By then
            // the error was reported, the task was cancelled, or a list screen is waiting for
            // onChoice.
            while (keyIterator.hasNext()) {
                currentKey = keyIterator.next();
                Location2 resolved = resolveLocation(results.get(currentKey));
                if (resolved != null) {
                    StationHistory.saveStation(appContext.getContext(), resolved);
                    results.put(currentKey, resolved);
                } else {
                    // Only the cancel case is reported here.
                    if (canceled) {
                        callback.onError(request, ResolveStatus.CANCELED, null);
                    }
                    return;
                }
            }
            if (!keyIterator.hasNext()) {
                request.setLocations(results);
                notifyFinished();
            }
        } else {
            callback.onError(request, ResolveStatus.CANCELED, null);
        }
    }

    /**
     * Convenience method so that sub-classes can notice when the locations were resolved.
     */
    protected void notifyFinished() {
        callback.onFinished(request);
    }

    /**
     * Helper to resolve a single location.
     *
     * @param l
     *            The location to resolve.
     * @return
     *         The resolved location, or null if it could not be resolved yet.
     */
    private Location2 resolveLocation(Location2 l) {
        Location2 result = l;

        // Try to resolve the location
        result = AppTools.resolveCurrentLocation(appContext, result, provider, profile, this, 0);

        // LOCATION_UNKNOWN is reported here, so the caller must not report it again.
        if (result == null) {

            callback.onError(request, ResolveStatus.LOCATION_UNKNOWN, null);
            result = null;

        } else {

            // Main locations are looked up again. Exactly one match replaces the location. Zero or
            // several matches open the list screen, and the choice arrives in onChoice.
            if (result.isMain()) {

                if (canceled) {
                    return null;
                }

                Vector<Location2> availableEvas;
                try {
                    availableEvas = StationLookup.requestLocations(appContext.getContext(), new HttpFetcher(appContext.getContext()), result);
                } catch (TalnolorNetworkException nex) {
                    // A network failure is reported as CANCELED.
                    if (canceled) {
                        return null;
                    } else {
                        callback.onError(request, ResolveStatus.CANCELED, result);
                        return null;
                    }
                } catch (ResponseException rex) {
                    // A response error with the market update notice code aborts as CANCELED. Any
                    // other response error continues with an empty list, which opens the list
                    // screen.
                    if (canceled) {
                        return null;
                    } else if (MarketUpdatePrompt.noticeCode.equals(rex.getService())) {
                        callback.onError(request, ResolveStatus.CANCELED, result);
                        return null;
                    } else {
                        availableEvas = new Vector<>();
                    }
                }

                if (canceled) {
                    return null;
                }

                if (availableEvas.size() == 1) {
                    result = availableEvas.firstElement();

                } else {

                    LocationListScreen ll = new LocationListScreen(appContext, provider, profile);
                    // This resolver is passed as callback, so the selection reaches onChoice.
                    ll.startSearch(result, this, 0);
                    // Without a hit the list looks the place up itself when shown, and says that
                    // none was found.
                    if (!availableEvas.isEmpty()) {
                        ll.setResults(availableEvas);
                    }
                    if (AndroidUtils.debugEnabled) {
                        appContext.getTalnolorApp().showScreen(ll);
                    } else {
                        appContext.getTalnolorApp().showScreen(ll, provider, profile, 7, true);
                    }
                    return null;

                }
            }
        }

        return result;

    }

    /**
     * A null choice ends the run with LOCATION_UNKNOWN and the unresolved entry. A non-null choice
     * is stored and saved, and resolving resumes.
     */
    @Override
    public void onResult(Location2 l, int code) {
        if (l != null) {
            results.put(currentKey, l);
            StationHistory.saveStation(appContext.getContext(), l);
            resolveNext();
        } else {
            callback.onError(request, ResolveStatus.LOCATION_UNKNOWN, results.get(currentKey));
        }
    }

    /**
     * Cancel this task if running or pending for execution.
     *
     */
    public void cancel() {
        // Reports nothing itself; the next check that sees the flag reports CANCELED.
        canceled = true;
    }
}
