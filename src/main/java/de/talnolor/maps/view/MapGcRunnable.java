/*
 * Runnable that requests a JVM garbage collection through System.gc when run.
 */
package de.talnolor.maps.view;

class MapGcRunnable implements Runnable {

    final MapView view;

    MapGcRunnable(MapView mapView) {
        this.view = mapView;
    }

    @Override
    public void run() {
        System.gc();
    }

}
