/*
 * Coordinates the live train layer of a map fragment: the constructor registers a lifecycle
 * listener and a tap handler, builds filter settings from the dialog's LiveMap options, and
 * creates an optional network tile overlay. setEnabled and setActive start or stop two loops,
 * touchLoop and updateLoop, and add or remove the historic command and the overlay. Markers live
 * in a concurrent map keyed by trainKey, which LiveMapUpdater reads while tasks posted to the
 * main-thread handler change it. Settings changes come back through onChange, which persists them
 * and toggles the overlay.
 */
package de.talnolor.maps.hints;

import android.os.Handler;
import android.os.Looper;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.Connection;
import de.talnolor.data.DateTime;
import de.talnolor.data.Departure;
import de.talnolor.data.GeoPoint;
import de.talnolor.framework.ActionCommand;
import de.talnolor.maps.view.MapView2;
import de.talnolor.maps.flyout.Flyout;
import de.talnolor.maps.fragment2.LiveMapHintDialog;
import de.talnolor.maps.fragment2.MapFragment;
import de.talnolor.maps.fragment2.MapSettingsTabProvider;
import de.talnolor.maps.hint.AvailabilityState;
import de.talnolor.maps.hint.ChangeCallback;
import de.talnolor.maps.hint.LiveMapSettings;
import de.talnolor.maps.hint.TrinasState;
import de.talnolor.maps.icon.ProductIconProvider;
import de.talnolor.maps.icon.TrainFollower;
import de.talnolor.maps.listener.MapListener;
import de.talnolor.maps.listener.MapStateListener;
import de.talnolor.maps.marker.MapMarker;
import de.talnolor.maps.pojo.LiveMap;
import de.talnolor.maps.reachability.HaitiTileLayer;
import de.talnolor.maps.view.LiveMapButton;
import de.talnolor.maps.view.LiveMapHistoricController;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Controller for the live map layer of a map fragment.
 */
public class LiveMapController implements ChangeCallback {

	final MapFragment mapFragment;
	final MapView2 mapView;
	final AppEnvironment appEnv;

	boolean enabled;
	boolean historicMode;
	/**
	 * While set, only the selected train is shown.
	 */
	volatile boolean exclusive;

	/**
	 * Two corner points of the visible area, set by plan events; LiveMapUpdater waits until at
	 * least two exist and builds its request bounds from the first two.
	 */
	volatile GeoPoint[] products;
	/**
	 * Latest map zoom; it decides marker z-index in updateMarkerZoom and the zoom product mask in
	 * LiveMapUpdater.
	 */
	volatile float zoomLevel = 0;

	/**
	 * Scales the request window: LiveMapUpdater uses requestDetail*30000 ms as time span and
	 * requestDetail*5000 ms as step, so the default 1 gives 30000 and 5000.
	 */
	int requestDetail = 1;
	/**
	 * Time the requests are made for; when null, LiveMapUpdater and collectNearby fall back to the
	 * current time.
	 */
	DateTime trainData;

	RequestLoop touchLoop = new RequestLoop(this);
	RefreshLoop updateLoop = new RefreshLoop(this);

	TrainFollower flyoutState;
	/**
	 * Live markers keyed by trainKey; concurrent because LiveMapUpdater copies and reads it while
	 * marker tasks and setEnabled add and remove entries.
	 */
	Map<String, MapMarker> markers = new ConcurrentHashMap<String, MapMarker>();
	/**
	 * trainKey of the train whose flyout is open, compared against each key on every update pass;
	 * null when nothing is selected.
	 */
	String selectedKey;

	/**
	 * Main-looper handler that LiveMapUpdater uses to post its marker add, update and remove
	 * tasks.
	 */
	Handler handler = new Handler(Looper.getMainLooper());

	ProductIconProvider productIcons;
	LiveMapSettings productFilter;

	LiveMapFilterState requestHelper = new LiveMapFilterState(this);
	private LiveMapHistoricController historicView;
	private ActionCommand historicCommand;
	private HaitiTileLayer filterLayer;

	private MapSettingsTabProvider mapLayer;

	private MapStateListener lifecycleListener = new LiveMapLifecycleListener(this);

	// event listener for MapState events
	private MapListener eventListener = new LiveMapEventHandler(this);

