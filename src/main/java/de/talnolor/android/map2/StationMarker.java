package de.talnolor.android.map2;

import android.graphics.Bitmap;

import de.talnolor.data.Location2;

/**
 * A station marker for the map.
 */
class StationMarker {

    /**
     * Set once. The other fields stay public and can be changed after construction.
     */
    final MapScreen owner;

    public StationMarker(MapScreen map, Location2 loc, Bitmap ico, boolean hl) {
        owner = map;
        location = loc;
        icon = ico;
        highlighted = hl;
    }

    /**
     * Station location for this marker.
     */
    public Location2 location;

    /**
     * Icon for this marker.
     */
    public Bitmap icon;

    /**
     * Whether this marker is highlighted.
     */
    public boolean highlighted;

}
