package de.talnolor.maps.tiles;

import de.talnolor.data.Location2;

/**
 * Called with the map object that was deselected.
 */
public interface MapObjectDeselectListener {
  public void onMapObjectDeselected(Location2 deselectedObject);
}
