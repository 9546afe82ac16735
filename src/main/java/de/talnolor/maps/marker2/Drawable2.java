package de.talnolor.maps.marker2;

/**
 * Something drawn on the tile map that can release its overlay and draw it again later.
 */
public interface Drawable2 {
    /**
     * Drops the overlay; a later addTo builds a new one.
     */
    void release();
}
