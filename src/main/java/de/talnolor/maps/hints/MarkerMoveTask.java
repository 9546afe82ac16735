package de.talnolor.maps.hints;

import de.talnolor.data.GeoPoint;
import de.talnolor.data.JourneyAccess;
import de.talnolor.maps.marker.MapMarker;

/**
 * Task to update a map marker with its new position and state.
 */
class MarkerMoveTask implements Runnable {
    final MarkerRefreshThread refreshThread;
    final MapMarker marker;
    final GeoPoint position;
    final int index;
    final JourneyAccess journey;

    /**
     * Creates a new marker update task.
     * @param manager the owner of the thread
     * @param marker the map marker that should be updated
     * @param currentPosition the new position of the map marker
     * @param icoIndex the position index of the journey
     * @param jd the journey that holds the marker
     */
    MarkerMoveTask(MarkerRefreshThread manager, MapMarker marker, GeoPoint currentPosition, int icoIndex, JourneyAccess jd) {
        refreshThread = manager;
        this.marker = marker;
        position = currentPosition;
        index = icoIndex;
        journey = jd;
    }

    @Override
    public void run() {
        marker.setPosition(position);
        marker.setRotation(refreshThread.manager.angleFromIndex(index));
        // Selection is recomputed on every run, so a selection change reaches the marker on its
        // next refresh.
        String key = refreshThread.manager.trainKey(journey);
        boolean selected = refreshThread.manager.selectedKey != null
                && refreshThread.manager.selectedKey.equals(key);
        marker.setSelected(selected, refreshThread.manager.appEnv.getContext());

        // Same rule as when adding: in historic mode only the selected journey's marker is
        // clickable.
        boolean clickable = !refreshThread.manager.historicMode
                || refreshThread.manager.selectedKey != null
                && refreshThread.manager.selectedKey.equals(key);
        marker.setClickable(clickable);

        refreshThread.manager.updateMarkerZoom(marker);

        if (selected) {
            // The flyout is given the marker stored under selectedKey, looked up again rather than
            // taken from this task.
            refreshThread.manager.flyoutState.onMapUpdate(refreshThread.manager.markers.get(refreshThread.manager.selectedKey));
        }
    }
}
