/*
 * When run, moves the given map screen's camera to the camera settings captured at construction.
 */
package de.talnolor.maps.fragment2;

import de.talnolor.maps.camera.CameraBuilder;

class LayerInvokeRunnable implements Runnable {

    final MapFragment mapScreen;

    final CameraBuilder layerEvent;

    LayerInvokeRunnable(MapFragment screen, CameraBuilder cameraBuilder) {
        mapScreen = screen;
        layerEvent = cameraBuilder;
    }

    @Override
    public void run() {
        mapScreen.mapController.moveCamera(layerEvent);
    }
}
