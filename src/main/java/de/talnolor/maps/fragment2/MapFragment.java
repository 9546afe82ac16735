package de.talnolor.maps.fragment2;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.Connection;
import de.talnolor.data.Departure;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.GisLocation;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.Leg;
import de.talnolor.data.Location2;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.maps.MapItem;
import de.talnolor.maps.MapProviderFactory;
import de.talnolor.maps.RoutePolyline;
import de.talnolor.maps.StationMarkerType;
import de.talnolor.maps.TileMapSource;
import de.talnolor.maps.camera.CameraBuilder;
import de.talnolor.maps.view.MapView2;
import de.talnolor.maps.flyout.Flyout;
import de.talnolor.maps.listener.MapListener;
import de.talnolor.maps.listener.MapStateListener;
import de.talnolor.maps.hint.AbstractLayer;
import de.talnolor.maps.hint.HintProvider;
import de.talnolor.maps.hint.JourneyLayer;
import de.talnolor.maps.hint.LayerFactory;
import de.talnolor.maps.hint.LayerVectorOverlay;
import de.talnolor.maps.hint.MapConfig;
import de.talnolor.maps.hint.MarkerLayer;
import de.talnolor.maps.hint.QuickSelectionManager;
import de.talnolor.maps.hint.RouteLayer;
import de.talnolor.maps.hints.FlyoutController;
import de.talnolor.maps.hints.HaitiLayerManager;
import de.talnolor.maps.hints.LiveMapController;
import de.talnolor.maps.hints.MapHintManager;
import de.talnolor.maps.hints.MapState;
import de.talnolor.maps.hints.SelectionManager;
import de.talnolor.maps.layer.LifecycleState;
import de.talnolor.maps.layer.MapStateEvent;
import de.talnolor.maps.pojo.BoundingBox;
import de.talnolor.maps.view.BasicMapContent;
import de.talnolor.maps.view.BasicMapFooterView;
import de.talnolor.maps.view.BasicMapHeaderView;
import de.talnolor.maps.view.DefaultMapContent;
import de.talnolor.maps.view.LiveMapButton;
import de.talnolor.maps.view.MobilityMapShortcutView;
import de.talnolor.ui.ViewTagUpdater;
import de.talnolor.util.AndroidUtils;
import de.talnolor.util.MobilityMapUtils;
import de.talnolor.util.ProductSelection;

import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

/**
 * Fragment wrapping the map view together with its header, footer and content views
 * and the controllers for the user interaction with the map.
 */
public class MapFragment extends TalnolorFragment {

	/**
	 * List of registered map listeners
	 */
	List<MapListener> mapListeners;
	/**
	 * List of listeners notified about lifecycle state changes
	 */
	private List<MapStateListener> eventListeners;
	/**
	 * List of Items registered for selection
	 */
	List<HintProvider> itemListeners;
	/**
	 * Manager for the shortcut selector
	 */
	private HaitiLayerManager shortcutController;
	/**
	 * layout resource of the header-view, 0 if none is set
	 */
	private int headerLayoutRes = 0;
	/**
	 * layout resource of the footer-view, 0 if none is set
	 */
	private int footerLayoutRes = 0;
	/**
	 * layout resource of the main content view, 0 if none is set
	 */
	private int contentLayoutRes = 0;
	/**
	 * Map view implementation
	 */
	MapView2 mapController;
	/**
	 * configuration for the current map request
	 */
	MapConfig mapSettings;
	/**
	 * Controller switching between the map modes
	 */
	private MapModeController progressController;
	/**
	 * Controller for handling map actions
	 */
	de.talnolor.maps.hints.MapModeController interactionHandler;
	/**
	 * Controller for showing the 'live-map' state
	 */
	LiveMapController positionHandler;
	private QuickSelectionManager mapObjectManager;
	/**
	 * Basic manager for selection state handling
	 */
	public SelectionManager selection;
	/**
	 * Manager for displaying map hints
	 */
	MapHintManager hintManager;
	/**
	 * Map-Flyout - controller object
	 */
	protected FlyoutController flyout;
	/**
	 * Module for building and updating different menus
	 */
	private MapActionMenu refresher;
	/**
	 * Root-Container of the fragment
	 */
	private ViewGroup rootView;
	/**
	 * Actual content views for our map, as well and preview
	 */
	private BasicMapHeaderView headerView;
	BasicMapContent contentView;
	/**
	 * footer and loading indicator
	 */
	private BasicMapFooterView footerView;
	private ViewGroup loadingIndicator;
	private RelativeLayout additionalContent;
	private MobilityMapShortcutView shortcutView;
	private View previewClickReceiver;
	/**
	 * Are padding updates applied to this map?
	 */
	private boolean zoomEnabled = true;
	/**
	 * Is the fragment in simple mode
	 */
	private boolean simpleMode = AppConfig.getInstance().isSimpleMode();
	/**
	 * Is only one click allowed for this map as preview mode !
	 */
	private boolean clickModeEnabled = false;
	/**
	 * If the single click mode is enabled, what action should be performed?
	 */
	private View.OnClickListener previewClickListener;
	/**
	 * Is there a pending layout update - view not created yet!
	 */
	private boolean pendingLayoutUpdate = false;
	/**
	 * Padding held until the root view exists, valid only while pendingLayoutUpdate is set.
	 */
	private int pendingLeft;
	private int pendingTop;
	private int pendingRight;
	private int pendingBottom;
	/**
	 * content description of the preview
	 */
	private String previewDescription;
	/**
	 * Save the default starting position
	 */
	GeoPoint center;
	/**
	 * Set while the app has taken this fragment off its page.
	 */
	private boolean detached;

