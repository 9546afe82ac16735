/*
 * Merges a finished POI search into the layer on the UI thread. It first drops the markers and
 * list entries of POIs the drawer no longer contains, then adds a marker for each new result, with
 * an icon for the current zoom. The layer's pois vector and the drawer's markers change together,
 * so every entry added to the list also gets a marker.
 */
package de.talnolor.android.map2.layer;

import de.talnolor.data.Location2;
import de.talnolor.util.StationIconFactory;

import java.util.Vector;

class PoiAddTask implements Runnable {
    final PoiSearchTask searchTask;
    final Vector results;

    PoiAddTask(PoiSearchTask searchTask, Vector results) {
        this.searchTask = searchTask;
        this.results = results;
    }

    @Override
    public void run() {
        Vector<Location2> stops = searchTask.layer.mapView.getMapItemStops();

        // remove all pois that are out of range
        Vector<Location2> outOfBounds = new Vector<Location2>();
        for (Location2 loc : searchTask.layer.pois) {
            if (!searchTask.layer.drawer.containsLocation(loc)) {
                searchTask.layer.drawer.removeLocation(loc);
                outOfBounds.add(loc);
            }
        }
        // Out-of-range entries are collected and removed after the loop, because removing from
        // pois while iterating it would throw ConcurrentModificationException.
        searchTask.layer.pois.removeAll(outOfBounds);

        for (int i = 0; i < results.size(); i++) {
            Location2 poi = (Location2) results.elementAt(i);

            // Skips nulls, the drawer's selected location, pois already shown, and stops the map view
            // shows itself.
            if (poi != null && !poi.equals(searchTask.layer.drawer.getSelectedLocation()) && !searchTask.layer.pois.contains(poi)
                    && !stops.contains(poi)) {
                searchTask.layer.pois.addElement(poi);
                StationIconFactory siFactory = new StationIconFactory(searchTask.layer.context.getContext(), poi);
                searchTask.layer.drawer.addLocationMarker(poi, siFactory.getBitmapForZoom(
                                searchTask.layer.drawer.getZoom()),
                        false);
            }
        }
    }
}
