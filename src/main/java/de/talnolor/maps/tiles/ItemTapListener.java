/*
 * Callback that receives the map overlay passed in as selected.
 */
package de.talnolor.maps.tiles;

import de.talnolor.maps.overlay.MapOverlay;

public interface ItemTapListener {
  public void onItemSelected(MapOverlay item);
}