	/**
	 * initLayers may already call setActive when the map is ready, before filterLayer exists, so
	 * that first activation adds no overlay; filterLayer is built only when the dialog's LiveMap
	 * names a network layer ref.
	 */
	public LiveMapController(MapFragment mapFragment, AppEnvironment appEnv, MapView2 mapView, LiveMapButton btn) {
		this.appEnv = appEnv;
		this.mapFragment = mapFragment;
		this.mapView = mapView;

		this.requestHelper.setButton(btn);

		// add basic propagation hooks
		mapFragment.addEventListener(lifecycleListener);
		mapFragment.handleMapTap(eventListener);

		// initiate supported map layers
		initLayers();

		// create historic control entry
		historicCommand = new ActionCommand(appEnv.getContext().getString(R.string.haf_livemap_historic_title),
				ActionCommand.TYPE_BACK, 4);

		// create train follower
		this.flyoutState = new TrainFollower(mapFragment, this);

		// create filter overlay
		if (mapFragment.attachToDialog() != null
				&& mapFragment.attachToDialog().getLiveMap() != null
				&& mapFragment.attachToDialog().getLiveMap().getNetworkLayerRef() != null) {
			// The overlay starts with only the "network" layer switched on.
			filterLayer = new HaitiTileLayer(appEnv.getContext(), mapFragment.attachToDialog().getLiveMap()
					.getNetworkLayerRef(), mapFragment);
			// enable default layer
			filterLayer.updateLayers(new HashSet<String>(Arrays.asList("network")));
		}
	}

	/**
	 * Builds the product filter and icon provider from the dialog's LiveMap options, turning
	 * optional features off when options are null, then applies the enabled state, loads persisted
	 * settings when the dialog asks for it, and registers this controller and the settings tab as
	 * listeners.
	 */
	private void initLayers() {
		LiveMap options = mapFragment.attachToDialog().getLiveMap();
		productFilter = new LiveMapSettings("normal", options);
		productFilter.setProducts(options != null ? options.getProducts() : null);
		productIcons = new ProductIconProvider(appEnv.getContext(), options != null ? options.getProducts() : null);

		// mirror options.trinasActivated to state manager
		if (options != null && options.getOptionTrainsWithoutRealtime()) {
			// Only set when the options offer the trains-without-realtime choice; otherwise the
			// state stays whatever LiveMapSettings starts with.
			if (options.getTrainsWithoutRealtimeActivated()) {
				productFilter.setTrinasState(TrinasState.Activated);
			} else {
				productFilter.setTrinasState(TrinasState.Deactivated);
			}
		}
		// line number option
		if (options != null && options.getOptionTrainNumbers()) {
			productFilter.setLineNumberState(AvailabilityState.Activated);
		} else {
			productFilter.setLineNumberState(AvailabilityState.NotAvailable);
		}
		// network layer available?
		if (options == null || options.getNetworkLayerRef() == null) {
			productFilter.setNetworkLayer(false);
		}
		// load current state
		boolean enabled = options != null && options.isEnabled();
		// A connection or journey filter in the options keeps the layer off at start;
		// LiveMapFilterState.setFilters turns it on once a matching connection or departure is
		// selected.
		enabled = enabled && !requestHelper.hasConnectionFilter() && !requestHelper.hasJourneyFilter();
		setEnabled(enabled);
		if (mapFragment.attachToDialog().isSaveSettingsPersistent()) {
			productFilter.loadSettings(appEnv);
		}
		// add onChange listener
		productFilter.setListener(this);

		// create map layer
		mapLayer = new MapSettingsTabProvider(appEnv, mapFragment, productFilter, this,
				mapFragment.attachToDialog());

		// and attach
		mapFragment.addItemListener(mapLayer);
	}

	public void setHistoricMode(boolean b) {
		historicMode = b;
	}

	public boolean isHistoricMode() {
		return historicMode;
	}

	public void clearSelection() {
		selectedKey = null;
		updateLoop.refresh();
	}

	/**
	 * Stores the flag even while the map isn't ready, so a later RESUME in
	 * LiveMapLifecycleListener can activate from it. Disabling stops both loops, removes each
	 * marker's place markers from the map view and its entry from the map, and closes any flyout.
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;

		if (!mapFragment.isMapReady()) {
			// defer effect until map is ready
			return;
		}

		if (enabled) {
			setActive(true);
		} else {
			setActive(false);
			// remove current markers
			for (Map.Entry<String, MapMarker> entry : markers.entrySet()) {
				// Removing entries while iterating is allowed because markers is a
				// ConcurrentHashMap.
				String key = entry.getKey();
				MapMarker marker = entry.getValue();

				if (marker != null) {
					mapView.removePlaceMarkers(marker.getLocation().getStation());
				}

				if (key != null) {
					markers.remove(key);
				}
			}
			// remove flyouts
			mapFragment.showFlyout((Flyout) null);
		}
	}

	public boolean isEnabled() {
		return enabled;
	}

	public boolean isExclusive() {
		return exclusive;
	}

	public void setExclusive(boolean exclusive) {
		this.exclusive = exclusive;
	}

	/**
	 * Updates the markers at once.
	 */
	public void refresh() {
		updateLoop.refresh();
	}

