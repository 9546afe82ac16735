package de.talnolor.maps.tiles;

import de.talnolor.data.Location2;

/**
 * Called with the map object that became selected.
 */
public interface MapObjectSelectListener {
  public void onMapObjectSelected(Location2 selectedObject);
}
