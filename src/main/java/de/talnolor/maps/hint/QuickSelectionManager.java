/*
 * Holds the map's quick selection state: a visibility flag per layer id, a traffic value and a
 * time, plus plain map view settings. The constructor seeds this state from the mobility map
 * configuration and indexes each configured item by its layer or settings id. Each change to a
 * layer flag, the traffic value or the time notifies every registered listener with the affected
 * id through a QuickSelectionNotifier. Zoom level, map layers, mode and theme are set without
 * notifying anyone.
 */
package de.talnolor.maps.hint;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import de.talnolor.app.AppEnvironment;
import de.talnolor.data.DateTime;
import de.talnolor.data.GeoPoint;
import de.talnolor.datetime.picker.TimeHolder;
import de.talnolor.maps.pojo.MapMode;
import de.talnolor.maps.pojo.QuickSelectionGroup;
import de.talnolor.maps.pojo.QuickSelectionItem;
import de.talnolor.maps.reachability.TileLayerManager;
import de.talnolor.util.CallbackList;

import java.util.HashMap;
import java.util.Map;

public class QuickSelectionManager implements TimeHolder {
    private DateTime time;
    /**
     * Stays at -1 until set; loading the configuration sets it to 0 when the TRAFFIC setting is
     * enabled.
     */
    private int traffic = -1;

    private int zoomLevel;
    private GeoPoint[] mapLayers;
    private MapMode mapMode;
    private TileLayerManager mapTheme;

    private CallbackList<QuickSelectionListener> listeners = new CallbackList<>();
    /**
     * Keys are layer ids, optionally suffixed with "|" and the layer's getHaitiKey value, or
     * VIEW_MODE; a missing key reads as disabled.
     */
    private Map<String, Boolean> layerStates;

    /**
     * Items are indexed by their plain layer or settings id, without the suffix used in
     * layerStates.
     */
    private Map<String, QuickSelectionItem> quickSelectionItems;

    private AppEnvironment app;

    public QuickSelectionManager(AppEnvironment app, MapConfig mapConfig) {
        this.app = app;
        layerStates = new HashMap<>();
        quickSelectionItems = new HashMap<>();
        // With no configuration or no mobility map, every value keeps its default.
        if (mapConfig != null && mapConfig.getMobilityMap() != null) {
            loadQuickSelection(mapConfig);
        }
    }

    private void loadQuickSelection(MapConfig mapConfig) {
        // The enabled flags are Boolean objects; a null counts as disabled throughout the loading.
        if (mapConfig.getMobilityMap() != null && mapConfig.getMobilityMap().getEnabled() != null && mapConfig.getMobilityMap().getEnabled()) {
            for (QuickSelectionGroup quickSelectionGroup : mapConfig.getMobilityMap().getQuickSelectionGroup()) {
                for (QuickSelectionItem quickSelectionItem : quickSelectionGroup.getQuickSelectionItem()) {
                    // The first matching branch applies. An enabled layer or an enabled VIEW_MODE
                    // setting is switched on, an enabled TRAFFIC setting sets traffic to 0, and an
                    // enabled TIME setting sets the time to a new DateTime. The notifications
                    // these fire reach no listener, since none can be registered during
                    // construction.
                    if (quickSelectionItem.getLayerRef() != null && quickSelectionItem.getLayerRef().getEnabled() != null && quickSelectionItem.getLayerRef().getEnabled()) {
                        applyItem(quickSelectionItem, true);
                    } else if (quickSelectionItem.getSettingsRef() != null && quickSelectionItem.getSettingsRef().getId().equals("VIEW_MODE") && quickSelectionItem.getSettingsRef().getEnabled() != null && quickSelectionItem.getSettingsRef().getEnabled()) {
                        applyItem(quickSelectionItem, true);
                    } else if (quickSelectionItem.getSettingsRef() != null && quickSelectionItem.getSettingsRef().getId().equals("TRAFFIC") && quickSelectionItem.getSettingsRef().getEnabled() != null && quickSelectionItem.getSettingsRef().getEnabled()) {
                        setTraffic(0);
                    } else if (quickSelectionItem.getSettingsRef() != null && quickSelectionItem.getSettingsRef().getId().equals("TIME") && quickSelectionItem.getSettingsRef().getEnabled() != null && quickSelectionItem.getSettingsRef().getEnabled()) {
                        setTime(new DateTime());
                    }
                    // Every item with a layer or settings reference is indexed, whether enabled or
                    // not; a later item with the same id replaces an earlier one.
                    String id = null;
                    if (quickSelectionItem.getLayerRef() != null) {
                        id = quickSelectionItem.getLayerRef().getId();
                    } else if (quickSelectionItem.getSettingsRef() != null){
                        id = quickSelectionItem.getSettingsRef().getId();
                    }
                    if (id != null) {
                        quickSelectionItems.put(id, quickSelectionItem);
                    }
                }
            }
        }
    }

