package de.talnolor.android.map2;

import android.view.View;

import de.talnolor.framework.ResourceStrings;

/**
 * Zooms to the current position at level 14, or reports that it lies outside the allowed area.
 * Without a known position a click does nothing.
 */
class ZoomToCurrentPositionListener implements View.OnClickListener {

    final MapScreen map;

    ZoomToCurrentPositionListener(MapScreen map) {
        this.map = map;
    }

    @Override public void onClick(View v) {
        MapPoint position = map.mapController.getCurrentPosition();
        if (position != null) {
            if (map.isWithinAllowedArea(position)) {
                map.zoomToCurrentPosition();
                map.mapController.zoomTo(position.getX(), position.getY(), 14.0f, true);
            }
            else {
                map.showInfoBox(ResourceStrings.getString("MAP_AREA_OUTSIDE_BOUNDS"));
            }
        }
    }
}
