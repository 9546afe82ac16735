/*
 * Receives map events and, where needed, updates the map screen's own state (requested center,
 * selection, flyout). It then passes each event on to every registered listener in list order.
 * Marker removals and changes start reverse geocoding on a new thread, and its result reaches the
 * flyout later on the main thread.
 */
package de.talnolor.maps.fragment2;

import android.support.annotation.NonNull;

import de.talnolor.maps.listener.MapListener;
import de.talnolor.maps.layer.JourneyLayer;
import de.talnolor.maps.layer.LayerParams;
import de.talnolor.maps.layer.PointLayer;
import de.talnolor.maps.layer.RouteLayer;
import de.talnolor.maps.flyout.Flyout;
import de.talnolor.maps.flyout.LocationFlyout;
import de.talnolor.maps.marker.MapMarker;

class MapEventForwarder implements MapListener {

    final MapFragment mapScreen;

    MapEventForwarder(MapFragment screen) {
        mapScreen = screen;
    }

    @Override
    public void onPlanEvent(@NonNull LayerParams cameraBuilder) {
        // The requested center is stored first, before any listener is told.
        mapScreen.setRequestedCenter(cameraBuilder.getPoints(), cameraBuilder.getZoom());
        for (MapListener listener : mapScreen.mapListeners) {
            listener.onPlanEvent(cameraBuilder);
        }
    }

    @Override
    public void onLayerEvent(@NonNull PointLayer layerEvent) {
        for (MapListener listener : mapScreen.mapListeners) {
            listener.onLayerEvent(layerEvent);
        }
    }

    @Override
    public void onLayerRemoved(@NonNull PointLayer layerEvent) {
        // With nothing left selected the flyout closes. Otherwise the removed marker's location is
        // geocoded again with default flags, so its result is selected, not toggled.
        if (!mapScreen.selection.hasSelection()) {
            mapScreen.showFlyout((Flyout) null);
        } else {
            // update flyouts
            new ReverseGeocodeThread(mapScreen, layerEvent.getLocation()).start();
        }

        for (MapListener listener : mapScreen.mapListeners) {
            listener.onLayerRemoved(layerEvent);
        }
    }

    @Override
    public void onGroupEvent(@NonNull RouteLayer layerEvent) {
        // The route is selected before the listeners run, and its flyout is shown only after all
        // of them have run.
        mapScreen.selection.select(layerEvent.getRoute());
        for (MapListener listener : mapScreen.mapListeners) {
            listener.onGroupEvent(layerEvent);
        }
        mapScreen.showFlyout(new LocationFlyout(mapScreen.talnolorContext, layerEvent.getRoute(), mapScreen));
    }

    @Override
    public void onCategoryEvent(@NonNull JourneyLayer layerEvent) {
        for (MapListener listener : mapScreen.mapListeners) {
            listener.onCategoryEvent(layerEvent);
        }
    }

    @Override
    public void onGroupRemoved(@NonNull RouteLayer layerEvent) {
        for (MapListener listener : mapScreen.mapListeners) {
            listener.onGroupRemoved(layerEvent);
        }
    }

    @Override
    public void onLayerChanged(@NonNull MapMarker marker, @NonNull PointLayer layerEvent) {
        // Both flags are set, and exclusive wins in ShowFlyoutRunnable, so the changed marker's
        // place is selected, not toggled.
        new ReverseGeocodeThread(mapScreen, layerEvent.getLocation(), true, true).start();
        for (MapListener listener : mapScreen.mapListeners) {
            listener.onLayerChanged(marker, layerEvent);
        }
    }
}
