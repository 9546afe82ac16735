/*
 * Opens a full map screen for the station when the map preview is tapped: a new MapFragment gets
 * the station added as a route object, is told to show it, and is navigated to with the screen's
 * parent screen passed along.
 */
package de.talnolor.ui.location.stationinfo;

import android.view.View;

import de.talnolor.maps.fragment2.MapFragment;

class MapClickListener implements View.OnClickListener {
    final StationInfoFragment screen;

    MapClickListener(StationInfoFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        MapFragment mapScreen = new MapFragment(this.screen.talnolorContext, screen.parentScreen);
        mapScreen.showMapObject(mapScreen.addRoute(this.screen.location));
        this.screen.talnolorContext.getTalnolorApp().navigate(
                mapScreen, screen.parentScreen, 7);
    }
}
