/*
 * Runnable that replaces the screen's preview overlay on the given map fragment with one built for
 * the given connection, then shows it with zoom.
 */
package de.talnolor.ui.planner.connection;

import de.talnolor.data.Connection;
import de.talnolor.maps.fragment2.MapFragment;

/**
 * Implementation to show the connection on the map fragment
 */
class MapUpdateTask implements Runnable {
    final ConnectionDetailsScreen planner;
    final MapFragment mapView;
    final Connection connection;

    MapUpdateTask(ConnectionDetailsScreen client, MapFragment mapView, Connection connection) {
        this.planner = client;
        this.mapView = mapView;
        this.connection = connection;
    }

    @Override
    public void run() {
        // The old overlay is removed before the field is overwritten; after that, its reference
        // would be lost and it could no longer be taken off the map.
        if (planner.previewOverlay != null) {
            mapView.removeMapObject(planner.previewOverlay);
        }
        planner.previewOverlay = mapView.addStation(connection);
        mapView.showMapObjectWithZoom(planner.previewOverlay, true);
    }
}
