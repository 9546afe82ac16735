package de.talnolor.maps.listener;

import de.talnolor.maps.layer.MapStateEvent;

/**
 * Interface für Änderung des MapFragment-Zustands.
 */
public interface MapStateListener {
    /**
     * Receives lifecycle events of the map fragment, such as PAUSE and RESUME.
     */
    void onStateChanged(MapStateEvent event);
}
