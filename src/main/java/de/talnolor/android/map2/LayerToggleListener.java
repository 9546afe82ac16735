/*
 * Toggles the map's stations layer on click; while that layer is null a click does nothing.
 */
package de.talnolor.android.map2;

import android.view.View;

class LayerToggleListener implements View.OnClickListener {

    final MapScreen map;

    LayerToggleListener(MapScreen map) {
        this.map = map;
    }

    @Override public void onClick(View v) {
        if (map.stationsLayer != null) {
            map.stationsLayer.toggle();
        }
    }
}
