package de.talnolor.android.map2;

import de.talnolor.data.Location2;

/**
 * Receives map events.
 */
public interface MapListener {

    void onPanned(int x, int y);

    void onZoomed();

    void onAnimateTo(int targetX, int targetY, float duration, float destX, float destY);

    void onSelect(Location2 location, boolean selected);

    void onDrag(int dragTargetX, int dragTargetY);

    void showStationFlyout(Location2 location);

    void onUpdate();


}
