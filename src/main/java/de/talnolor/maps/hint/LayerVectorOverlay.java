/*
 * Overlay that shows a given list of map items as markers: createItems copies them into a new
 * markers vector and sets an empty polylines vector.
 */
package de.talnolor.maps.hint;

import android.support.annotation.NonNull;

import de.talnolor.app.AppEnvironment;
import de.talnolor.maps.IndoorMapControl;
import de.talnolor.maps.MapItem;

import java.util.Vector;

public class LayerVectorOverlay extends AbstractLayer {
    private Vector<MapItem> layers;

    public LayerVectorOverlay(AppEnvironment app, IndoorMapControl mapControl, @NonNull Vector<MapItem> layers) {
        super(app, mapControl);
        this.layers = layers;
        createItems();
    }

    @Override
    protected void createItems() {
        polylines = new Vector<>();
        markers = new Vector<>(layers);
    }
}
