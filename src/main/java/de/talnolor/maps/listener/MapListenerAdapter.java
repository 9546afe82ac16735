/*
 * Implements every MapListener method with an empty body, so subclasses such as
 * QuickSelectionListener override only the events they need. Calling super from an override
 * records or forwards nothing.
 */
package de.talnolor.maps.listener;

import android.support.annotation.NonNull;

import de.talnolor.maps.layer.JourneyLayer;
import de.talnolor.maps.layer.LayerParams;
import de.talnolor.maps.layer.PointLayer;
import de.talnolor.maps.layer.RouteLayer;
import de.talnolor.maps.marker.MapMarker;

/**
 * Adapter für andere Klassen, die von MapListener erben wollen.
 */
public class MapListenerAdapter implements MapListener {
    @Override
    public void onPlanEvent(@NonNull LayerParams params) {

    }

    @Override
    public void onLayerEvent(@NonNull PointLayer layer) {

    }

    @Override
    public void onLayerRemoved(@NonNull PointLayer layer) {

    }

    @Override
    public void onGroupEvent(@NonNull RouteLayer group) {

    }

    @Override
    public void onCategoryEvent(@NonNull JourneyLayer category) {

    }

    @Override
    public void onGroupRemoved(@NonNull RouteLayer group) {

    }

    @Override
    public void onLayerChanged(@NonNull MapMarker marker, @NonNull PointLayer layer) {

    }
}
