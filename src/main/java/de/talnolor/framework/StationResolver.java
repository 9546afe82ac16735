/*
 * Resolves the locations of a JourneyRequest before the connection search runs. startSearch checks
 * needsSelection and, if something is pending, starts a ResolveTask, which calls processRequests
 * in the background. processRequests resolves locations in an order set by the request type and
 * stops at the first one that needs a choice, opening a LocationListScreen for it. The choice
 * comes back through onResult with a response code; onResult writes the location into searchState
 * and posts ResolveRunnable, which either runs another pass or calls restart. searchState is
 * changed in place across these steps.
 */
package de.talnolor.framework;

import java.util.Vector;

import de.talnolor.app.AppEnvironment;
import de.talnolor.data.Location2;
import de.talnolor.data.offline.OfflinePlanManager;
import de.talnolor.datetime.callback.ResultCallback;
import de.talnolor.main.ConnectionRequest;
import de.talnolor.main.JourneyRequest;
import de.talnolor.main.LocationListScreen;
import de.talnolor.main.StationHistory;

// stores state if request is interrupted because a station has to be resolved
public class StationResolver implements ResultCallback
{
    /**
     * Index of the via being resolved, where onResult writes a chosen via; it stays -1 until a via
     * is tried.
     */
    private int selectedIndex = -1;
    private JourneyRequest searchState;
    private TalnolorFragment resultHandler;
    /**
     * Passed on unchanged to ConnectionRequest in restart.
     */
    private LoadingScreen callbackTarget;
    private String mode;
    AppEnvironment context;

    public StationResolver(final AppEnvironment context, final JourneyRequest searchState, final TalnolorFragment resultHandler, final LoadingScreen callbackTarget,
            final String mode)
    {
        this.context = context;
        this.searchState = searchState;
        this.resultHandler = resultHandler;
        this.callbackTarget = callbackTarget;
        this.mode = mode;
    }

    /**
     * Runs off the UI thread from ResolveTask. Returns true when a location still waits for a
     * selection screen or callback; the request then continues from onResult. Response
     * codes: 1 start, 2 destination, 7 via, 20 direction, 10 + i for start location i.
     */
    public boolean processRequests()
    {
        boolean waiting = false;

        // check if the start location(s) need to be resolved
        if (searchState.getType() == 0)
        {
            if (searchState.getPossibleLocations() != null)
            {
                final Location2[] nearbyCoordinates = searchState.getPossibleLocations();
                if ((nearbyCoordinates != null))
                    for (int i = 0; i < nearbyCoordinates.length; i++)
                    {
                        // Code 10 + i lets onResult find the entry again, e.g. the third
                        // location uses 12.
                        final Location2 nearbyLocation = resolveStation(nearbyCoordinates[i], 10 + i);
                        if (nearbyLocation == null)
                        {
                            // Stops at the first entry that waits for a choice; later entries are
                            // handled by the next pass after onResult.
                            return true;
                        }
                        copyTag(nearbyCoordinates[i], nearbyLocation);
                        nearbyCoordinates[i] = nearbyLocation;
                    }
            }
            else
            {
                final Location2 resolvedDest = resolveStation(searchState.getStartLocation(), 1);
                if (resolvedDest == null)
                    return true;
                else
                    searchState.setStartLocation(resolvedDest);
            }
        }

        // check if departure location or destination location need to be resolved
        if (searchState.getType() == 1)
        {
            final Location2 resolvedDest = resolveStation(searchState.getStartLocation(), 1);
            if (resolvedDest == null)
                waiting = true;
            else
            {
                searchState.setStartLocation(resolvedDest);
                // The destination is tried only after the start is resolved and only if its first
                // entry has a name; it is then replaced by a one-entry array.
                if (searchState.getPossibleDestinations() != null && searchState.getPossibleDestinations()[0] != null && searchState.getPossibleDestinations()[0].getName() != null)
                {
                    final Location2 resolvedLoc = resolveStation(searchState.getPossibleDestinations()[0], 20);
                    if (resolvedLoc == null)
                        waiting = true;
                    else
                        searchState.setPossibleDestinations(new Location2[]{resolvedLoc});
                }
            }
        }
        else if (searchState.getType() == 2)
        {
            // For type 2 the start is optional, and a missing or empty name skips it.
            if (searchState.getStartLocation() != null && searchState.getStartLocation().getName() != null && searchState.getStartLocation().getName().length() > 0)
            {
                final Location2 resolvedDest = resolveStation(searchState.getStartLocation(), 1);
                if (resolvedDest == null)
                    waiting = true;
                else
                    searchState.setStartLocation(resolvedDest);
            }
        }
        else
        {
            final Location2 resolvedDest = resolveStation(searchState.getTargetLocation(), 2);
            if (resolvedDest == null)
                waiting = true;
            else
            {
                searchState.setTargetLocation(resolvedDest);
                // Vias go in index order, skipping null slots. The loop stops at the first via
                // that waits and leaves selectedIndex on it for onResult.
                for (int i = 0; i < ConnectionRequest.maxVias; i++)
                    if (searchState.getViaLocation(i) != null)
                    {
                        selectedIndex = i;
                        final Location2 resolvedVia = resolveStation(searchState.getViaLocation(i), 7);
                        if (resolvedVia == null)
                        {
                            waiting = true;
                            break;
                        }
                        else
                            searchState.setViaLocation(i, resolvedVia);
                    }
            }
        }
        return waiting;
    }

