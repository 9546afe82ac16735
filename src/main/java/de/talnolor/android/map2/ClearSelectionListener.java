/*
 * Clears the map's stop selection on click by calling showSelectedStops with null and zero.
 */
package de.talnolor.android.map2;

import android.view.View;

class ClearSelectionListener implements View.OnClickListener {

    final MapScreen map;

    ClearSelectionListener(MapScreen map) {
        this.map = map;
    }

    @Override public void onClick(View v) {
        map.showSelectedStops(null, 0);
    }
}
