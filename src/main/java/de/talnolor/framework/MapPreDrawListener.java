package de.talnolor.framework;

import android.view.ViewTreeObserver;

/**
 * Pre-draw listener registered by JourneyMapView.markResumed.
 */
class MapPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    /**
     * the map view that registered this listener
     */
    final JourneyMapView mapView;

    MapPreDrawListener(JourneyMapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public boolean onPreDraw() {
        // Removing itself first makes the state apply only once.
        mapView.getContentView().getViewTreeObserver().removeOnPreDrawListener(this);
        mapView.talnolorContext.getTalnolorApp().applyState(mapView.controllerState);
        // Returning false cancels the current drawing pass.
        return false;
    }
}