    /**
     * Returns null when a choice screen was opened or resolveCurrentLocation returned nothing;
     * callers treat null as waiting. A result that is still unresolved is searched by name
     * offline: exactly one match is used and saved to history, while zero or several matches open
     * a LocationListScreen. Inputs of type 98 are saved to history as well.
     */
    private Location2 resolveStation(final Location2 location, final int responseCode)
    {
        Location2 resolved = null;
        final boolean needsHistory = location.getType() == 98;

        resolved = AppTools.resolveCurrentLocation(context, location, resultHandler, mode, this, responseCode);

        if (resolved != null)
        {
            boolean saveToHistory = needsHistory;
            if (isUnresolved(resolved))
            {
                final Vector<Location2> matches = OfflinePlanManager.searchByName(resolved, responseCode);
                if (matches.size() != 1) // found alternatives
                {
                    final LocationListScreen locScreen = new LocationListScreen(context, resolved, this, responseCode, resultHandler);
                    locScreen.setResults(matches);
                    context.getTalnolorApp().showScreen(locScreen, null, mode, 7);
                    return null;
                }
                else
                {
                    resolved = matches.firstElement();
                    saveToHistory = true;
                }
            }
            if (saveToHistory)
                StationHistory.saveStation(context.getContext(), resolved);
        }

        return resolved;
    }

    /**
     * Saves the chosen location to history and writes it into the slot its response code names. It
     * then posts ResolveRunnable to the UI thread, where a new AsyncTask may start. For example,
     * code 12 stores into possible location 2 and copies that entry's tag.
     */
    @Override
    public void onResult(final Location2 resolved, final int responseCode)
    {
        StationHistory.saveStation(context.getContext(), resolved);
        switch (responseCode)
        {
            case 1:
                searchState.setStartLocation(resolved);
                break;
            case 2:
                searchState.setTargetLocation(resolved);
                break;
            case 7:
                searchState.setViaLocation(selectedIndex, resolved);
                break;
            case 20:
                searchState.setPossibleDestinations(new Location2[]{resolved});
                break;
            default:
                setStationAt(responseCode - 10, resolved);
                break;
        }
        context.getTalnolorApp().runOnUiThread(new ResolveRunnable(this));
    }

    /**
     * Receives responseCode - 10 as a position in the possible locations; does nothing when that
     * array is null.
     */
    private void setStationAt(final int responseCode, final Location2 resolved)
    {
        final Location2[] initialStations = searchState.getPossibleLocations();
        if (initialStations != null)
        {
            copyTag(initialStations[responseCode], resolved);
            initialStations[responseCode] = resolved;
        }
    }

    /**
     * Hands the updated searchState to ConnectionRequest with the original handler, callback
     * target and mode.
     */
    final void restart()
    {
        ConnectionRequest.requestConnections(context, searchState, resultHandler, callbackTarget, mode);
    }

    /**
     * Follows processRequests' order without resolving anything and returns true once a location
     * it would handle is still pending. Type 0 also reaches the final else, and vias are checked
     * only when the target is not pending.
     */
    public boolean needsSelection()
    {
        // check whether any location still has to be resolved
        boolean waiting = false;

        if (searchState.getType() == 0)
        {
            if (searchState.getPossibleLocations() != null)
            {
                final Location2[] nearbyCoordinates = searchState.getPossibleLocations();
                if ((nearbyCoordinates != null))
                    for (int i = 0; i < nearbyCoordinates.length; i++)
                        if (isValidStation(nearbyCoordinates[i]))
                            return true;
            }
            else
            {
                if (isValidStation(searchState.getStartLocation()))
                    return true;
            }
        }

        if (searchState.getType() == 1)
        {
            if (isValidStation(searchState.getStartLocation()))
                waiting = true;
            else if (searchState.getPossibleDestinations() != null && searchState.getPossibleDestinations()[0] != null && searchState.getPossibleDestinations()[0].getName() != null)
            {
                if (isValidStation(searchState.getPossibleDestinations()[0]))
                    waiting = true;
            }
        }
        else if (searchState.getType() == 2)
        {
            if (searchState.getStartLocation() != null && searchState.getStartLocation().getName() != null && searchState.getStartLocation().getName().length() > 0)
                if (isValidStation(searchState.getStartLocation()))
                    waiting = true;
        }
        else
        {
            if (isValidStation(searchState.getTargetLocation()))
                waiting = true;
            else
                for (int i = 0; i < ConnectionRequest.maxVias; i++)
                    if (isValidStation(searchState.getViaLocation(i)))
                        return true;
        }
        return waiting;
    }

    /**
     * True for a non-null location that still needs a pass, meaning one that is unresolved or of
     * type 98.
     */
    private boolean isValidStation(final Location2 location2)
    {
        return (location2 != null) && (isUnresolved(location2) || location2.getType() == 98);
    }

    /** A location that is only a name (no id) and not the current position. */
    static boolean isUnresolved(final Location2 location)
    {
        // Type 98 counts as resolved here even without an id; isValidStation treats it as pending
        // again.
        return location.getRawId() == null && location.getType() != 98;
    }

    /**
     * The entries of a multi-start request carry their reference info (Location2.getRef and
     * its range); the location that replaces an entry takes it over.
     */
    private static void copyTag(final Location2 from, final Location2 to)
    {
        // Nothing is copied when either side is null or the source has no reference.
        if (from != null && to != null && from.getRef() != null)
        {
            to.setRange(from.getRef(), from.getStartIndex(), from.getEndIndex());
        }
    }

    /**
     * Starts a ResolveTask and returns true when needsSelection finds pending locations. On false
     * nothing is started and restart is not called.
     */
    public boolean startSearch()
    {
        boolean restart = false;
        if (needsSelection())
        {
            new ResolveTask(this).execute();
            restart = true;
        }
        return restart;
    }
}