	/**
	 * Constructor with custom content, header and footer views
	 *
	 * @param content MapContent object - actual content delegate
	 */
	public MapFragment(@Nullable String mapSetKey, AppEnvironment talnolorContext, TalnolorFragment p, BasicMapContent content, BasicMapHeaderView header, BasicMapFooterView footer) {
		super(talnolorContext);
		this.contentView = content;
		this.headerView = header;
		this.footerView = footer;
		// A null map set key falls back to "default".
		initControllers(mapSetKey == null ? "default" : mapSetKey, p);
	}

	/**
	 * Constructor using the default MapSet
	 *
	 * @param talnolorContext The CONTEXT, the ACTIVITY
	 * @param parent       The parent Fragment, which creates the map
	 */
	public MapFragment(AppEnvironment talnolorContext, TalnolorFragment parent) {
		this(null, talnolorContext, parent);
	}

	/**
	 * Default constructor, telling the map, what MapSet to use
	 *
	 * @param mapSetKey Key of the used Mapset
	 * @param parent    The parent Fragment, which creates the map
	 */
	public MapFragment(@Nullable String mapSetKey, AppEnvironment talnolorContext, TalnolorFragment parent) {
		this(mapSetKey, talnolorContext, parent, new DefaultMapContent(talnolorContext.getContext()), null, null);
	}

	/**
	 * Inits all the fields and controllers
	 */
	private void initControllers(@NonNull String mapSetKey, TalnolorFragment parent) {
		// talnolorContext is already set by the super constructor. The map view is created before the
		// controllers that receive it.
		mapSettings = MapConfig.getInstance(talnolorContext.getContext(), mapSetKey);
		mapObjectManager = new QuickSelectionManager(talnolorContext, mapSettings);
		refresher = new MapActionMenu(this, talnolorContext, this, parent);
		setCommandListener(refresher);
		mapController = MapProviderFactory.getInstance().createMapView(getContext(), mapSettings);
		mapController.setMapListener(new MapEventForwarder(this));
		mapListeners = new LinkedList<>();
		eventListeners = new LinkedList<>();
		itemListeners = new LinkedList<>();
		progressController = new MapModeController(this);
		interactionHandler = new de.talnolor.maps.hints.MapModeController(getContext(), this, mapController, progressController);
		// contentView is assigned before initControllers runs, so its live-map button can be
		// looked up here. Without a content view the controller gets no button.
		LiveMapButton button = contentView != null ? (LiveMapButton) contentView.findViewById(R.id.button_map_live_map) : null;
		positionHandler = new LiveMapController(this, talnolorContext, mapController, button);
		selection = new SelectionManager(getContext(), mapController);
		shortcutController = new HaitiLayerManager(talnolorContext, mapSettings, this, mapObjectManager);
		hintManager = new MapHintManager(talnolorContext);
	}

