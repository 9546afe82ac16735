/*
 * Receives a LayerDataFetcher outcome; onResult may get null when nothing is requested.
 */
package de.talnolor.maps.hint;

import de.talnolor.maps.MapItem;

import java.util.Vector;

public interface LayerDataCallback {
    void onFailure();

    void onResult(Vector<MapItem> vector);

    void onCancelled();
}
