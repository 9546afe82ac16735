/*
 * Bridges map events and quick-selection changes to HaitiLayerManager. Plan events and selection
 * changes call scheduleLoad, layer events may show a zoom hint, and pause and resume detach or
 * reattach the layers and this listener. The running flag set here is what allows scheduleLoad to
 * queue a load.
 */
package de.talnolor.maps.hints;

import android.support.annotation.NonNull;

import de.talnolor.android.vvw.R;
import de.talnolor.maps.layer.LayerParams;
import de.talnolor.maps.layer.LifecycleState;
import de.talnolor.maps.layer.MapStateEvent;
import de.talnolor.maps.layer.PointLayer;
import de.talnolor.maps.listener.MapListenerAdapter;
import de.talnolor.maps.listener.MapStateListener;
import de.talnolor.maps.pojo.QuickSelectionGroup;
import de.talnolor.maps.pojo.QuickSelectionItem;
import de.talnolor.maps.reachability.HaitiTileLayer;

/**
 * Reagiert auf Kartenereignisse und Quick-Selection-Änderungen und stößt das Nachladen der Layer an.
 */
class QuickSelectionListener extends MapListenerAdapter implements de.talnolor.maps.hint.QuickSelectionListener, MapStateListener {

    final HaitiLayerManager owner;

    QuickSelectionListener(HaitiLayerManager manager) {
        super();
        owner = manager;
    }

    @Override
    public void onPlanEvent(@NonNull LayerParams event) {
        super.onPlanEvent(event);

        // The zoom is cast to int, so 13.7 is stored as 13; LayerFetchThread and onLayerEvent
        // compare zoom limits against this value.
        owner.mapModeStore.setZoomLevel((int) event.getZoom());
        owner.mapModeStore.setMapLayers(event.getPoints());

        owner.scheduleLoad();
    }

    @Override
    public void onLayerEvent(@NonNull PointLayer layer) {
        super.onLayerEvent(layer);

        boolean hasVisible = false;
        boolean hasActive = false;

        for (QuickSelectionGroup group : owner.preferences.getMobilityMap().getQuickSelectionGroup()) {
            for (QuickSelectionItem item : group.getQuickSelectionItem()) {
                // An item counts as active when it is enabled, has a layer reference, and carries
                // either a nonzero product mask or a non-empty POI category.
                hasActive |=
                        (item.getLayerRef() != null && owner.mapModeStore.isItemEnabled(item)
                        && ((item.getLayerRef().getProductMask() != null
                                && item.getLayerRef().getProductMask() != 0)
                                || (item.getLayerRef().getPoiCategory() != null
                                && !item.getLayerRef().getPoiCategory().isEmpty())));

                if (item.getLayerRef() != null && owner.mapModeStore.isItemEnabled(item)) {
                    // Visible only needs an enabled item with a layer reference whose minimum zoom
                    // is absent or at most the current zoom. For example, an enabled item with
                    // product mask 4 and minimum zoom 15 at zoom 12 is active but not visible, so
                    // the hint is shown.
                    hasVisible |= item.getLayerRef().getMinZoomlevel() == null
                            || item.getLayerRef().getMinZoomlevel() <= owner.mapModeStore.getZoomLevel() ? true : false;
                }
            }
        }

        // Active items exist, but none is visible at the current zoom level
        if (hasActive && !hasVisible) {
            owner.mapSettings.showNotification(R.string.haf_map_notification_zoom_to_select);
        }
    }

    @Override
    public void onStateChanged(MapStateEvent event) {
        if (event.getState() == LifecycleState.PAUSE) {
            // Clearing running stops scheduleLoad from queueing further loads while paused.
            owner.running = false;

            // Layers are removed from the map but kept in layersByHaitiId, so RESUME can add them
            // back.
            for (HaitiTileLayer layer : owner.layersByHaitiId.values()) {
                owner.mapSettings.removeLayer(layer);
            }

            owner.mapSettings.removeLayer(owner.layerSelection);

            owner.mapModeStore.removeListener(owner.listener);

            // Running fetch work is interrupted; LayerFetchThread checks its flag before it resets
            // layers.
            if (owner.fetchThread != null) {
                owner.fetchThread.interrupt();
            }

            if (owner.layerLoader != null) {
                owner.layerLoader.interrupt();
            }

        } else if (event.getState() == LifecycleState.RESUME) {
            owner.running = true;

            owner.mapModeStore.addListener(owner.listener);
            owner.mapSettings.addLayer(owner.layerSelection);

            for (HaitiTileLayer layer : owner.layersByHaitiId.values()) {
                owner.mapSettings.addLayer(layer);
            }
        }
    }

    @Override
    public void onQuickSelectionChanged(String id) {
        // The changed id is not used; any change triggers a full reload.
        owner.scheduleLoad();
    }
}
