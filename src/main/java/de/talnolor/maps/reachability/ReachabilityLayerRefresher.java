/*
 * Swaps map layers on the main thread after a style change: removes the previous provider, if any,
 * then adds the layer's current provider unless the layer was hidden in the meantime.
 */
package de.talnolor.maps.reachability;

class ReachabilityLayerRefresher implements Runnable {

    final ReachabilityTileProvider tileProvider;
    final ReachabilityLayer reachability;

    ReachabilityLayerRefresher(ReachabilityLayer reachability, ReachabilityTileProvider tileProvider) {
        this.reachability = reachability;
        this.tileProvider = tileProvider;
    }

    @Override
    public void run() {
        if (tileProvider != null) {
            reachability.mapManager.removeLayer(tileProvider);
        }
        if (!reachability.hidden) {
            // The layer's tileProvider field is read when this runs, not when it was posted.
            reachability.mapManager.addLayer(reachability.tileProvider);
        }
    }

}
