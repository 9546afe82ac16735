/*
 * Same as LayerInvokeRunnable: when run, moves the map screen's camera to the camera settings
 * captured at construction.
 */
package de.talnolor.maps.fragment2;

import de.talnolor.maps.camera.CameraBuilder;

class LayerInvokeRunnableAlt implements Runnable {

    final MapFragment mapScreen;
    final CameraBuilder layerEvent;

    LayerInvokeRunnableAlt(MapFragment screen, CameraBuilder cameraBuilder) {
        mapScreen = screen;
        layerEvent = cameraBuilder;
    }

    @Override
    public void run() {
        mapScreen.mapController.moveCamera(layerEvent);
    }
}
