package de.talnolor.planner;

import de.talnolor.android.SearchCallback;
import de.talnolor.data.ConnectionList;

/**
 * Gets the routes found between the tracked start and destination.
 */
public interface RouteResultCallback {
    void onRouteResult(SearchCallback searchCallback, ConnectionList results);
}
