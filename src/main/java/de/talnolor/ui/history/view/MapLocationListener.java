/*
 * Map listener that, when a route layer is removed, passes that layer's route to the
 * LocationSetter together with the fixed value 10000.
 */
package de.talnolor.ui.history.view;

import android.support.annotation.NonNull;

import de.talnolor.location.setter.LocationSetter;
import de.talnolor.maps.layer.RouteLayer;
import de.talnolor.maps.listener.MapListenerAdapter;

class MapLocationListener extends MapListenerAdapter {
    private final LocationSetter setter;

    public MapLocationListener(LocationSetter setter) {
        this.setter = setter;
    }

    @Override
    public void onGroupRemoved(@NonNull RouteLayer layer) {
        setter.setLocation(layer.getRoute(), 10000);
    }
}
