package de.talnolor.ui.history.view;

import android.support.annotation.NonNull;

import de.talnolor.datetime.location.LocationSetter;
import de.talnolor.maps.layer.RouteLayer;
import de.talnolor.maps.listener.MapListenerAdapter;

class MapLocationListener extends MapListenerAdapter {
    private final LocationSetter setter;

    public MapLocationListener(LocationSetter setter) {
        this.setter = setter;
    }

    @Override
    public void onGroupRemoved(@NonNull RouteLayer layer) {
        setter.set(layer.getRoute(), 10000);
    }
}
