/*
 * Callback contract for map-wide events: plan events, point, journey and route layer changes,
 * marker changes and removals. MapListenerAdapter implements every method as a no-op.
 */
package de.talnolor.maps.listener;

import android.support.annotation.NonNull;

import de.talnolor.maps.layer.JourneyLayer;
import de.talnolor.maps.layer.LayerParams;
import de.talnolor.maps.layer.PointLayer;
import de.talnolor.maps.layer.RouteLayer;
import de.talnolor.maps.marker.MapMarker;

/**
 * Interface für globale Map-Events.
 */
public interface MapListener {
    void onPlanEvent(@NonNull LayerParams params);

    void onLayerEvent(@NonNull PointLayer layer);

    void onCategoryEvent(@NonNull JourneyLayer category);

    void onGroupEvent(@NonNull RouteLayer group);

    void onLayerChanged(MapMarker marker, @NonNull PointLayer layer);

    void onLayerRemoved(@NonNull PointLayer layer);

    void onGroupRemoved(@NonNull RouteLayer group);
}
