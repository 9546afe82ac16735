package de.talnolor.maps.layer;

/**
 * Lifecycle change of a map fragment, as its state listeners get it.
 */
public class MapStateEvent extends MapLayer {
   private final LifecycleState state;

   public MapStateEvent(LifecycleState state) {
      this.state = state;
   }

   public LifecycleState getState() {
      return this.state;
   }
}
