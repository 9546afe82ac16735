/*
 * Shows the first connection of a route search on the map in place of the previous overlay; an
 * empty result changes nothing.
 */
package de.talnolor.android.map2;

import de.talnolor.data.Connection;
import de.talnolor.data.ConnectionList;
import de.talnolor.android.SearchCallback;
import de.talnolor.planner.RouteResultCallback;

class RouteResultListener implements RouteResultCallback {

    final MapScreen map;

    RouteResultListener(MapScreen map) {
        this.map = map;
    }

    @Override public void onRouteResult(final SearchCallback searchCallback,
            final ConnectionList results) {
        if (results.getConnectionCount() > 0) {
            if (map.currentOverlay != null) {
                map.mapController.addOverlay(map.currentOverlay);
                map.overlays.remove(map.currentOverlay);
            }

            Connection route = results.getConnection(0);
            // Only connection 0 is shown, and the overlay returned is kept as currentOverlay for
            // the next result to replace.
            map.currentOverlay = map.showConnectionOverlay(route, true);
            map.mapController.addOverlay(map.currentOverlay);
            map.refreshIfActive();
            // The navigation preview is made visible after the refresh, and only when at least one
            // connection came back.
            map.setNavigationPreviewVisible(true);
        }
    }
}
