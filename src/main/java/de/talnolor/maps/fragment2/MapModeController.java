/*
 * Switches the map screen between its map view and a list fragment for a map mode; the list starts
 * at the map's current center.
 */
package de.talnolor.maps.fragment2;

import android.view.View;

import de.talnolor.maps.pojo.MapMode;

public class MapModeController {

    final MapFragment mapScreen;

    public MapModeController(MapFragment mapScreen) {
        this.mapScreen = mapScreen;
    }

    /**
     * Replaces the map view with a list screen for the given map mode
     */
    public void switchMapMode(MapMode mapMode) {
        LiveMapListFragment liveMapFragment = new LiveMapListFragment(
                mapScreen.talnolorContext, mapScreen, mapScreen.interactionHandler, mapMode);

        liveMapFragment.setCenter(mapScreen.center);

        mapScreen.showFragment(liveMapFragment);

        if (mapScreen.contentView != null) {
            // Stays hidden while the list is shown; showMapView makes it visible again after it
            // shows the map fragment.
            mapScreen.contentView.setVisibility(View.GONE);
        }
    }

    public void showMapView() {
        mapScreen.showFragment(mapScreen.mapController.asFragment());
        if (mapScreen.contentView != null) {
            mapScreen.contentView.setVisibility(View.VISIBLE);
        }
    }
}