	/**
	 * Get the correct rotation angle (for 1/32 arrows).
	 * 
	 * @param deg
	 *            direction
	 * @return the angle
	 */
	public float angleFromIndex(final int deg) {

		// rotate to map orientation
		final float angle = (deg * (360.0f / 32) - 90) * -1;
		// offset
		float ot = 0;
		// Each index step is 11.25 degrees, mirrored so that index 0 maps to 90; negative angles
		// are lifted by 360. Example: deg 16 gives 180-90 = 90, negated -90, dx 360, result 270;
		// deg 31 gives -258.75 + 360 = 101.25.
		float dx = (angle < 0.0f) ? 360.0f : 0.0f;

		// fix position
		float rx = angle + dx - ot;
		// correct offset
		if (rx < 0) {
			// A single fold of 360 either way, so indices far outside 0..31 can still leave the
			// 0..360 range.
			rx = 360 + rx;
		} else if (rx > 360) {
			rx = rx - 360;
		}
		return rx;
	}

	/**
	 * Activation starts both loops, adds the historic command only when the options allow historic
	 * mode, and adds the overlay only when the network layer setting is on; deactivation undoes
	 * all of this unconditionally and is what every PAUSE calls.
	 */
	final void setActive(boolean active) {
		if (active) {
			// The hint dialog is created on every activation, including each RESUME while enabled.
			new LiveMapHintDialog(appEnv, mapFragment.attachToDialog().getLiveMap()).show();
			touchLoop.start();
			updateLoop.start();
			if (mapFragment.attachToDialog().getLiveMap() != null
					&& mapFragment.attachToDialog().getLiveMap().getHistoricMode()) {
				// add historic mode command
				mapFragment.addCommand(historicCommand);
			}
			// toggle filter overlay
			if (productFilter.isNetworkLayer() && filterLayer != null) {
				filterLayer.setVisible(true);
				mapFragment.addOverlay(filterLayer);
			}
		} else {
			touchLoop.stop();
			updateLoop.stop();
			mapFragment.removeCommand(historicCommand);
			if (filterLayer != null) {
				filterLayer.setVisible(false);
				mapFragment.removeOverlay(filterLayer);
			}
		}
	}

	/**
	 * Called by productFilter when a setting changes: persists settings when the dialog asks for
	 * it and adds or removes the network overlay to match; the loops are left running, so product
	 * and realtime filters take effect at LiveMapUpdater's next request.
	 */
	@Override
	public void onChange() {
		// store current state
		if (mapFragment.attachToDialog().isSaveSettingsPersistent()) {
			productFilter.saveSettings(appEnv);
		}
		// toggle filter overlay
		if (filterLayer != null) {
			if (productFilter.isNetworkLayer()) {
				filterLayer.setVisible(true);
				mapFragment.addOverlay(filterLayer);
			} else {
				filterLayer.setVisible(false);
				mapFragment.removeOverlay(filterLayer);
			}
		}
	}

	/**
	 * Returns true only for the historic command, creating its view on first use; a visible view
	 * is hidden while running and shown otherwise, and a view that isn't visible is left alone.
	 */
	public boolean handleTitleClick(ActionCommand command) {
		if (command == historicCommand) {
			if (historicView == null) {
				historicView = new LiveMapHistoricController(appEnv, mapFragment, this);
			}
			if (historicView.isVisible()) {
				if (historicView.isRunning()) {
					historicView.hide();
				} else {
					historicView.show();
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Stores the time and detail that LiveMapUpdater's next request reads; sticky also triggers
	 * touchLoop, which happens before the new values are stored.
	 */
	public void updateRequest(DateTime trainData, int requestDetail, boolean sticky) {
		if (sticky && touchLoop != null) {
			touchLoop.trigger();
		}
		this.trainData = trainData;
		this.requestDetail = requestDetail;
	}

	/**
	 * Lifts markers to z-index 3 at zoom 10 or more when line numbers are activated, otherwise 0;
	 * for example zoom 9.5 gives 0 whatever the setting.
	 */
	void updateMarkerZoom(MapMarker m) {
		m.setZIndex(zoomLevel >= 10.0f && productFilter.getLineNumberState() == AvailabilityState.Activated ? 3 : 0);
	}

	/**
	 * Hands the selection to the filter state, which may switch the layer on or off and arms
	 * camera centring.
	 */
	public void onTrainSelected(Connection connection, Departure departure) {
		requestHelper.setFilters(connection, departure);
	}

	/**
	 * Marker key made of name plus reference id, so entries with the same name and id share one
	 * marker; getReference must be non-null, which findMarkerFor checks before calling.
	 */
	String trainKey(Departure d) {
		return d.getName() + d.getReference().getId();
	}
}
