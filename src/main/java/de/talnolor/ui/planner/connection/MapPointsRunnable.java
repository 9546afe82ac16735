/*
 * Moves the map camera, with animation, to frame the request's start and target coordinates,
 * whichever of them are set. With neither set, the camera does not move. showOnMap posts it to the
 * main thread.
 */
package de.talnolor.ui.planner.connection;

import de.talnolor.data.GeoPoint;
import de.talnolor.maps.camera.CameraBuilder;
import de.talnolor.maps.fragment2.MapFragment;

import java.util.ArrayList;
import java.util.List;

class MapPointsRunnable implements Runnable {
    final ConnectionRequestFragment screen;
    final MapFragment selection;

    MapPointsRunnable(ConnectionRequestFragment screen, MapFragment map) {
        this.screen = screen;
        this.selection = map;
    }

    @Override
    public void run() {
        // Capacity two, because there is at most one point for each end.
        List<GeoPoint> points = new ArrayList<>(2);

        if (screen.connectionRequest.getStart() != null) {
            points.add(screen.connectionRequest.getStart().getCoordinates());
        }
        if (screen.connectionRequest.getTarget() != null) {
            points.add(screen.connectionRequest.getTarget().getCoordinates());
        }

        if (!points.isEmpty()) {
            selection.moveCamera(new CameraBuilder().setAnimated(true)
                    .setPoints(points.toArray(new GeoPoint[points.size()])));
        }
    }
}