	/**
	 * Releases the map view when the fragment is garbage collected, in case onDestroy did not
	 * destroy it.
	 */
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		if (mapController != null) {
			mapController.destroy();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The root view is built once and reused when the fragment's view is recreated. Later
		// calls only detach it from its previous parent, because a view with a parent cannot be
		// added to another container.
		if (rootView == null) {
			rootView = (ViewGroup) inflater.inflate("preview".equals(mapSettings.getKey()) ? R.layout.haf_screen_map_preview : R.layout.haf_screen_map, container, false);
			/* lookup the header-container */
			ViewStub stub = (ViewStub) rootView.findViewById(R.id.stub_map_header);
			/* if there is a resource available - use the resource layout */
			if (headerLayoutRes != 0) {
				stub.setLayoutResource(headerLayoutRes);
				View view = stub.inflate();
				if (view instanceof BasicMapHeaderView) {
					headerView = (BasicMapHeaderView) view;
					headerView.setFragment(this);
				} else {
					throw new IllegalArgumentException("Invalid header specified!");
				}
				/* else remove the stub and add our custom view */
			} else if (headerView != null) {
				// A view passed in may still be attached to an earlier container and must be
				// detached before it can be added here.
				if (headerView.getParent() != null) {
					((ViewGroup) headerView.getParent()).removeView(headerView);
				}
				ViewGroup content = (ViewGroup) stub.getParent();
				int index = content.indexOfChild(stub);
				content.removeView(stub);
				// Inserting at the stub's index with the stub's layout params keeps the header at
				// the place the layout defines.
				content.addView(headerView, index, stub.getLayoutParams());
				headerView.setFragment(this);
			}
			/* always present a tag */
			if (headerView != null) {
				headerView.setTag(getContext().getString(R.string.haf_layouttag_map_header));
			}
			/* lookup the footer-container */
			stub = (ViewStub) rootView.findViewById(R.id.stub_map_footer);
			/* if there is a resource available - use the resource layout */
			if (footerLayoutRes != 0) {
				stub.setLayoutResource(footerLayoutRes);
				View view = stub.inflate();
				if (view instanceof BasicMapFooterView) {
					footerView = (BasicMapFooterView) view;
					footerView.setFragment(this);
				} else {
					throw new IllegalArgumentException("Invalid header specified!");
				}
				/* else remove the stub and add our custom view */
			} else if (footerView != null) {
				if (footerView.getParent() != null) {
					((ViewGroup) footerView.getParent()).removeView(footerView);
				}
				ViewGroup content = (ViewGroup) stub.getParent();
				int index = content.indexOfChild(stub);
				content.removeView(stub);
				content.addView(footerView, index, stub.getLayoutParams());
				footerView.setFragment(this);
			}
			if (footerView != null) {
				footerView.setTag(getContext().getString(R.string.haf_layouttag_map_footer));
			}
			/* lookup the content-container */
			stub = (ViewStub) rootView.findViewById(R.id.stub_map_content);
			/* if there is a resource available - use the resource layout */
			if (contentLayoutRes != 0) {
				stub.setLayoutResource(contentLayoutRes);
				View view = stub.inflate();
				if (view instanceof BasicMapContent) {
					contentView = (BasicMapContent) view;
					contentView.init(this, interactionHandler, mapSettings);
				} else {
					throw new IllegalArgumentException("Invalid header specified!");
				}
				/* else remove the stub and add our custom view */
			} else if (contentView != null) {
				if (contentView.getParent() != null) {
					((ViewGroup) contentView.getParent()).removeView(contentView);
				}
				ViewGroup content = (ViewGroup) stub.getParent();
				int index = content.indexOfChild(stub);
				content.removeView(stub);
				content.addView(contentView, index, stub.getLayoutParams());
				contentView.init(this, interactionHandler, mapSettings);
			}
			if (contentView != null) {
				contentView.setTag(getContext().getString(R.string.haf_layouttag_map_content));
			}
			/* the preview has no flyout */
			if (!"preview".equals(mapSettings.getKey())) {
				flyout = new FlyoutController(rootView, !simpleMode, this);
			}
			/* the loading - progress thingy */
			loadingIndicator = (ViewGroup) rootView.findViewById(R.id.view_map_loading_indicator);
			/* lookup the shortcut selector */
			shortcutView = (MobilityMapShortcutView) rootView.findViewById(R.id.view_map_fastselector);
			if (shortcutView != null) {
				shortcutView.setManager(shortcutController);
			}
			additionalContent = (RelativeLayout) rootView.findViewById(R.id.view_map_additional_content);
			previewClickReceiver = rootView.findViewById(R.id.view_map_preview_mode_click_receiver);
			// Preview mode may have been requested before the views existed. It is applied again
			// now that the click receiver and overlay views can be reached.
			if (this.clickModeEnabled) {
				setPreviewMode(previewClickListener, previewDescription);
			}
		} else if (rootView.getParent() != null) {
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}
		// Runs on every view creation, including reuse of the root view.
		if (mapObjectManager.getMapMode() != null && mapObjectManager.getMapMode().getSystemModeList()) {
			progressController.switchMapMode(null);
		} else {
			progressController.showMapView();
		}
		refresher.updateLocationAction();
		// Padding requested before the view existed is applied once and then cleared.
		if (pendingLayoutUpdate) {
			setPadding(pendingLeft, pendingTop, pendingRight, pendingBottom);
		}
		pendingLayoutUpdate = false;
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The map view is destroyed only if the map set asks for it. Otherwise it survives for
		// reuse with the retained root view.
		if (mapController != null && mapSettings.isClearOnDestroy()) {
			mapController.destroy();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		notifyEvent(LifecycleState.PAUSE);
		hintManager.stop();
	}

	@Override
	public void onResume() {
		super.onResume();
		notifyEvent(LifecycleState.RESUME);
		// The loading indicator is only available after onCreateView, which runs before onResume.
		hintManager.start(loadingIndicator);
		// Controls are hidden in simple mode.
		mapController.setControlsVisible(!simpleMode);
		updateLayout();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (flyout != null) {
			flyout.adjustWidth();
		}
	}

	/**
	 * Show or hide the views placed on top of the map depending on the map mode
	 * and adjust the layout of the map container
	 */
	private void updateLayout() {
		// Any map mode other than 0 hides the views drawn on top of the map and restyles the map
		// container.
		boolean bottomPosition = mapController.getMode() != 0;
		if (additionalContent != null) {
			additionalContent.setVisibility(bottomPosition || clickModeEnabled ? View.GONE : View.VISIBLE);
		}
		if (shortcutView != null) {
			shortcutView.setVisibility(bottomPosition || clickModeEnabled ? View.GONE : View.VISIBLE);
		}
		if (contentView != null) {
			contentView.setVisibility(bottomPosition || clickModeEnabled ? View.GONE : View.VISIBLE);
		}
		if (bottomPosition) {
			View content = rootView.findViewById(R.id.frag_map_container);
			/* skip FrameLayout */
			while (content instanceof FrameLayout) {
				content = ((ViewGroup) content).getChildAt(0);
			}
			if (content instanceof LinearLayout) {
				int m8 = getContext().getResources().getDimensionPixelSize(R.dimen.haf_margin_xxsmall);
				int m4 = getContext().getResources().getDimensionPixelSize(R.dimen.haf_margin_xsmall);
				((FrameLayout.LayoutParams) content.getLayoutParams()).setMargins(0, m8, 0, 0);
				((LinearLayout) content).setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
				content.setBackgroundColor(getContext().getResources().getColor(R.color.haf_background_content));
				content.setPadding(m4, m4, m4, m4);
				content.requestLayout();
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		notifyEvent(LifecycleState.START);
	}

	@Override
	public void onStop() {
		super.onStop();
		notifyEvent(LifecycleState.STOP);
	}

	/**
	 * Show the selected Fragment onto our container
	 *
	 * @param fragment Fragment to show
	 */
	void showFragment(Fragment fragment) {
		FragmentManager fm = getChildFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.replace(R.id.frag_map_container, fragment);
		transaction.commit();
		// Executing pending transactions makes the replacement complete when this method returns.
		fm.executePendingTransactions();
	}

	///////////////////////////////////////////////////////////////////////////
	// API
	///////////////////////////////////////////////////////////////////////////

	/**
	 * Get the current MapSettings - we might need this for other stuff too
	 *
	 * @return current map settings object
	 */
	public MapConfig attachToDialog() {
		return mapSettings;
	}

	/**
	 * Add an additional map overlay to the map view
	 *
	 * @param overlay map-overlay instance
	 */
	public synchronized void addLayer(@NonNull TileMapSource overlay) {
		mapController.addTileSource(overlay);
		// The overlay's own views attach to the additional content only when a content view
		// exists.
		if (contentView != null) {
			overlay.attachTo(additionalContent);
		}
	}

	/**
	 * Remove a overlay from the map view
	 *
	 * @param overlay map-overlay instance
	 */
	public synchronized void removeLayer(@NonNull TileMapSource overlay) {
		mapController.removeTileSource(overlay);
		if (contentView != null) {
			overlay.detachFrom(additionalContent);
		}
	}

	public synchronized void detachOverlay(@NonNull TileMapSource overlay) {
		mapController.clearTileCache(overlay);
	}

	/**
	 * Retrieve the controller for the live-map state.
	 */
	public LiveMapController getLiveMapController() {
		return positionHandler;
	}

	///////////////////////////////////////////////////////////////////////////
	// Map API
	///////////////////////////////////////////////////////////////////////////

	public void addOverlay(@NonNull TileMapSource overlay) {
		mapController.addTileSource(overlay);
	}

	public void removeOverlay(@NonNull TileMapSource overlay) {
		mapController.removeTileSource(overlay);
	}

	/**
	 * Add a map object to the overlay. This make
	 * sure everything will be shown on the map and allow the
	 * user to interact with the map object - e.g. to click on them
	 *
	 * @param train The train object, that should be visible on the map
	 */
	public AbstractLayer addLocation(Departure train) {
		return addLocation(train, false);
	}

	/**
	 * Add a map object to the overlay. This make
	 * sure everything will be shown on the map and allow the
	 * user to interact with the map object - e.g. to click on them
	 *
	 * @param train      The train object, that should be visible on the map
	 * @param onlyCenter When <code>true</code> the position-handler is not informed about this train
	 */
	public AbstractLayer addLocation(Departure train, boolean onlyCenter) {
		RouteLayer routeLayer = LayerFactory.createRouteLayer(talnolorContext, train, new MapCallbackAdapter(this), onlyCenter);
		mapController.addContent(routeLayer);
		// With onlyCenter the live-map controller is not told about the train.
		if (!onlyCenter) {
			positionHandler.onTrainSelected(null, train);
		}
		return routeLayer;
	}

	/**
	 * Add a map object to the overlay. This make
	 * sure everything will be shown on the map and allow the
	 * user to interact with the map object - e.g. to click on them
	 *
	 * @param leg The Leg object, that should be visible on the map
	 */
	public AbstractLayer addItem(Leg leg) {
		AbstractLayer layer;
		if (leg instanceof Departure) {
			layer = addLocation((Departure) leg);
		} else {
			layer = LayerFactory.createSingleSectionLayer(talnolorContext, null, (GisLocation) leg, new MapCallbackAdapter(this));
			mapController.addContent(layer);
		}
		return layer;
	}

	/**
	 * Add a map object to the overlay. This make
	 * sure everything will be shown on the map and allow the
	 * user to interact with the map object - e.g. to click on them
	 *
	 * @param station The station object, that should be visible on the map
	 */
	public AbstractLayer addStation(Connection station) {
		JourneyLayer layer = LayerFactory.createLayer(talnolorContext, station, new MapCallbackAdapter(this));
		mapController.addContent(layer);
		positionHandler.onTrainSelected(station, null);
		return layer;
	}

	/**
	 * Add a station / route object to the overlay.
	 *
	 * @param position Position to create a station marker
	 */
	public AbstractLayer addRoute(Location2 position) {
		return addRoute(position, StationMarkerType.NORMAL);
	}

	/**
	 * Add a station / route object to the overlay.
	 *
	 * @param position   Position to create a station marker
	 * @param stationPos Marker icon (start, end, change)
	 */
	public AbstractLayer addRoute(Location2 position, StationMarkerType stationPos) {
		MarkerLayer layer = LayerFactory.createPointLayer(talnolorContext, position, stationPos, new MapCallbackAdapter(this));
		mapController.addContent(layer);
		return layer;
	}

	/**
	 * Add a route instance to the map
	 *
	 * @param routePath Positions for the polyline shape
	 */
	public AbstractLayer addPolyline(Vector<MapItem> routePath) {
		LayerVectorOverlay vectorLayer = LayerFactory.createVectorLayer(talnolorContext, routePath, new MapCallbackAdapter(this));
		mapController.addContent(vectorLayer);
		return vectorLayer;
	}

	/**
	 * Add the visual representation of a map-object.
	 *
	 * @param visual Visual representation (popup + markers on the map).
	 */
	public AbstractLayer addMapObject(AbstractLayer visual) {
		if (visual != null) {
			mapController.addContent(visual);
		}
		return visual;
	}

	/**
	 * Remove a map object from the map. Removes the VISUAL representation !
	 *
	 * @param item map object to remove
	 */
	public void removeMapObject(@NonNull AbstractLayer item) {
		mapController.removeContent(item);
		// Once the last layer is gone, the live-map controller is told nothing is selected.
		if (mapController.getContentCount() == 0) {
			positionHandler.onTrainSelected(null, null);
		}
	}

	/**
	 * Show a single map object. Fit map to make it visible
	 * if necessary.
	 *
	 * @param visual Visual representation (popup + markers on the map).
	 */
	public void showMapObject(@NonNull AbstractLayer visual) {
		showMapObjectWithZoom(visual, false);
	}

	/**
	 * Show a single map object. Fit map to make it visible
	 * if necessary.
	 *
	 * @param visual Visual representation (popup + markers on the map).
	 * @param zoom   Whether the camera change is animated
	 */
	public void showMapObjectWithZoom(@NonNull AbstractLayer visual, boolean zoom) {
		// Polyline points come first, then marker positions. A layer without either yields no
		// positions, and moveCamera then does nothing.
		List<GeoPoint> coords = new LinkedList<>();
		for (RoutePolyline polyline : visual.getPolylines()) {
			coords.addAll(polyline.getPointList());
		}
		for (MapItem item : visual.getMarkers()) {
			coords.add(item.getLocation().getCoordinates());
		}
		// The zoom is fixed at 14.5. The zoom flag only controls animation.
		moveCamera(new CameraBuilder()
				.setZoom(14.5f)
				.setAnimated(zoom)
				.setPoints(coords.toArray(new GeoPoint[coords.size()])));
	}

	/**
	 * Zoom to full extent
	 */
	public void zoomToFullExtent() {
		CameraBuilder camBuilder = new CameraBuilder().setFullExtent(true);
		applyDefaultBounds(camBuilder);
		moveCamera(camBuilder);
	}

	/**
	 * Move the camera as described by the given builder
	 */
	public void setCamera(CameraBuilder camera) {
		moveCamera(camera);
	}

	/**
	 * Zoom to default map extent
	 */
	public void zoomToOverview() {
		CameraBuilder camBuilder = new CameraBuilder();

		// The camera moves only if the builder reports positions after the default bounds were
		// applied. Otherwise the map stays where it is.
		applyDefaultBounds(camBuilder);
		if (camBuilder.getPoints() != null) {
			moveCamera(camBuilder);
		}
	}

	/**
	 * Set the bounds of the given CameraBuilder to the bounds provided by the
	 * MapSet or the app.cfg
	 *
	 * @param camBuilder The CameraBuilder of which the bounds should be set
	 */
	private void applyDefaultBounds(@NonNull CameraBuilder camBuilder) {
		// The bounding box of the map set takes precedence over the app configuration.
		if (mapSettings.getBoundingBox() != null) {
			BoundingBox mapBounds = mapSettings.getBoundingBox();
			camBuilder.setPoints(new GeoPoint(mapBounds.getMinLatitude(), mapBounds.getMinLongitude()), new GeoPoint(mapBounds.getMaxLatitude(), mapBounds.getMaxLongitude()));
		} else {
			AppConfig cfg = AppConfig.getInstance();
			// All four keys must exist. If any is missing, the builder is left without bounds.
			if (cfg.hasKey("LOCATION_LAT1") && cfg.hasKey("LOCATION_LAT2") && cfg.hasKey("LOCATION_LON1") && cfg.hasKey("LOCATION_LON2")) {
				int lat1 = cfg.getInt("LOCATION_LAT1", Integer.MAX_VALUE);
				int lat2 = cfg.getInt("LOCATION_LAT2", Integer.MIN_VALUE);
				int lon1 = cfg.getInt("LOCATION_LON1", Integer.MAX_VALUE);
				int lon2 = cfg.getInt("LOCATION_LON2", Integer.MIN_VALUE);
				// LAT1/LON1 form one corner and LAT2/LON2 the opposite one.
				camBuilder.setPoints(new GeoPoint(lat1, lon1), new GeoPoint(lat2, lon2));
			}
		}
	}

	public void moveCamera(CameraBuilder camBuilder) {
		// Exactly one position must lie in the map set's viewport, otherwise only a notification
		// is shown. Two or more positions are posted without that check. Null or empty positions
		// do nothing at all.
		if (camBuilder.getPoints() != null && camBuilder.getPoints().length == 1) {
			GeoPoint position = camBuilder.getPoints()[0];
			if (MobilityMapUtils.isInViewport(position, mapSettings)) {
				// Posting to the main looper runs the camera change on the main thread whatever
				// thread calls this. Even from the main thread, it runs only after the current
				// message.
				new Handler(Looper.getMainLooper()).post(new LayerInvokeRunnable(this, camBuilder));
			} else {
				showNotification(R.string.haf_map_notification_position_outside);
			}
		} else if (camBuilder.getPoints() != null && camBuilder.getPoints().length > 1) {
			new Handler(Looper.getMainLooper()).post(new LayerInvokeRunnableAlt(this, camBuilder));
		}
	}

	///////////////////////////////////////////////////////////////////////////
	// Map listener
	///////////////////////////////////////////////////////////////////////////

	/**
	 * Notify all map listener, that the state has changed.
	 *
	 * @param state Current lifecycle state
	 */
	private void notifyEvent(LifecycleState state) {
		MapStateEvent event = new MapStateEvent(state);
		// Listeners must not register further listeners from onStateChanged, because the list is
		// iterated directly and would be modified during iteration.
		for (MapStateListener listener : eventListeners) {
			listener.onStateChanged(event);
		}
	}

	/**
	 * Register a listener to track the current map state - lifecycle
	 *
	 * @param listener Listener for being notified
	 */
	public void addEventListener(@NonNull MapStateListener listener) {
		// Duplicate registrations are ignored.
		if (!eventListeners.contains(listener)) {
			eventListeners.add(listener);
		}
	}

	/**
	 * Register a new listener to handle map related requests
	 *
	 * @param listener Listener for being notified
	 */
	public void handleMapTap(@NonNull MapListener listener) {
		if (!mapListeners.contains(listener)) {
			mapListeners.add(listener);
		}
	}

	/**
	 * Register a new listener to handle map related requests
	 *
	 * @param handler Listener for being notified
	 */
	public void addItemListener(@NonNull HintProvider handler) {
		if (!itemListeners.contains(handler)) {
			itemListeners.add(handler);
		}
		// The settings action is refreshed even when the handler was already registered.
		refresher.updateSettingsAction();
	}

	///////////////////////////////////////////////////////////////////////////
	// Selection handling
	///////////////////////////////////////////////////////////////////////////

	/**
	 * Show the given flyout, or close the flyout and clear the selection if it is null
	 *
	 * @param flyout The flyout to show
	 */
	public void showFlyout(Flyout flyout) {
		// A null flyout closes the panel and clears the selection. Without a flyout controller, as
		// in preview, nothing happens.
		if (this.flyout != null && flyout != null) {
			this.flyout.setFlyout(flyout);
		} else if (this.flyout != null) {
			this.flyout.setState(MapState.CLOSED);
			selection.select(null);
		}
	}

	/**
	 * Set the current panel state
	 *
	 * @param state Current flyout state
	 */
	public void setFlyoutState(@NonNull MapState state) {
		if (flyout != null) {
			flyout.setState(state);
		}
	}

	///////////////////////////////////////////////////////////////////////////
	// Position handling
	///////////////////////////////////////////////////////////////////////////

	/**
	 * Requesting the following state - active or not
	 *
	 * @return If we are currently in map-follow-mode
	 */
	public boolean isFollowingPosition() {
		return positionHandler.isEnabled();
	}

	/**
	 * Map follows the current position
	 *
	 * @param followPosition Whether the map should follow the current position
	 */
	public void setFollowPosition(boolean followPosition) {
		positionHandler.setEnabled(followPosition);
		refresher.updateLocationAction();
		refresher.updateSettingsAction();
	}

	/**
	 * Filter products, which  are lower than the
	 * color map threshold specified
	 */
	public int getProductsBelow(float colorThreshold) {
		ProductSelection selection = new ProductSelection(getContext(), R.array.haf_prodgroups_default);
		int[] colors = selection.getColors();
		int prods = 0;
		for (int i = 0; i < colors.length; i++) {
			// ORs the value bits of every product whose color value is at most the threshold. For
			// example, colors {50, 120} with values {1, 2} and threshold 100 give 1.
			if (colors[i] <= colorThreshold) {
				prods |= selection.getValue(i);
			}
		}
		return prods;
	}

	/**
	 * Retrieve the map-object manager.
	 */
	public QuickSelectionManager getMapObjectManager() {
		return mapObjectManager;
	}

	/**
	 * Filter products, whose color map value is at least 100
	 */
	public int getLongDistanceProducts() {
		ProductSelection selection = new ProductSelection(getContext(), R.array.haf_prodgroups_default);
		int[] colors = selection.getColors();
		int prods = 0;
		for (int i = 0; i < colors.length; i++) {
			// Inclusive at 100, so a product with color value exactly 100 is also counted by
			// getProductsBelow(100). With colors {50, 120} and values {1, 2} the result is 2.
			if (colors[i] >= 100) {
				prods |= selection.getValue(i);
			}
		}
		return prods;
	}

	/**
	 * Restrict the requested extent to the allowed area of the map set and
	 * notify the user if the camera was reset
	 *
	 * @param boundaries Boundaries that should be fullfilled - if possible
	 * @param maxZoom    Zoom used when the camera is moved into the allowed area
	 */
	private void zoomToPositions(GeoPoint[] boundaries, float maxZoom) {
		/* ABORT CONDITION - not enough coordinates passed or no allowed area */
		if (boundaries != null && boundaries.length > 1 && mapSettings.getBoundingBoxMax() != null) {
			boolean zoomed = false;
			/* RETRIEVE allowed area */
			BoundingBox mapBounds = mapSettings.getBoundingBoxMax();
			int mapMinLat = mapBounds.getMinLatitude();
			int mapMaxLat = mapBounds.getMaxLatitude();
			int mapMinLon = mapBounds.getMinLongitude();
			int mapMaxLon = mapBounds.getMaxLongitude();
			/* SORT coordinates - integers can be compared */
			int boundsMinLat = Math.min(boundaries[0].getY(), boundaries[1].getY());
			int boundsMaxLat = Math.max(boundaries[0].getY(), boundaries[1].getY());
			int boundsMinLon = Math.min(boundaries[0].getX(), boundaries[1].getX());
			int boundsMaxLon = Math.max(boundaries[0].getX(), boundaries[1].getX());
			/* CHECK if the requested extent exceeds the allowed one by factor 2 */
			int latDiff = boundsMaxLat - boundsMinLat;
			int lonDiff = boundsMaxLon - boundsMinLon;
			/* OPTION 1 - goal is bigger than allowed extent */
			if (latDiff / 2 > mapMaxLat - mapMinLat && lonDiff / 2 > mapMaxLon - mapMinLon) {
				moveCamera(new CameraBuilder()
						.setPoints(new GeoPoint(mapMinLat, mapMinLon), new GeoPoint(mapMaxLat, mapMaxLon)));
				zoomed = true;
				/* OPTION 2 - requested position outside of allow extent - move it*/
			} else if (boundsMaxLat < mapMinLat || boundsMinLat > mapMaxLat || boundsMaxLon < mapMinLon || boundsMinLon > mapMaxLon) {
				// The wanted center is the middle of the requested box. For example, min 100 and
				// diff 50 give 125.
				int newLat = boundsMinLat + latDiff / 2;
				int newLon = boundsMinLon + lonDiff / 2;
				/* wanted center is below the allowed latitude range - move inside */
				if (newLat < mapMinLat) {
					newLat = mapMinLat + latDiff / 10;
				}
				/* wanted center is above the allowed latitude range - move inside */
				if (boundsMinLat + latDiff / 2 > mapMaxLat) {
					newLat = mapMaxLat - latDiff / 10;
				}
				/* wanted center is below the allowed longitude range - move inside */
				if (newLon < mapMinLon) {
					newLon = mapMinLon + lonDiff / 10;
				}
				/* wanted center is above the allowed longitude range - move inside */
				if (boundsMinLon + lonDiff / 2 > mapMaxLon) {
					newLon = mapMaxLon - lonDiff / 10;
				}
				/* check if the position had to be moved */
				if (newLat != boundsMinLat + latDiff / 2 || newLon != boundsMinLon + lonDiff / 2) {
					mapController.moveCamera(new CameraBuilder()
							.setPoints(new GeoPoint[]{new GeoPoint(newLat, newLon)})
							.setZoom(maxZoom)
							.setAnimated(false));
					zoomed = true;
				}
			}
			/* if a zoom event happened - notify the user */
			if (zoomed) {
				showNotification(R.string.haf_map_reset_to_area);
			}
		}
	}

	/**
	 * Enable or disable applying padding updates to the map
	 *
	 * @param enabled Currently enabled
	 */
	public void setZoomEnabled(boolean enabled) {
		zoomEnabled = enabled;
	}

	/**
	 * Manage padding of all children views, that should be place ABOVE the element.
	 * If the view is not created yet, the padding is applied once it is.
	 */
	public void setPadding(int left, int top, int right, int bottom) {
		// When disabled, the padding is dropped, not stored as pending.
		if (this.zoomEnabled) {
			// Before the view exists, only the last requested padding is kept.
			if (rootView == null) {
				pendingLeft = left;
				pendingTop = top;
				pendingRight = right;
				pendingBottom = bottom;
				pendingLayoutUpdate = true;
			} else {
				mapController.setPadding(left, top, right, bottom);
				new ViewTagUpdater(rootView).applyOffsets(left, top, right, bottom);
			}
		}
	}

	public int getZoomLevel() {
		if (this.rootView == null) {
			return pendingLeft;
		}
		return this.mapController.getPaddingLeft();
	}

	public void setSimpleMode(boolean simpleMode) {
		this.simpleMode = simpleMode;
		mapController.setControlsVisible(!this.simpleMode);
	}

	public void showNotification(int messageId) {
		hintManager.addHint(TalnolorDataTypes.MapHintType.NOTIFICATION, messageId);
	}

	public void showNotificationAndRun(int messageId, Runnable run) {
		hintManager.addBackgroundTask(messageId, run);
	}

	///////////////////////////////////////////////////////////////////////////
	// Preview only (thumbnails, etc.)
	///////////////////////////////////////////////////////////////////////////

	/**
	 * Set a listener, for detecting clicks on the preview thumbnail. Invokes {@link #setPreviewMode(View.OnClickListener, String)} with <code>null</code>
	 * for the description.
	 *
	 * @param previewClickListener Listener for the case, where the user taps on the map
	 * @see #setPreviewMode(View.OnClickListener, String)
	 */
	public void setPreviewClickListener(@Nullable View.OnClickListener previewClickListener) {
		setPreviewMode(previewClickListener, null);
	}

	/**
	 * Set a listener, for detecting clicks on the preview thumbnail. Also sets a description for the map view and disables
	 * any normally enabled interaction with the mapview.
	 *
	 * @param previewClickListener Listener for the case, where the user taps on the map
	 * @param description          A description to read out via talkback
	 */
	public void setPreviewMode(@Nullable View.OnClickListener previewClickListener, @Nullable String description) {
		// The flag stays set, so a later onCreateView applies preview mode again to the new views.
		this.clickModeEnabled = true;
		this.previewClickListener = previewClickListener;
		if (previewClickReceiver != null) {
			previewClickReceiver.setOnClickListener(previewClickListener);
			previewClickReceiver.setClickable(true);
		}
		setPreviewDescription(description);

		if (headerView != null) {
			headerView.setVisibility(View.GONE);
		}
		if (footerView != null) {
			footerView.setVisibility(View.GONE);
		}
		if (contentView != null) {
			contentView.setVisibility(View.GONE);
		}
		if (additionalContent != null) {
			additionalContent.setVisibility(View.GONE);
		}
		if (rootView != null) {
			View smallShortcutView = rootView.findViewById(R.id.view_map_fastselector);
			if (smallShortcutView != null) {
				smallShortcutView.setVisibility(View.GONE);
			}
			View flyoutView = rootView.findViewById(R.id.map_flyout);
			if (flyoutView != null) {
				flyoutView.setVisibility(View.GONE);
			}
			View contentContainer = rootView.findViewById(R.id.frag_map_container);
			if (contentContainer != null) {
				// Hides the map container and all its descendants from accessibility, so TalkBack
				// reads only the click receiver's description.
				ViewCompat.setImportantForAccessibility(contentContainer, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
			}
		}
	}

	/**
	 * Screen to use as parent: the main screen if enabled, this fragment otherwise
	 */
	final TalnolorFragment getScreen() {
		// In debug mode the main screen is the parent, otherwise this fragment.
		return AndroidUtils.debugEnabled ? talnolorContext.getTalnolorApp().getMapFragment() : this;
	}

	/**
	 * Set a description to this previewable map
	 *
	 * @param description A description to read out via talkback
	 */
	public void setPreviewDescription(String description) {
		previewDescription = description;
		if (previewClickReceiver != null) {
			previewClickReceiver.setContentDescription(description);
		}
	}

	/**
	 * used to update the listener in tile-map base class
	 */
	public void updatePreviewClickListener(View.OnClickListener previewClickListener) {
		this.previewClickListener = previewClickListener;
		// Outside preview mode the listener is only stored, for the next time onCreateView applies
		// preview mode.
		if (this.clickModeEnabled && previewClickReceiver != null) {
			previewClickReceiver.setOnClickListener(this.previewClickListener);
		}
	}

	/**
	 * Save initial screen center.
	 *
	 * @param center initial center
	 */
	public void setCenter(@Nullable GeoPoint center) {
		this.center = center;
	}

	/**
	 * Remembers the middle of the area the map shows now as its centre.
	 */
	void setRequestedCenter(GeoPoint[] bounds, float zoom) {
		if (bounds != null && bounds.length >= 2) {
			setCenter(new GeoPoint((bounds[0].getY() + bounds[1].getY()) / 2, (bounds[0].getX() + bounds[1].getX()) / 2));
		}
	}

	/**
	 * Shows the given position as the user's own location (a location of type 98).
	 */
	public void setUserLocation(GeoPoint position) {
		setSelection(position.toLocation(98));
	}

	/**
	 * Turns the map back to north up, without tilt.
	 */
	public void resetOrientation() {
		GeoPoint current = mapController.getCenter();
		if (current != null) {
			mapController.moveCamera(new CameraBuilder().setPoints(current).setZoom(mapController.getZoom())
					.setBearing(0f).setTilt(0f).setAnimated(true));
		}
	}

	public void setDetached(boolean detached) {
		this.detached = detached;
	}

	/**
	 * The map is ready while its views exist and it is shown by the app.
	 */
	public boolean isMapReady() {
		return rootView != null && !detached;
	}

	public Location2 getSelection() {
		return selection != null ? selection.getSelection() : null;
	}

	public void setSelection(Location2 position) {
		if (selection != null) {
			selection.select(position);
		}
	}

	public void deselect(Location2 position) {
		// Only clears when the given position equals the current selection, and then also closes
		// the flyout.
		if (selection != null && selection.hasSelection() && selection.getSelection().equals(position)) {
			selection.select(null);
			if (flyout != null) {
				flyout.setState(MapState.CLOSED);
			}
		}
	}

	public void clearMap() {
		if (mapController != null)
			mapController.clear();
	}

	public Context getAppContext() {
		return talnolorContext.getContext();
	}
}
