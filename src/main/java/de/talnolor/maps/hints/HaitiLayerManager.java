package de.talnolor.maps.hints;

import de.talnolor.app.AppEnvironment;
import de.talnolor.maps.fragment2.MapFragment;
import de.talnolor.maps.hint.AbstractLayer;
import de.talnolor.maps.hint.LayerDataFetcher;
import de.talnolor.maps.hint.MapConfig;
import de.talnolor.maps.hint.QuickSelectionManager;
import de.talnolor.maps.reachability.HaitiTileLayer;
import de.talnolor.maps.reachability.TrafficTileLayer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Manages the visual display of, and interaction with Haiti layers on the map.
 */
public class HaitiLayerManager {

    Map<String, HaitiTileLayer> layersByHaitiId;
    AbstractLayer networkLayer;

    AppEnvironment appContext;
    MapFragment mapSettings;
    QuickSelectionManager mapModeStore;
    MapConfig preferences;

    LayerDataFetcher layerLoader;
    Thread fetchThread;
    /**
     * Non-null while a load is scheduled and cleared by LayerLoadTask, so repeated scheduleLoad
     * calls collapse into one load.
     */
    ScheduledFuture pendingLoad;

    /**
     * Set on RESUME and cleared on PAUSE by QuickSelectionListener. It starts false, so nothing
     * loads before the first resume.
     */
    boolean running;
    /**
     * A single thread, so scheduled load tasks run one at a time.
     */
    private final ScheduledExecutorService scheduler = createScheduler();

    private static ScheduledExecutorService createScheduler() {
        ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1);
        executor.setKeepAliveTime(1L, TimeUnit.SECONDS);
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    QuickSelectionListener listener;
    TrafficTileLayer layerSelection;

    /**
     * Ein neues HaitiLayerManager-Objekt erzeugen.
     *
     * @param appContext app environment
     * @param preferences map configuration
     * @param mapSettings map fragment
     * @param mapModeStore quick selection state
     */
    public HaitiLayerManager(AppEnvironment appContext, MapConfig preferences,
                             MapFragment mapSettings, QuickSelectionManager mapModeStore) {
        this.appContext = appContext;
        this.mapSettings = mapSettings;
        this.preferences = preferences;
        this.mapModeStore = mapModeStore;

        layersByHaitiId = new HashMap<>();

        listener = new QuickSelectionListener(this);

        // When the feature is disabled, no listeners are registered and layerSelection stays null.
        if (isEnabled()) {
            attachInternal();
            layerSelection = new TrafficTileLayer(appContext.getContext(), mapModeStore, mapSettings);
        }
    }

    /**
     * Returns the map configuration from which this manager was created.
     * @return The map configuration.
     */
    public MapConfig getPreferences() {
        return preferences;
    }

    /**
     * Returns the QuickSelectionManager object that stores the current combination of filters for this feature.
     * @return A QuickSelectionManager, containing the currently active filters
     */
    public QuickSelectionManager getMapMode() {
        return mapModeStore;
    }

    private void attachInternal() {
        mapSettings.addItemListener(new LayerSourceProvider(this));
        mapSettings.addEventListener(listener);
        mapSettings.handleMapTap(listener);
    }

    /**
     * Checks if this feature is enabled in the current configuration.
     * @return false if no MobilityMap object is present or if the enabled flag is not present on the object.
     */
    public boolean isEnabled() {
        // A missing MobilityMap or a null enabled flag both count as disabled.
        return !(preferences.getMobilityMap() == null || preferences.getMobilityMap().getEnabled() == null) &&
                preferences.getMobilityMap().getEnabled();
    }

    final void scheduleLoad() {
        if (isEnabled() && running && pendingLoad == null) {
            // Debounces by 100 ms. Zoom or selection events that arrive while a load is pending
            // add no second load.
            pendingLoad = scheduler.schedule(new LayerLoadTask(this), 100L, TimeUnit.MILLISECONDS);
        }
    }
}
