/*
 * Removes drawer markers for the given POIs on the UI thread. The caller has already taken them
 * out of the layer's list, and items must hold only Location2 objects.
 */
package de.talnolor.android.map2.layer;

import de.talnolor.data.Location2;

import java.util.Vector;

class PoiRemoveTask implements Runnable {
    final PoiLayer layer;
    final Vector items;

    PoiRemoveTask(PoiLayer layer, Vector items) {
        this.layer = layer;
        this.items = items;
    }

    @Override
    public void run() {
        for (Location2 loc : (Vector<Location2>) items) {
            layer.drawer.removeLocation(loc);
        }
    }
}
