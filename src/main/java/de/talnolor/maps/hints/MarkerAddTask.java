package de.talnolor.maps.hints;

import de.talnolor.data.JourneyAccess;
import de.talnolor.maps.LiveMapMarker;
import de.talnolor.maps.marker.MapMarker;

/**
 * Task to add a new live map marker to the map.
 */
class MarkerAddTask implements Runnable {
    final LiveMapUpdater updater;
    final LiveMapMarker location;
    final JourneyAccess journey;
    final boolean selected;
    final String key;

    /**
     * Creates a new marker add task.
     * @param manager the updater whose map receives the marker
     * @param loc the marker data in {@link LiveMapMarker} format
     * @param j the journey of the marker
     * @param selected whether the marker is initially selected or not
     * @param key the journey key of the marker
     */
    MarkerAddTask(LiveMapUpdater manager, LiveMapMarker loc, JourneyAccess j, boolean selected, String key) {
        updater = manager;
        location = loc;
        journey = j;
        this.selected = selected;
        this.key = key;
    }

    @Override
    public void run() {
        // Nothing is added while the live map is disabled, so no entry lands in markers either.
        if (!updater.controller.enabled) {
            return;
        }

        MapMarker marker = updater.controller.mapView.addPlaceMarker(location);
        updater.controller.updateMarkerZoom(marker);
        marker.setRotation(updater.controller.angleFromIndex(journey.getHeading()));
        marker.setSelected(selected, updater.controller.appEnv.getContext());

        // In historic mode only the marker of the selected journey stays clickable; outside
        // historic mode every marker is clickable.
        boolean clickable = !updater.controller.historicMode
                || updater.controller.selectedKey != null && updater.controller.selectedKey.equals(key);
        marker.setClickable(clickable);

        // Stored last, after the marker is set up; an existing entry under the same key is
        // replaced.
        updater.controller.markers.put(key, marker);
    }
}
