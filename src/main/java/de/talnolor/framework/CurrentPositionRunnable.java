/*
 * Moves the camera of a CurrentPositionMap to its pending position without animation, selects that
 * position and opens a location flyout for it. It then clears the position so a later run does
 * nothing; CurrentPositionMap.onResume posts it to the UI thread.
 */
package de.talnolor.framework;

import de.talnolor.data.GeoPoint;
import de.talnolor.maps.camera.CameraBuilder;
import de.talnolor.maps.flyout.LocationFlyout;

/**
 * Non-anonymous runnable for current position update on map view
 */
class CurrentPositionRunnable implements Runnable {
    /**
     * the map to update
     */
    final CurrentPositionMap map;

    CurrentPositionRunnable(CurrentPositionMap map) {
        this.map = map;
    }

    @Override
    public void run() {
        if (map.position != null) {
            map.moveCamera(new CameraBuilder().setAnimated(false).setPoints(new GeoPoint[]{
                    map.position.getCoordinates()}));
            map.selection.select(map.position);
            map.showFlyout(new LocationFlyout(map.talnolorContext, map.position, map));
            map.position = null;
        }
    }
}