    @Override
    public void setTime(DateTime time) {
        this.time = time;
        // Listeners are notified even when the time is unchanged.
        notifyListeners("TIME");
    }

    @Override
    public DateTime getTime() {
        return time;
    }

    public void applyItem(@NonNull QuickSelectionItem item, boolean show) {
        if (item.getLayerRef() != null) {
            String id = item.getLayerRef().getId();
            // A non-empty key is appended as id|key, so the same layer with different keys keeps
            // separate flags; isItemEnabled must build the id the same way.
            if (!TextUtils.isEmpty(item.getLayerRef().getHaitiKey())) {
                id = id+"|"+item.getLayerRef().getHaitiKey();
            }
            setLayerState(id, show);
        } else if (item.getSettingsRef() != null && item.getSettingsRef().getId().equals("VIEW_MODE")) {
            setLayerState(item.getSettingsRef().getId(), show);
        }
    }

    private void setLayerState(@NonNull String id, boolean show) {
        layerStates.put(id, show);
        notifyListeners(id);
    }

    public boolean isItemEnabled(@NonNull QuickSelectionItem item) {
        boolean result = false;
        if (item.getLayerRef() != null) {
            String id = item.getLayerRef().getId();
            if (!TextUtils.isEmpty(item.getLayerRef().getHaitiKey())) {
                id = id + "|" + item.getLayerRef().getHaitiKey();
            }
            result = isLayerEnabled(id);
        } else if (item.getSettingsRef() != null && item.getSettingsRef().getId().equals("VIEW_MODE")) {
            result = isLayerEnabled(item.getSettingsRef().getId());
        }
        return result;
    }

    public boolean isLayerEnabled(@NonNull String id) {
        if (layerStates.containsKey(id)) {
            // The containsKey check guards the unboxing of the stored Boolean; an unknown id reads
            // as false.
            return layerStates.get(id);
        }
        return false;
    }

    public void setTraffic(int traffic) {
        // Listeners are notified with the id TRAFFIC even when the value is unchanged.
        this.traffic = traffic;
        notifyListeners("TRAFFIC");
    }

    public int getTraffic() {
        return traffic;
    }

    public QuickSelectionItem getQuickSelectionItem(@NonNull String id) {
        return quickSelectionItems.get(id);
    }

    public int getZoomLevel() {
        return zoomLevel;
    }

    public void setZoomLevel(int zoomLevel) {
        this.zoomLevel = zoomLevel;
    }

    public GeoPoint[] getMapLayers() {
        return mapLayers;
    }

    public void setMapLayers(GeoPoint[] mapLayers) {
        this.mapLayers = mapLayers;
    }

    public MapMode getMapMode() {
        return mapMode;
    }

    public void setMapMode(MapMode mapMode) {
        this.mapMode = mapMode;
    }

    public TileLayerManager getMapTheme() {
        return mapTheme;
    }

    public void setMapTheme(TileLayerManager mapTheme) {
        this.mapTheme = mapTheme;
    }

    public void addListener(@NonNull QuickSelectionListener listener) {
        listeners.add(listener);
    }

    public void removeListener(@NonNull QuickSelectionListener listener) {
        listeners.remove(listener);
    }

    private void notifyListeners(@NonNull String id) {
        // Hands one notifier carrying the id to the listener list's forEach.
        listeners.forEach(new QuickSelectionNotifier(this, id));
    }

}
