package de.talnolor.maps.tiles.view;

/**
 * Told by the tile map view whenever its centre (y and x in microdegrees), zoom or bearing
 * changes.
 */
public interface OnCameraChangeListener {
    void onCameraChange(int y, int x, int zoom, float bearing);
}
