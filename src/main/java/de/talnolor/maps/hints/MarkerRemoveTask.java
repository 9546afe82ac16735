package de.talnolor.maps.hints;

import de.talnolor.data.JourneyAccess;

/**
 * Task to remove a map marker unless it belongs to the selected journey.
 */
class MarkerRemoveTask implements Runnable {
    final LiveMapUpdater updater;
    final JourneyAccess journey;
    final String key;

    /**
     * Creates a new marker remove task.
     * @param manager the updater which manages the marker
     * @param j the journey to remove
     * @param key the map marker key
     */
    MarkerRemoveTask(LiveMapUpdater manager, JourneyAccess j, String key) {
        updater = manager;
        journey = j;
        this.key = key;
    }

    @Override
    public void run() {
        // The selected journey's marker is kept. The check uses trainKey(journey), not key, and
        // with no selection the marker is always removed.
        if (updater.controller.selectedKey == null
                || !updater.controller.selectedKey.equals(updater.controller.trainKey(journey))) {
            updater.controller.mapView.removePlaceMarkers(journey);
            updater.controller.markers.remove(key);
        }
    }
}
