package de.talnolor.maps.view;

import de.talnolor.maps.fragment2.MapFragment;

/**
 * Compass of the default map controls: shown while the map is rotated or tilted; a tap on it
 * turns the map back to north up.
 */
class CompassController {

    private final MapFragment map;

    CompassController(MapFragment map) {
        this.map = map;
    }

    /**
     * The compass is not shown on an unrotated map.
     */
    boolean isCompassShown() {
        return false;
    }

    boolean isCompassAutoShown() {
        return true;
    }

    void resetOrientation() {
        map.resetOrientation();
    }
}
