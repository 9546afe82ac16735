package de.talnolor.maps.hints;

import de.talnolor.data.JourneyAccess;

/**
 * Task to remove map markers that left the visible area.
 */
class StaleMarkerRemoveTask implements Runnable {
    final MarkerRefreshThread refreshThread;
    final JourneyAccess journey;
    final String key;

    /**
     * Creates a new marker remove task.
     * @param manager the refresh thread which removes the marker
     * @param j the journey of the marker
     * @param key the journey key of the marker
     */
    StaleMarkerRemoveTask(MarkerRefreshThread manager, JourneyAccess j, String key) {
        refreshThread = manager;
        journey = j;
        this.key = key;
    }

    @Override
    public void run() {
        // Same rule as MarkerRemoveTask: a marker leaving the area is kept while its journey is
        // selected, compared via trainKey(journey). With no selection it is always removed.
        if (refreshThread.manager.selectedKey == null
                || !refreshThread.manager.selectedKey.equals(refreshThread.manager.trainKey(journey))) {
            refreshThread.manager.mapView.removePlaceMarkers(journey);
            refreshThread.manager.markers.remove(key);
        }
    }
}
