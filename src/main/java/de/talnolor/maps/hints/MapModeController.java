package de.talnolor.maps.hints;

import android.content.Context;
import android.support.annotation.NonNull;

import de.talnolor.maps.MapType;
import de.talnolor.maps.view.MapView2;
import de.talnolor.maps.fragment2.MapFragment;
import de.talnolor.maps.hint.QuickSelectionManager;
import de.talnolor.maps.pojo.MapMode;
import de.talnolor.maps.reachability.TileLayerManager;

/**
 * Encapsulates the application of MapModes to the map.
 */
public class MapModeController {

    private Context context;
    private MapFragment mapSettings;
    private MapView2 tileSource;
    /**
     * This is the fragment2 MapModeController, a different class with the same simple name. That
     * is why it is fully qualified.
     */
    private de.talnolor.maps.fragment2.MapModeController layerStore;

    /**
     * Ein neues MapModeController-Objekt erzeugen.
     *
     * @param context context
     * @param mapFragment map fragment
     * @param mapView map view
     * @param modeController mode controller of the map fragment
     */
    public MapModeController(Context context, @NonNull MapFragment mapFragment, @NonNull MapView2 mapView,
                             de.talnolor.maps.fragment2.MapModeController modeController) {
        this.context = context;
        this.mapSettings = mapFragment;
        this.tileSource = mapView;
        this.layerStore = modeController;

        // Constructing the controller also zooms the map to its full extent.
        mapFragment.zoomToFullExtent();
    }

    /**
     * Forwards a MapType to the underlying tile source.
     * @param mapType The MapType
     */
    private void setMapType(MapType mapType) {
        this.tileSource.setMapType(mapType);
    }

    /**
     * Applies a MapMode to the current map.
     * @param mapMode The MapMode
     */
    public synchronized void applyMapMode(MapMode mapMode) {
        QuickSelectionManager quickSelectionManager = mapSettings.getMapObjectManager();

        MapMode old = quickSelectionManager.getMapMode();
        // Applying the mode that is already current is a no-op. mapMode must not be null.
        if (old != null && old.getId().equals(mapMode.getId())) return;

        quickSelectionManager.setMapMode(mapMode);

        // A tile theme that belongs to a different mode is detached and cleared before the new
        // mode is applied.
        if (quickSelectionManager.getMapTheme() != null && !quickSelectionManager.getMapTheme().getId().equals(mapMode.getId())) {
            quickSelectionManager.getMapTheme().detach();
            quickSelectionManager.setMapTheme((TileLayerManager) null);
        }

        // A null flag counts as false. The first true flag wins, in this order: map, satellite,
        // list, and otherwise a tile theme.
        if (mapMode.getSystemModeMap() != null && mapMode.getSystemModeMap()) {
            setMapType(MapType.NORMAL);
        } else if (mapMode.getSystemModeSatellite() != null && mapMode.getSystemModeSatellite()) {
            setMapType(MapType.SATELLITE);
        } else if (mapMode.getSystemModeList() != null && mapMode.getSystemModeList()) {
            // List mode is given the previous mode, which may be null.
            layerStore.switchMapMode(old);
        } else if (quickSelectionManager.getMapTheme() == null || !quickSelectionManager.getMapTheme().getId().equals(mapMode.getId())) {
            setMapType(MapType.EMPTY);
            quickSelectionManager.setMapTheme(new TileLayerManager(context, mapMode, mapSettings));
            quickSelectionManager.getMapTheme().attach();
        }

        // The map view is shown again only when leaving list mode for a mode whose list flag is
        // explicitly false. A null flag leaves the view as it is.
        if (old != null && old.getSystemModeList() != null && old.getSystemModeList()
                && mapMode.getSystemModeList() != null && !mapMode.getSystemModeList()) {
            layerStore.showMapView();
        }
    }

    /**
     * Delegates to the underlying tile source.
     * @return true / false
     */
    public boolean hasNetwork() {
        return tileSource.hasNetwork();
    }

    /**
     * Delegates to the underlying tile source.
     * @return true / false
     */
    public boolean isDownloading() {
        return tileSource.isDownloading();
    }

    /**
     * Triggers a refresh of the underlying tile source.
     */
    public void refresh() {
        tileSource.refresh();
    }
}
