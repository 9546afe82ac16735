/*
 * Zooms the map in through its controller on click, then calls showZoomButtons on the map.
 */
package de.talnolor.android.map2;

import android.view.View;

class ZoomInListener implements View.OnClickListener {

    final MapScreen map;

    ZoomInListener(MapScreen map) {
        this.map = map;
    }

    @Override public void onClick(View v) {
        map.mapController.zoomIn();
        map.showZoomButtons();
    }
}
