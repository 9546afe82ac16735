/*
 * Zooms the map out through its controller on click, then calls showZoomButtons on the map.
 */
package de.talnolor.android.map2;

import android.view.View;

class ZoomOutListener implements View.OnClickListener {

    final MapScreen map;

    ZoomOutListener(MapScreen map) {
        this.map = map;
    }

    @Override public void onClick(View v) {
        map.mapController.zoomOut();
        map.showZoomButtons();
    }
}
