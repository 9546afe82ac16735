/*
 * Callback that receives the map overlay hit by a long press and returns a boolean to its caller.
 */
package de.talnolor.maps.tiles;

import de.talnolor.maps.overlay.MapOverlay;

public interface ItemLongPressListener {
  public boolean onItemLongPressed(MapOverlay item);
}
