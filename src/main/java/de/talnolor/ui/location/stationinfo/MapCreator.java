/*
 * Runs on the UI thread after MapDelayLoader's pause, creating an empty preview MapFragment whose
 * clicks open the full map and storing it on the screen.
 */
package de.talnolor.ui.location.stationinfo;

import de.talnolor.maps.fragment2.MapFragment;

class MapCreator implements Runnable {
    final MapDelayLoader loader;

    MapCreator(MapDelayLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        MapFragment mapScreen = new MapFragment("preview", this.loader.screen.talnolorContext, null);
        mapScreen.clearMap();
        mapScreen.setPreviewClickListener(new MapClickListener(this.loader.screen));

        this.loader.screen.mapView = mapScreen;

        // If the view does not exist yet, onCreateView shows the stored map later, because mapView
        // is then non-null.
        if (this.loader.screen.viewCreated && this.loader.screen.getView() != null) {
            this.loader.screen.showMap();
        }
    }
}
