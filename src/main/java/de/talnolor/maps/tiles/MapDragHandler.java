/*
 * Forwards calls on the c interface to the map. Method a hands the value of move.b() to
 * MapState.onDrag and schedules a redraw, c only schedules a redraw, and b just returns true.
 */
package de.talnolor.maps.tiles;

import com.a.a.a.b;
import com.a.a.a.c;

import de.talnolor.maps.view.MapView;

public class MapDragHandler implements c {
  private MapView mapView;
  private MapState mapState;

  public MapDragHandler(MapView mapView, MapState mapState) {
    this.mapView = mapView;
    this.mapState = mapState;
  }

  @Override
  public boolean a(b move) {
    this.mapState.onDrag(move.b());
    this.mapView.postInvalidate();
    return true;
  }

  @Override
  public boolean b(b move) {
    return true;
  }

  @Override
  public void c(b move) {
    this.mapView.postInvalidate();
  }
}
