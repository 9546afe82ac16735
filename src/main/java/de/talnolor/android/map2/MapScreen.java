/*
 * Runs a map screen: it gets a map controller from MapViewProvider and stacks, inside one
 * FrameLayout, the map view, a map bar of buttons, a transparent backdrop, the indoor plan view,
 * the navigation header and swipe views, and the flyout. The constructor builds the controller,
 * the bar, the menu commands and the station plan layer. onResume builds the MapLayer array once,
 * attaches every view, picks the first viewport and starts the layers; onPause stops the layers,
 * saves the camera and detaches the same views. Camera changes, map clicks, point picks and
 * unhandled commands go to the layers in array order. The controller's own lifecycle calls are
 * made only while controllerState, set by initializeMaps in onActivityCreated, is null.
 */
package de.talnolor.android.map2;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.talnolor.android.map2.layer.BasemapLayer;
import de.talnolor.android.map2.layer.HaitiTileLayer;
import de.talnolor.android.map2.layer.IndoorStationLayer;
import de.talnolor.android.map2.layer.MapLayer;
import de.talnolor.android.map2.layer.PoiLayer;
import de.talnolor.android.map2.layer.StationListLayer;
import de.talnolor.android.map2.layer.StationPlanLayer;
import de.talnolor.android.map2.layer.StationPlanLayer.IndoorMap;
import de.talnolor.android.map2.layer.TapSearchLayer;
import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.Connection;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.Leg;
import de.talnolor.data.Location2;
import de.talnolor.data.ModelMarker;
import de.talnolor.data.PointList;
import de.talnolor.data.h.search.ConnectionRequest;
import de.talnolor.data.journey.ConnectionSection;
import de.talnolor.framework.ActionCommand;
import de.talnolor.framework.AppTools;
import de.talnolor.framework.BitmapLoader;
import de.talnolor.framework.DelayedTask;
import de.talnolor.framework.FlingHandler;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.framework.ActionListener;
import de.talnolor.framework.NullViewFragment;
import de.talnolor.framework.ResourceStrings;
import de.talnolor.framework.StationFlyout;
import de.talnolor.datetime.callback.ResultCallback;
import de.talnolor.main.BoolIntListener;
import de.talnolor.main.CancelableTask;
import de.talnolor.main.IntHandler;
import de.talnolor.main.LocationInfoScreen;
import de.talnolor.main.MainMenuActions;
import de.talnolor.maps.StationMarkerType;
import de.talnolor.maps.IndoorMapControl;
import de.talnolor.maps.MapItem;
import de.talnolor.maps.RoutePolyline;
import de.talnolor.maps.hint.AbstractLayer;
import de.talnolor.maps.hint.IndoorLayer;
import de.talnolor.maps.hint.JourneyLayer;
import de.talnolor.maps.hint.LayerFactory;
import de.talnolor.maps.hint.LoadState;
import de.talnolor.navigation.NavigationManager;
import de.talnolor.tracking.ConnectionTracker;
import de.talnolor.ui.editors.WebViewScreen;
import de.talnolor.ui.planner.connection.ConnectionDetailsScreen;
import de.talnolor.ui.view.ArrowView;
import de.talnolor.ui.view.MapListMode;
import de.talnolor.ui.view.NavigationHeaderView;
import de.talnolor.ui.view.NavigationSwipeView;
import de.talnolor.util.StationIconFactory;
import de.talnolor.util.ViewUtils;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.Vector;

/**
 * Map fragment that owns a map controller from MapViewProvider, stacks the map bar, flyout and
 * navigation views over it, and passes map callbacks (camera changes, picks, clicks, commands) on to
 * its MapLayer list.
 */
@Deprecated
public class MapScreen extends TalnolorFragment implements MapListener, ActionListener, IntHandler, BoolIntListener,
        IndoorMapControl {

    /**
     * Holds the map-related bitmaps, so they only need to be created once.
     */
    static Bitmap stopCircleBitmap;
    static Bitmap mapBitmap;
    static Bitmap satBitmap;
    private static Bitmap nearbyBitmap;
    private static Bitmap currentPosBitmap;
    private static Bitmap zoomInBitmap;
    private static Bitmap zoomOutBitmap;
    private static Bitmap toggleBitmap;
    private static Bitmap countryBitmap;

    /**
     * Static, so every instance shares this command; onCommand matches it by identity, not by
     * label.
     */
    private static final ActionCommand backCommand = new ActionCommand(ResourceStrings
            .get("CMD_BACK"), ActionCommand.TYPE_ABORT, 1);

    /**
     * Static and shared like backCommand, but each constructor sets its icon again and may add it;
     * setSelection removes it when point picking is turned off.
     */
    private static final ActionCommand placeMarkerCommand = new ActionCommand(ResourceStrings
            .get("MAP_PLACE_MARKER"), ActionCommand.TYPE_ITEM, 5);

    /**
     * Two corner points: onResume uses them as the first viewport and isWithinAllowedArea uses
     * them as the allowed rectangle. setBoundsPair, showSelectedStops and setMapLocation set them.
     */
    MapPoint[] mapBounds;

    /**
     * When non-null, a long click in onSelect hands the location to this callback with
     * selectionMode instead of opening a flyout or info screen; onResume also locks the map then,
     * unless AppTools.disabled is set.
     */
    private ResultCallback resultCallback;
    private int selectionMode;
    private int[] selectionArgs;

    /**
     * Last value given to setMapMode; createMapBar reads it through getMapMode to pick the mode
     * button icon.
     */
    private int mapType;
    ImageButton mapModeButton;
    private ImageButton stationsButton;
    /**
     * Set on the stations button while it can't be used. PorterDuff DST_OUT lowers the icon's
     * alpha by the filter colour's alpha, while dstFilter (DST) leaves the icon as it is.
     */
    private ColorFilter dstOutFilter;
    private ColorFilter dstFilter;
    private LinearLayout zoomButtonsLayout;
    /**
     * Restarted by showZoomButtons with a 5000 ms delay and cancelled in onPause.
     */
    private Timer zoomHideTimer;
    private ArrowView arrowView;
    TextView infoBoxText;
    /**
     * Read by createMapBar and onCameraChanged to disable the stations button, and by
     * restoreMapState.
     */
    private boolean loading;
    /**
     * Only one pending hide at a time: clearInfoBox cancels this timer before showInfoBox
     * schedules a new one.
     */
    private Timer infoTimer;
    private LinearLayout mapBarLayout;
    private boolean searchActive;
    /**
     * Result of mapController.initializeMaps. While it is null this fragment drives the controller
     * itself, and onResume does all of its work only in that case.
     */
    public NullViewFragment controllerState;
    ConnectionDetailsScreen navigationCallback;
    /**
     * Registered on the ConnectionTracker in onResume only when a station plan is available, and
     * removed again in onPause, so at most one is registered.
     */
    private RouteResultListener beaconListener;
    /**
     * The centred journey overlay made by showConnectionOverlay with center true. A new centred
     * overlay closes the old one first. onPause takes it off the map but keeps the field, so
     * onResume can rebuild it from its journey.
     */
    JourneyLayer currentOverlay;
    private boolean arrowDisabled;
    /**
     * When true, onActivityCreated makes the map non-interactive and hides the bar, and
     * onMapClicked hands map clicks to mapClickListener.
     */
    private boolean startHidden;
    private ImageButton panoTourButton;
    /**
     * Panorama tour URL built by findPanoUrl for the current centred journey; null when no path
     * names were found.
     */
    String connectionPanoUrl;

    private ImageButton beaconButton;

    /**
     * Created in onResume; selectStop, getStationStops, setStationsEnabled and onCameraChanged use
     * it, so they need onResume to have run.
     */
    PoiLayer stationsLayer;
    BasemapLayer routeLayer;
    private StationListLayer markerLayer;
    private HaitiTileLayer nearbyLayer;

    /**
     * Built once, on the first onResume with controllerState null, and reused on later resumes.
     * Its order is the order layers receive callbacks; it is null before that first resume.
     */
    private MapLayer[] layers;

    /**
     * Last margins applied by setMargins. The navigation preview and header code raise or lower
     * them by the preview or action bar height.
     */
    private int leftMargin = 0;
    private int topMargin = 0;
    private int rightMargin = 0;
    private int bottomMargin = 0;

    /**
     * Markers shown on the map. Most methods lock on the vector itself while changing or reading
     * it; onResume fits the first viewport to it.
     */
    Vector<StationMarker> mapItems = new Vector<>();
    /**
     * Route entries; the route animation commands and the onResume viewport use only the first
     * element.
     */
    Vector<MapItemKey> routeEntries = new Vector<>();

    /**
     * Camera state taken from the controller in onPause and applied once by the next onResume,
     * which then clears it.
     */
    private Bundle savedState = null;

    /**
     * This is a vector to save stops for highlighting.
     */
    Vector<Location2> highlightedStops = new Vector<>();
    /**
     * Only the newest message task is kept; showMessage cancels the previous one first.
     */
    private AsyncTaskRunner messageTask = null;
    private boolean restoreState = true;
    private View.OnClickListener mapClickListener = null;
    /**
     * When true, onResume zooms to the current position and then applies savedZoom, and skips its
     * own fallback zoom to the current position.
     */
    private boolean zoomRestorePending = false;
    /**
     * True while the latest overlay from showConnectionOverlay is still loading;
     * refreshNavigationPreview passes it on as the preview's loading flag.
     */
    boolean autoZoom = true;

    /**
     * Upper zoom bound read from MAX_ZOOM_LEVEL_FOR_MAP; onCameraChanged pulls the zoom back to
     * it. Integer.MAX_VALUE means no bound, since an int-cast zoom cannot exceed it.
     */
    private int maxZoomLevel = Integer.MAX_VALUE;

    /**
     * 1 while the route start command is offered, 2 while the stop command is offered; isRouteMode
     * checks for 2.
     */
    private int mapPanelMode = 0;

    /**
     * Layers added to the map; findStopOverlay and startNavigation lock on it while scanning.
     */
    Vector<AbstractLayer> overlays = new Vector<>();

    private float savedZoom = 14;
    /**
     * Set by setMapLocation when the controller's zoomTo returns false.
     */
    float zoom = 14;

    /**
     * When false, setMargins neither stores nor applies anything.
     */
    private boolean layoutEnabled = true;
    Hashtable<String, String> namedExtras = new Hashtable<>();
    /**
     * Set when onPause pauses a running navigation, or by startNavigation; onResume then calls
     * resumeOrPause and clears it.
     */
    private boolean resumeNavigation = false;
    /**
     * One-shot flag: the next onPause skips pausing navigation and then resets it.
     */
    boolean suppressNavRestore = false;

    /**
     * Screen the back command returns to; also passed to initializeMaps.
     */
    TalnolorFragment parentScreen;
    /**
     * Private preferences that hold the beaconLocalization flag, which defaults to true.
     */
    private SharedPreferences prefs;

    MapController mapController;

    /**
     * True only when MAP_SHOW_STATIONS_NEARBY_BUTTON is exactly "1".
     */
    private boolean nearbyButtonEnabled;

    private ViewGroup mapBar;
    private MapFlyout flyout;
    private ViewGroup rootLayout;
    private View backgroundView;
    private ActionCommand cprodCommand;
    private ActionCommand routeStartCommand;
    private ActionCommand routeStopCommand;
    /**
     * Gets every command onCommand doesn't handle itself, after the layers have seen it.
     */
    private MainMenuActions commandRouter;

    StationPlanLayer stationPlanLayer;
    /**
     * Created only when navigation is enabled in the config, so every use outside that config
     * check tests it for null.
     */
    NavigationManager navigationManager;
    private ActionCommand panoramaCommand;
    private NavigationSwipeView navigationSwipe;
    private NavigationHeaderView navigationHeader;

    /**
     * Tap selection layer; created in the constructor because showStopAt, onSelect and onResume
     * read its selected station and showStations flag.
     */
    TapSearchLayer selectionLayer;


    /**
     * Order matters here. mapController and nearbyButtonEnabled must be set before createMapBar,
     * which reads mapController.isOnlyNormalMapType(), mapController.getZoom() and the nearby flag.
     */
    public MapScreen(final AppEnvironment environment, final TalnolorFragment parentScreen) {
        super(environment);
        this.parentScreen = parentScreen;
        prefs = environment.getContext().getSharedPreferences("HaconMapView",
                Context.MODE_PRIVATE);

        // The controller is made first because almost every later step reads it; registering this
        // screen as listener routes camera changes, clicks and picks to the methods below.
        mapController = MapViewProvider.getInstance().createMapView(environment);
        mapController.addListener(this);

        nearbyButtonEnabled = "1".equals(talnolorContext.getConfig().getString("MAP_SHOW_STATIONS_NEARBY_BUTTON"));

        // Must run before createMapBar, which puts these static bitmaps on the bar's buttons.
        loadMapBitmaps();

        // Root of all views; onResume adds the children and onPause removes them again.
        final FrameLayout layout = new FrameLayout(getHostContext());
        layout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        // createMapBar also sets mapBar itself, so this assignment just stores the same view.
        mapBar = createMapBar();
        flyout = new MapFlyout(talnolorContext, Gravity.BOTTOM);

        navigationSwipe = new NavigationSwipeView(getHostContext());
        navigationSwipe.addListener(new MapItemClickListener(this));
        navigationHeader = new NavigationHeaderView(getHostContext());

        rootLayout = layout;
        // Transparent full-size view; onResume adds it after the map bar, so it sits above the map
        // and the bar, and re-adds the indoor plan view above it.
        backgroundView = new View(getHostContext());
        backgroundView.setBackgroundColor(Color.TRANSPARENT);

        addCommand(backCommand);

        cprodCommand = new ActionCommand(ResourceStrings.get("CR_PROD"), ActionCommand.TYPE_ITEM, 1);
        cprodCommand.setIcon(new BitmapLoader(
                BitmapFactory.decodeResource(getHostContext().getResources(),
                                             R.drawable.haf_action_settings)
        ));

        // The start and stop commands share order 2; setRouteMode shows at most one of them.
        routeStartCommand = new ActionCommand(ResourceStrings.get("MAP_START_ROUTE_ANIM"),
                ActionCommand.TYPE_ITEM, 2);
        routeStartCommand.setIcon(new BitmapLoader(
                BitmapFactory.decodeResource(getHostContext().getResources(),
                                             R.drawable.haf_action_play)
        ));

        routeStopCommand = new ActionCommand(ResourceStrings.get("MAP_START_ROUTE_STOP"),
                ActionCommand.TYPE_ITEM, 2);
        routeStopCommand.setIcon(new BitmapLoader(
                BitmapFactory.decodeResource(getHostContext().getResources(),
                                             R.drawable.haf_action_stop)
        ));

        commandRouter = new MainMenuActions(environment);
        commandRouter.addMenuItems(this);
        // Routes menu commands of this fragment to onCommand.
        setCommandListener(this);
        // Starting map type; onResume changes it to 2 when the route layer is configured.
        setMapMode(0);

        selectionLayer = new TapSearchLayer(this, talnolorContext, mapController);
        panoramaCommand = new ActionCommand(getHostContext().getResources().getString(R.string.haf_action_panoramas),
                ActionCommand.TYPE_ITEM, 1);
        AppTools.setImage(panoramaCommand, new BitmapLoader(talnolorContext.getContext(),
                "haf_action_pano_overview"));

        // The three listeners let indoor map and level changes reach this screen; the layer is
        // also added last to the layers array in onResume.
        stationPlanLayer = StationPlanLayer.create(this, talnolorContext, mapController);
        stationPlanLayer.addMapListener(new IndoorMapListener(this));
        stationPlanLayer.addMapListener(new IndoorMapChangedListener(this));
        stationPlanLayer.addLevelListener(new IndoorLevelChangedListener(this));

        // Traffic is hidden only when an indoor station plan is available. onResume applies the
        // same rule again.
        mapController.setTrafficHidden(stationPlanLayer.isAvailable());

        if (talnolorContext.getConfig().isNavigationEnabled()) {
            navigationManager = new NavigationManager(this, talnolorContext, mapController, navigationSwipe);
        }

        AppTools.setImage(placeMarkerCommand, new BitmapLoader(talnolorContext.getContext(),
                "haf_action_location"));

        // The place marker command is offered unless DISABLE_MAP_PLACE_MARKER is exactly "1".
        if (!"1".equals(talnolorContext.getConfig().getString("DISABLE_MAP_PLACE_MARKER"))) {
            addCommand(placeMarkerCommand);
        }


        // A value that doesn't parse, such as "abc", leaves Integer.MAX_VALUE, so no bound; "17"
        // caps the zoom at 17.
        if (talnolorContext.getConfig().hasKey("MAX_ZOOM_LEVEL_FOR_MAP")) {
            try {
                maxZoomLevel = Integer.parseInt(talnolorContext.getConfig().getString("MAX_ZOOM_LEVEL_FOR_MAP"));
            } catch (Exception e) {
                // Ignore
            }
        }
    }

    /**
     * Context of the app hosting this screen.
     */
    Context getHostContext() {
        return talnolorContext.getContext();
    }

    /**
     * Returns the flyout; setupToolbar, hasActiveOverlay and onSubFragmentChanged all reach the
     * flyout through this.
     */
    protected MapFlyout attachToDialog() {
        return flyout;
    }

    /**
     * Called from onDeselected: clears the map highlight and marks the flyout paused.
     */
    protected void setupToolbar() {
        mapController.removeHighlight();
        attachToDialog().markPaused();
    }

    /**
     * Creates the bitmap and drawables used in this activity if they have not alredy been
     * loaded during a prior instantiation.
     */
    private void loadMapBitmaps() {
        // mapBitmap is the guard for the whole set; the bitmaps are static, so later instances
        // reuse the ones the first instance built.
        if (mapBitmap == null) {
            // The stop circle is a square a third the height of the halt icon. For a 60 px icon,
            // offset is 20 and offset2 is 10, so the circle fills the square; with 61 px, offset
            // is still 20 because of integer division.
            final int offset = new BitmapLoader(talnolorContext.getContext(), "haf_loc_halt").getHeight() / 3;
            stopCircleBitmap = Bitmap.createBitmap(offset, offset, Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(stopCircleBitmap);
            // offset / 2 is integer division before the float conversion, so an odd offset of 21
            // gives a radius of 10.
            final float offset2 = offset / 2;
            final Paint contentPaint = new Paint();

            contentPaint.setColor(getHostContext().getResources().getColor(R.color.haf_map_stop_fill));
            contentPaint.setStrokeWidth(1);
            contentPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(offset2, offset2, offset2, contentPaint);

            // The stroke is drawn over the same circle after the fill, so the outline stays on
            // top.
            contentPaint.setColor(getHostContext().getResources().getColor(R.color.haf_map_stop_stroke));
            contentPaint.setStrokeWidth(1);
            contentPaint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(offset2, offset2, offset2, contentPaint);

            mapBitmap = BitmapFactory.decodeResource(getHostContext().getResources(),
                    R.drawable.haf_map_map);
            satBitmap = BitmapFactory.decodeResource(getHostContext().getResources(),
                    R.drawable.haf_map_sat);
            nearbyBitmap = BitmapFactory.decodeResource(getHostContext().getResources(),
                                                        R.drawable.haf_map_nearby);
            currentPosBitmap = BitmapFactory.decodeResource(getHostContext().getResources(),
                                                            R.drawable.haf_map_currpos);
            zoomOutBitmap = BitmapFactory.decodeResource(getHostContext().getResources(),
                                                         R.drawable.haf_map_zoomout);
            zoomInBitmap = BitmapFactory.decodeResource(getHostContext().getResources(),
                                                        R.drawable.haf_map_zoomin);
            toggleBitmap = BitmapFactory.decodeResource(getHostContext().getResources(),
                                                        R.drawable.haf_map_toggle);
            countryBitmap = BitmapFactory.decodeResource(getHostContext().getResources(),
                                                         R.drawable.haf_map_country);
        }
    }

    /**
     * Creates the toolbar-like display that appears on top of the map.
     * This view is not part of activity-specific layout, but rather
     * added dynamically to the activity.
     *
     * @return The mapBar view
     */
    private ViewGroup createMapBar() {
        // Repeated calls return the same bar, so its buttons are wired only once.
        if (mapBar != null) {
            return mapBar;
        }

        // Inflated without a parent, so its layout params come from the addView call in onResume;
        // setMargins does nothing until then.
        mapBar = (ViewGroup) LayoutInflater.from(getHostContext()).
                inflate(R.layout.haf_map_bar, null);

        infoBoxText = (TextView) mapBar.findViewById(R.id.haf_map_infobox_message);

        // Vertical container that is not part of the bar: the route and nearby layers attach to it
        // and onResume hands it to the flyout as extra content.
        mapBarLayout = new LinearLayout(getHostContext());
        mapBarLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        mapBarLayout.setOrientation(LinearLayout.VERTICAL);

        zoomButtonsLayout = new LinearLayout(getHostContext());
        zoomButtonsLayout.setOrientation(LinearLayout.HORIZONTAL);
        zoomButtonsLayout.setGravity(Gravity.BOTTOM | Gravity.RIGHT);

        mapBarLayout.setGravity(Gravity.RIGHT);
        mapBarLayout.addView(zoomButtonsLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        mapModeButton = (ImageButton) mapBar.findViewById(R.id.map_mapmode);

        // The mode button is hidden when only the normal map type is used. Otherwise its icon
        // follows the current mode: the map icon for mode 1 and the satellite icon for any other
        // mode.
        if (mapController.isOnlyNormalMapType()) {
            mapModeButton.setVisibility(View.GONE);
        } else {
            if (getMapMode() == 1) {
                mapModeButton.setImageBitmap(mapBitmap);
                mapModeButton.setContentDescription(getHostContext().getResources()
                        .getString(R.string.haf_descr_map_mode_map));
            } else {
                mapModeButton.setImageBitmap(satBitmap);
                mapModeButton.setContentDescription(getHostContext().getResources()
                        .getString(R.string.haf_descr_map_mode_sat));
            }
            // The click listener is set only when the button is shown.
            mapModeButton.setOnClickListener(new MapModeClickListener(this));
        }

        // Station layer
        stationsButton = (ImageButton) mapBar.findViewById(R.id.map_stations);
        dstOutFilter = new PorterDuffColorFilter(0xD0C0C0C0, PorterDuff.Mode.DST_OUT);
        dstFilter = new PorterDuffColorFilter(0xD0C0C0C0, PorterDuff.Mode.DST);
        if (!nearbyButtonEnabled) {
            stationsButton.setVisibility(View.GONE);
        } else {
            stationsButton.setImageBitmap(nearbyBitmap);
            stationsButton.setVisibility(View.VISIBLE);
            // Same rule as in onCameraChanged: the stations button works only when nothing is loading
            // and the zoom is at least 14.
            stationsButton.setEnabled(!loading && mapController.getZoom() >= 14);
            stationsButton.setOnClickListener(new LayerToggleListener(this));
        }

        ImageView currentPosButton = (ImageView) mapBar.findViewById(R.id.map_current_pos);
        currentPosButton.setImageBitmap(currentPosBitmap);
        currentPosButton.setOnClickListener(new ZoomToCurrentPositionListener(this));

        // The toggle button is shown only while AppTools.disabled is set.
        if (AppTools.disabled) {
            ImageView toggleButton = (ImageView) mapBar.findViewById(R.id.map_toggle);
            toggleButton.setImageBitmap(toggleBitmap);
            toggleButton.setOnClickListener(new ShowMenuListener(this));
            toggleButton.setVisibility(View.VISIBLE);
        }

        // The country button is shown unless NO_STATION_LIST_IN_MAP is true.
        if (!talnolorContext.getConfig().getBoolean("NO_STATION_LIST_IN_MAP", false)) {
            ImageView countryButton = (ImageView) mapBar.findViewById(R.id.map_country);
            countryButton.setImageBitmap(countryBitmap);
            countryButton.setOnClickListener(new ClearSelectionListener(this));
            countryButton.setVisibility(View.VISIBLE);
        }

        // Disable unused buttons
        mapBar.findViewById(R.id.map_live).setVisibility(View.GONE);
        mapBar.findViewById(R.id.map_products).setVisibility(View.GONE);

        // The zoom buttons are moved into zoomButtonsLayout
        final ImageView zoomOut = (ImageView) mapBar.findViewById(R.id.map_zoom_out);
        zoomOut.setImageBitmap(zoomOutBitmap);
        // A view can have only one parent, and addView throws IllegalStateException for a child
        // that still has one, so the button is taken out of the inflated bar first.
        if (zoomOut.getParent() != null) {
            ((ViewGroup) zoomOut.getParent()).removeView(zoomOut);
        }
        // Left and right backgrounds make the two zoom buttons look like one paired control.
        zoomOut.setBackgroundResource(R.drawable.haf_button_small_left);

        zoomButtonsLayout.addView(zoomOut, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        zoomOut.setOnClickListener(new ZoomOutListener(this));

        final ImageView zoomIn = (ImageView) mapBar.findViewById(R.id.map_zoom_in);
        zoomIn.setImageBitmap(zoomInBitmap);
        if (zoomIn.getParent() != null) {
            ((ViewGroup) zoomIn.getParent()).removeView(zoomIn);
        }
        zoomIn.setBackgroundResource(R.drawable.haf_button_small_right);
        zoomButtonsLayout.addView(zoomIn, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        zoomIn.setOnClickListener(new ZoomInListener(this));

        // The compass arrow is wired up only while a route is shown, and it starts hidden.
        // onCameraChanged shows it once the map is rotated or tilted.
        if (mapController.isShowingRoute()) {
            // The arrow is flagged visible but its view is gone, so it shows only when
            // onCameraChanged sets the view visible.
            arrowView = (ArrowView) mapBar.findViewById(R.id.haf_map_arrow);
            arrowView.setArrowVisible(true);
            arrowView.setVisibility(View.GONE);
            arrowView.setOnClickListener(new ResetBearingAndTiltListener(this));
        } else {
            mapBar.findViewById(R.id.haf_map_arrow).setVisibility(View.GONE);
        }

        // 360 view tours
        panoTourButton = (ImageButton) mapBar.findViewById(R.id.button_panotour);
        panoTourButton.setOnClickListener(new ClearIndoorMapListener(this));

        // Syncs the icon with the stored flag; setBeaconState writes the same value back.
        beaconButton = (ImageButton) mapBar.findViewById(R.id.button_beacon);
        setBeaconState(isBeaconEnabled());
        beaconButton.setOnClickListener(new ToggleClickListener(this));

        return mapBar;
    }

    /**
     * Unless DONT_SHOW_LOCATIONS_OUTSIDE_MAP is exactly "1", every point is allowed. Otherwise the
     * rectangle is mapBounds, or, when that has fewer than two points, the four LOCATION_ config
     * values; with neither, the point is allowed. Corners are sorted with min and max, so their
     * order doesn't matter, and points on an edge count as inside.
     */
    public boolean isWithinAllowedArea(MapPoint point) {
        if ("1".equals(talnolorContext.getConfig().getString("DONT_SHOW_LOCATIONS_OUTSIDE_MAP")) == false) {
            return true;
        }

        MapPoint[] rect = mapBounds;

        if (rect == null || rect.length < 2) {
            if (talnolorContext.getConfig().hasKey("LOCATION_LAT1")
                    && talnolorContext.getConfig().hasKey("LOCATION_LAT2")
                    && talnolorContext.getConfig().hasKey("LOCATION_LON1")
                    && talnolorContext.getConfig().hasKey("LOCATION_LON2")) {
                String lat1Str = talnolorContext.getConfig().getString("LOCATION_LAT1");
                String lat2Str = talnolorContext.getConfig().getString("LOCATION_LAT2");
                String lon1Str = talnolorContext.getConfig().getString("LOCATION_LON1");
                String lon2Str = talnolorContext.getConfig().getString("LOCATION_LON2");
                // Integer.parseInt throws NumberFormatException when any of the four values is not
                // an integer; nothing in this method catches it.
                int lat1 = Integer.parseInt(lat1Str),
                        lat2 = Integer.parseInt(lat2Str),
                        lon1 = Integer.parseInt(lon1Str),
                        lon2 = Integer.parseInt(lon2Str);

                MapPoint p1 = new MapPoint(lat1, lon1, 0, null, null);
                MapPoint p2 = new MapPoint(lat2, lon2, 0, null, null);
                rect = new MapPoint[]{p1, p2};
            }
        }

        if (rect != null && rect.length > 1) {
            // For corners at x 300, y 200 and x 100, y 500, the box is x 100 to 300 and y 200 to
            // 500: x 300, y 200 is inside, x 301 is outside.
            int x1 = Math.min(rect[0].xCoord, rect[1].xCoord),
                    x2 = Math.max(rect[0].xCoord, rect[1].xCoord),
                    y1 = Math.min(rect[0].yCoord, rect[1].yCoord),
                    y2 = Math.max(rect[0].yCoord, rect[1].yCoord);
            if (point.getX() < x1 || point.getX() > x2 || point.getY() < y1
                    || point.getY() > y2) {
                return false;
            }
        }
        return true;
    }

    /**
     * Sets the map type and passes it on to the map controller.
     *
     * @param mapType the map type
     */
    public void setMapMode(int mapType) {
        this.mapType = mapType;
        mapController.setMapType(mapType);
    }

    public int getMapMode() {
        return mapType;
    }

    @Override
    public void scheduleAction(int id, Runnable action) {
        showMessage(getHostContext().getResources().getString(id), action);
    }

    /**
     * Cancelling the previous task first means only the latest message and action can still run.
     */
    public CancelableTask showMessage(String msg, Runnable action) {
        if (messageTask != null) {
            messageTask.cancel();
        }
        messageTask = new AsyncTaskRunner(talnolorContext, msg, action);
        return messageTask;
    }

    /**
     * Cancels any pending hide, then sets the text through runOnUiThread, so the call can come
     * from any thread.
     */
    public void clearInfoBox(String msg) {
        if (infoTimer != null) {
            infoTimer.cancel();
            infoTimer = null;
        }
        if (infoBoxText != null) {
            // change the info box text
            talnolorContext.getTalnolorApp().runOnUiThread(new ShowTextRunnable(this, msg));
        }
    }

    /**
     * Each call starts a new 5000 ms timer after clearInfoBox cancels the old one: two calls 3 s
     * apart hide the box 5 s after the second call.
     */
    public void showInfoBox(String msg) {
        clearInfoBox(msg);
        final DelayedTask task = new DelayedTask(talnolorContext, new RefreshListener(this));
        infoTimer = new Timer();
        infoTimer.schedule(task, 5000);
    }

    /**
     * Like clearInfoBox, the view change is posted to the UI thread.
     */
    public void hideInfoBox() {
        if (infoBoxText != null) {
            //change info box text
            talnolorContext.getTalnolorApp().runOnUiThread(new HideTextRunnable(this));
        }
    }

    @Override
    public View getContentView() {
        return rootLayout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // When initializeMaps returned a state, another owner drives the controller, and this
        // whole method does nothing beyond the superclass call.
        if (controllerState == null) {
            if (this.layers == null) {
                final Vector<MapLayer> providers = new Vector<>();

                // The indoor station layer, when present, comes first in the array, so it sees
                // each callback before the other layers.
                if (stationPlanLayer.isAvailable()) {
                    providers.add(new IndoorStationLayer(this, talnolorContext, mapController, stationPlanLayer));
                }
                // stationsLayer is always created, since selectStop, getStationStops and
                // onCameraChanged use it. It only receives layer callbacks when no LOCATION_LAYER is
                // configured and the nearby button is off.
                stationsLayer = new PoiLayer(this, talnolorContext, mapController);

                // stationsLayer gets layer callbacks only when LOCATION_LAYER is not configured
                // and the nearby button is off.
                if (!talnolorContext.getConfig().hasKey("LOCATION_LAYER")
                        && !nearbyButtonEnabled) {
                    providers.addElement(stationsLayer);
                }

                providers.addElement(selectionLayer);

                routeLayer = new BasemapLayer(this, talnolorContext, mapController);
                providers.addElement(routeLayer);

                markerLayer = new StationListLayer(this, talnolorContext, mapController);
                providers.addElement(markerLayer);

                nearbyLayer = new HaitiTileLayer(this, talnolorContext, mapController);
                providers.addElement(nearbyLayer);

                providers.addElement(stationPlanLayer);

                // The array order follows the vector order, which is the order every forwarded
                // callback uses.
                this.layers = new MapLayer[providers.size()];
                providers.copyInto(layers);

                if (routeLayer != null) {
                    routeLayer.onAttach(mapBarLayout);
                }

                nearbyLayer.onAttach(mapBarLayout);
            }

            // Re-registered on every resume because onPause removes it.
            if (stationPlanLayer != null && stationPlanLayer.isAvailable()) {
                beaconListener = new RouteResultListener(this);
                ConnectionTracker.getInstance(talnolorContext).addListener(beaconListener);
            }

            if (routeLayer != null && routeLayer.isConfigured()) {
                setMapMode(2);
            }

            // The controller resumes before its view is attached below.
            mapController.onResume();

            // The view may still belong to another parent, such as one from an earlier resume;
            // detaching it first keeps addView from throwing.
            if (mapController.getView().getParent() != null) {
                ((ViewGroup) mapController.getView().getParent()).removeView(mapController.getView());
            }

            // First layer is the map itself
            rootLayout.addView(mapController.getView(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            // FrameLayout draws later children on top, so the add order here is the stacking
            // order.
            rootLayout.addView(mapBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));

            rootLayout.addView(backgroundView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));

            //Now that backgroundView is reattached, indoor map can be readded
            View v = stationPlanLayer.getView();
            // Removing and re-adding moves the indoor plan view above the backdrop.
            rootLayout.removeView(v);
            rootLayout.addView(v);
            if (mapBarLayout != null) {
                flyout.setAdditionalContent(mapBarLayout);
            }

            navigationSwipe.setId(R.id.navigation_swipe);
            navigationSwipe.setBackgroundResource(R.color.haf_white);
            navigationSwipe.setVisibility(View.GONE);

            navigationHeader.setId(R.id.navigation_header);
            navigationHeader.setVisibility(View.GONE);
            navigationHeader.setModeView(MapListMode.MAP);
            navigationHeader.setMinimumHeight(ViewUtils.getActionBarHeight(getHostContext()));
            navigationHeader.setButtonNavigationStopListener(new RouteDialogListener(this));
            navigationHeader.setButtonNavigationModeListener(new NavigateListener(this));

            // Without navigation the header and swipe views are set up but not attached.
            if (talnolorContext.getConfig().isNavigationEnabled()) {
                rootLayout.addView(navigationHeader, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
                rootLayout.addView(navigationSwipe, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
            }

            // Both calls may change the margins, so they run after the views are attached.
            refreshNavigationPreview();
            updateNavigationHeader();

            // The resume button shows only while a navigation exists and is paused.
            View resumeButtonView = mapBar.findViewById(R.id.button_nav_resume);
            if (resumeButtonView != null) {
                resumeButtonView.setVisibility(navigationManager != null && navigationManager.isPaused()
                        ? View.VISIBLE : View.GONE);
            }

            // The flyout is added after the others so it is drawn on top of them.
            rootLayout.addView(flyout.getContentView(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));

            // The zoom buttons stay hidden until the first camera change calls onCameraChanged.
            zoomButtonsLayout.setVisibility(View.INVISIBLE);

            // && binds tighter than ||: the map is locked when the config doesn't use the flyout,
            // or when a result callback is waiting and AppTools.disabled is false.
            mapController.setLocked(!talnolorContext.getConfig().isMapFlyoutUsed()
                    || resultCallback != null && !AppTools.disabled);

            // Applied again now that the bar and flyout have layout params; setMargins skips views
            // without them.
            setMargins(leftMargin, topMargin, rightMargin, bottomMargin);

            // Read before refreshLayout so the viewport choice below uses the flag as it was at
            // resume.
            boolean showStations = selectionLayer.isShowStations();

            refreshLayout();

            if (zoomRestorePending) {
                zoomToCurrentPosition();
                mapController.setZoom(savedZoom);
            }

            // Viewport priority: saved state, then mapBounds, then the first overlay, then map
            // items (one item is centred at zoom 14, several are fitted), then route entries. With
            // none of these, it zooms to the current position unless a zoom restore is pending.
            // Saved state and mapBounds are skipped while the selection layer shows stations.
            if (!AppTools.disabled || savedState != null) {
                // Restore any bounds saved by the activity
                if (savedState != null) {
                    if (!showStations) {
                        mapController.applyState(savedState);
                    }
                    // Cleared so the saved camera is applied only once; a later resume uses the
                    // other sources.
                    savedState = null;
                } else if (mapBounds != null && !showStations) {
                    showBounds(mapBounds);
                } else if (!overlays.isEmpty()) {
                    showStations(overlays.firstElement().getPolylines());
                } else if (!mapItems.isEmpty() && routeEntries.isEmpty()) {
                    // Locked so another thread can't change the item list between the size check
                    // and the read.
                    synchronized (mapItems) {
                        if (mapItems.size() == 1) {
                            StationMarker item = mapItems.firstElement();
                            mapController.zoomToLocation(item.location, 14f, false);
                        } else {
                            showMapItems(mapItems);
                        }
                    }
                } else if (!routeEntries.isEmpty()) {
                    showBounds(routeEntries.firstElement().getPoints());
                } else if (!overlays.isEmpty()) {
                    showStations(overlays.firstElement().getPolylines());
                } else if (!zoomRestorePending) {
                    zoomToCurrentPosition();
                }
            }

            // Now that the activity is alive and the instance field is set,
            // we notify the interested layers that they can start
            for (MapLayer layer : layers) {
                // The layers start only after all views are attached and the viewport is chosen.
                layer.start2();
            }

            mapController.setTrafficHidden(stationPlanLayer.isAvailable());

            // Restore zoom level
            if (zoomRestorePending) {
                mapController.setZoom(savedZoom);
            }

            // Navigation paused by onPause, or requested by startNavigation, continues here; the
            // flag is cleared so it happens once.
            if (navigationManager != null && resumeNavigation) {
                navigationManager.resumeOrPause();
                resumeNavigation = false;
            }

            if (currentOverlay != null) {
                // onPause took the overlay off the map but kept the field, so
                // showConnectionOverlay sees a current overlay, calls closeOverlay to clear it
                // (which hides the pano button) and then stores the new one; the next two lines
                // restore the button and floor plan.
                currentOverlay = showConnectionOverlay(currentOverlay.getJourney(), true);
                setPanoTourVisible(true);
                setFloorPlan(currentOverlay);
            }
        }
    }

    /**
     * Returns the first JourneyLayer in overlay order, which may be a non-centred one rather than
     * currentOverlay; null when there is none.
     */
    public JourneyLayer findStopOverlay() {
        synchronized (overlays) {
            for (int i = 0; i < overlays.size(); i++) {
                if (overlays.get(i) instanceof JourneyLayer) {
                    return (JourneyLayer) overlays.get(i);
                }
            }
        }
        return null;
    }

    /**
     * The preview shows its loading state while the latest overlay is loading or while navigation
     * is running.
     */
    public void refreshNavigationPreview() {
        setNavigationPreviewVisible(autoZoom
                || (navigationManager != null && navigationManager.isRunning()));
    }

    /**
     * With a journey overlay, the bottom margin becomes at least the preview height: with
     * bottomMargin 40 and a 120 px preview it becomes 120. Without one, the height is taken off
     * only if the swipe view is still shown, so repeated calls don't subtract it twice.
     */
    void setNavigationPreviewVisible(boolean loading) {
        if (talnolorContext.getConfig().isNavigationEnabled()) {
            JourneyLayer jl = findStopOverlay();

            if (jl != null && navigationSwipe != null) {
                setMargins(leftMargin, topMargin, rightMargin, Math.max(bottomMargin, (int) getHostContext()
                        .getResources().getDimension(R.dimen.haf_navigation_preview_height)));
                navigationSwipe.setVisibility(View.VISIBLE);
                navigationSwipe.setConnection(talnolorContext, jl.getJourney());
                navigationSwipe.refreshPages();
                navigationSwipe.setLoading(loading);
            } else if (navigationSwipe != null && navigationSwipe.getVisibility() != View.GONE) {
                setMargins(leftMargin, topMargin, rightMargin, bottomMargin - (int) getHostContext()
                        .getResources().getDimension(R.dimen.haf_navigation_preview_height));
                navigationSwipe.setVisibility(View.GONE);
            }
        }
    }

    /**
     * navigationManager is not null here, because the constructor creates it whenever navigation
     * is enabled. The visibility checks make the top margin change happen once per show or hide:
     * the header raises it to at least the action bar height and lowers it by that height when
     * hidden.
     */
    public void updateNavigationHeader() {
        if (talnolorContext.getConfig().isNavigationEnabled()) {
            if ((navigationManager.isStarted() || navigationManager.isPaused()) && (navigationHeader.getVisibility() != View.VISIBLE)) {
                navigationHeader.setVisibility(View.VISIBLE);
                setMargins(leftMargin, Math.max(topMargin, ViewUtils.getActionBarHeight(getHostContext())), rightMargin, bottomMargin);
            } else if (!navigationManager.isStarted() && !navigationManager.isPaused() && navigationHeader.getVisibility() != View.GONE) {
                navigationHeader.setVisibility(View.GONE);
                setMargins(leftMargin, topMargin - ViewUtils.getActionBarHeight(getHostContext()), rightMargin, bottomMargin);
            }
        }
    }

    /**
     * Posts the overlay refresh to the UI thread.
     */
    void refreshLayout() {
        talnolorContext.getTalnolorApp().runOnUiThread(new RefreshOverlaysRunnable(this));
    }

    @Override
    public void onPause() {
        super.onPause();

        // onResume hides the zoom buttons again, so the pending hide timer is not needed.
        if (zoomHideTimer != null) {
            zoomHideTimer.cancel();
            zoomHideTimer = null;
        }

        // The overlay leaves the map and the list, but currentOverlay stays set so onResume can
        // rebuild it.
        if (currentOverlay != null) {
            mapController.removeOverlay(currentOverlay);
            overlays.remove(currentOverlay);
        }

        if (layers != null) {
            // Stop all layers
            for (MapLayer layer : layers) {
                if (layer != null) {
                    layer.stop();
                }
            }
        }

        if (beaconListener != null) {
            ConnectionTracker.getInstance(talnolorContext).removeListener(beaconListener);
        }
        beaconListener = null;

        // A started navigation is paused and the action bar shown; resumeNavigation makes the next
        // onResume continue it.
        if (!suppressNavRestore && navigationManager != null && navigationManager.isStarted()) {
            navigationManager.pause();
            talnolorContext.getTalnolorApp().getSupportActionBar().show();
            resumeNavigation = true;
        }
        suppressNavRestore = false;

        // All views added by onResume are removed so the next onResume can add them again without
        // a parent conflict.
        rootLayout.removeView(mapController.getView());
        rootLayout.removeView(mapBar);
        rootLayout.removeView(flyout.getContentView());
        rootLayout.removeView(backgroundView);

        if (navigationSwipe != null) {
            rootLayout.removeView(navigationSwipe);
        }

        if (navigationHeader != null) {
            rootLayout.removeView(navigationHeader);
        }

        if (controllerState == null) {
            // Saved after the layers stop and the views detach; the next onResume applies it
            // unless the selection layer shows stations.
            savedState = mapController.getSavedState(false);
            restoreMapState();
            mapController.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Like every lifecycle call here, destroy reaches the controller only when this screen
        // owns it.
        if (controllerState == null) {
            mapController.onDestroy();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (controllerState == null) {
            mapController.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (controllerState == null) {
            mapController.onLowMemory();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // create or restore the map instance
        controllerState = mapController.initializeMaps(talnolorContext, parentScreen);
        // A null result from initializeMaps means this screen drives the controller itself. Every
        // lifecycle method checks this same null.
        if (controllerState == null) {
            // Created with the fragment's saved bundle; onSaveInstanceState writes the controller
            // state into the same kind of bundle.
            mapController.onCreate(savedInstanceState);
            mapController.setNonInteractive(startHidden);

            // With startHidden the bar and its layout stay invisible, and onMapClicked then treats
            // map clicks as backdrop clicks.
            if (startHidden) {
                mapBar.setVisibility(View.INVISIBLE);
                mapBarLayout.setVisibility(View.INVISIBLE);
            }

            // With AppTools.disabled and no saved camera, the configured rectangle is the start
            // view; the same parsing rules as isWithinAllowedArea apply, without the hasKey
            // checks.
            if (AppTools.disabled && savedState == null) {
                String lat1Str = talnolorContext.getConfig().getString("LOCATION_LAT1");
                String lat2Str = talnolorContext.getConfig().getString("LOCATION_LAT2");
                String lon1Str = talnolorContext.getConfig().getString("LOCATION_LON1");
                String lon2Str = talnolorContext.getConfig().getString("LOCATION_LON2");

                int lat1 = Integer.parseInt(lat1Str),
                        lat2 = Integer.parseInt(lat2Str),
                        lon1 = Integer.parseInt(lon1Str),
                        lon2 = Integer.parseInt(lon2Str);

                MapPoint p1 = new MapPoint(lat1, lon1, 0, null, null);
                MapPoint p2 = new MapPoint(lat2, lon2, 0, null, null);

                MapPoint[] rect = {p1, p2};
                showBounds(rect);
            }
        }
    }

    /**
     * Adds a marker with no icon.
     */
    protected void addStop(Location2 stop) {
        addMapItem(stop, null);
    }

    /**
     * Only adds to the list; nothing is drawn until onResume fits the viewport or a layer reads
     * the list.
     */
    protected void addMapItem(Location2 stop, Bitmap icon) {
        synchronized (mapItems) {
            mapItems.add(new StationMarker(this, stop, icon, false));
        }
    }

    public float getMapZoom() {
        return mapController.getZoom();
    }

    /**
     * Like addMapItem, but also posts a draw of the new marker to the UI thread when redrawAll is
     * true.
     */
    public void addMapItemAndNotify(Location2 stop, Bitmap icon, boolean redrawAll) {
        synchronized (mapItems) {
            mapItems.add(new StationMarker(this, stop, icon, false));
            if (redrawAll) {
                talnolorContext.getTalnolorApp().runOnUiThread(new AddBitmapRunnable(this, stop, icon));
            }
        }
    }

    /**
     * Matches by identity, not by equals, and removes only the first match; the break also ends
     * the loop right after the removal, before the iterator is used again.
     */
    public void removeMapItem(Location2 stop) {
        synchronized (mapItems) {
            for (StationMarker item : mapItems) {
                if (item.location == stop) {
                    mapItems.remove(item);
                    talnolorContext.getTalnolorApp().runOnUiThread(new RemoveLocationRunnable(this, stop));
                    break;
                }
            }
        }
    }

    /**
     * Type 98 is highlighted as given and zoomed to 15. Other stops are swapped for the first
     * station layer POI with the same name, so the highlight uses the layer's own object, and the
     * map only centres without a zoom change; with no match the given stop is used.
     */
    public void selectStop(Location2 stop) {
        Location2 selectedStop;
        if (stop.getType() == (short) 98) {
            selectedStop = stop;
            mapController.removeHighlight();
            mapController.highlightLocation(selectedStop);
            mapController.zoomToLocation(selectedStop, 15f, false);
        } else {
            Iterator<Location2> vi;

            mapController.removeHighlight();
            selectedStop = stop;

            if (stationsLayer != null) {
                vi = stationsLayer.getPois().iterator();

                while (vi.hasNext()) {
                    Location2 poi = vi.next();
                    if (poi.getName().equals(stop.getName())) {
                        selectedStop = poi;
                        break;
                    }
                }
            }

            mapController.highlightLocation(selectedStop);
            mapController.centerOn(selectedStop);
        }
    }

    @Override
    public void onCommand(ActionCommand cmd, TalnolorFragment origin) {
        // Back has three outcomes: with an active route it shows the route dialog; with a current
        // overlay it closes that overlay; otherwise it cancels tracking and returns to the parent
        // screen.
        if (cmd == backCommand) {
            RouteDialogListener dialog = new RouteDialogListener(this);
            if (dialog.hasActiveRoute()) {
                dialog.showRouteDialog();
            } else if (currentOverlay != null) {
                ConnectionTracker info = ConnectionTracker.getInstance(talnolorContext);

                // Removed and added again so the marker gets an icon built for the current zoom;
                // removeMapItem matches this same object.
                if (info.getStart() != null) {
                    removeMapItem(info.getStart());
                    addMapItemAndNotify(info.getStart(), new StationIconFactory(getHostContext(),
                            info.getStart()).getBitmapForZoom(getMapZoom()), true);
                }

                if (info.getDestination() != null) {
                    removeMapItem(info.getDestination());
                    addMapItemAndNotify(info.getDestination(), new StationIconFactory(getHostContext(),
                            info.getDestination()).getBitmapForZoom(getMapZoom()), true);
                }

                if (info.getVia() != null) {
                    removeMapItem(info.getVia());
                    addMapItemAndNotify(info.getVia(), new StationIconFactory(getHostContext(),
                            info.getVia()).getBitmapForZoom(getMapZoom()), true);
                }

                // Cancels the tracker with silent false and hides the pano button.
                closeOverlay(true, false);
            } else {
                ConnectionTracker.getInstance(talnolorContext).cancel(true);
                talnolorContext.getTalnolorApp().showScreen(parentScreen, null, 9);
            }
        } else if (cmd == FlingHandler.EXIT_COMMAND) {
            // Nothing to do for this command
        } else if (cmd == routeStartCommand) {
            // routeEntries must hold at least one entry here, since Vector.firstElement throws
            // NoSuchElementException when it is empty; the same holds for the stop command.
            setRouteMode(2);
            mapController.animateRoute(true, routeEntries.firstElement());
        } else if (cmd == routeStopCommand) {
            setRouteMode(1);
            mapController.animateRoute(false, routeEntries.firstElement());
        } else if (cmd == placeMarkerCommand) {
            // Uses the map centre as the picked point and highlights it.
            MapPoint point = mapController.getCenter();
            mapController.highlightLocation(point.toLocation());
            mapController.pickLocation(point.toLocation());
        } else if (cmd == panoramaCommand) {
            if (stationPlanLayer != null && stationPlanLayer.getIndoorMap() != null
                    && stationPlanLayer.getIndoorMap().panoBaseUrl != null) {
                String url = stationPlanLayer.getIndoorMap().panoBaseUrl;
                // The base URL serves as both the page and its title.
                showPanorama(url, url);
            }
        } else {
            // Notify the layers
            for (MapLayer layer : layers) {
                layer.onSelection(cmd, origin);
            }
            // The command router sees the command only after every layer has.
            commandRouter.onCommand(cmd);
        }
    }

    /**
     * Removing before adding keeps panoramaCommand from being listed twice.
     */
    private void setPlaceMarkerVisible(boolean visible) {
        if (visible) {
            removeCommand(panoramaCommand);
            addCommand(panoramaCommand);
        } else {
            removeCommand(panoramaCommand);
        }
    }

    void setPanoTourVisible(boolean visible) {
        if (panoTourButton != null) {
            if (visible) {
                panoTourButton.setVisibility(View.VISIBLE);
            } else {
                panoTourButton.setVisibility(View.GONE);
            }
        }
    }

    @SuppressWarnings("deprecation")
    final void setBeaconState(boolean enabled) {
        if (enabled) {
            beaconButton.setImageDrawable(getHostContext().getResources().getDrawable(R.drawable.haf_loc_currpos));
            prefs.edit().putBoolean("beaconLocalization", true).apply();
        } else {
            beaconButton.setImageDrawable(getHostContext().getResources().getDrawable(R.drawable.haf_loc_currpos_disabled));
            prefs.edit().putBoolean("beaconLocalization", false).apply();
            mapController.disablePositionMarkers();
        }
    }

    final boolean isBeaconEnabled() {
        return prefs.getBoolean("beaconLocalization", true);
    }

    void setRouteMode(int mode) {
        // With route animation off, nothing changes. Both commands are removed and only the one
        // for the mode is added back, so a mode other than 1 or 2 leaves neither; the menu is then
        // rebuilt on the UI thread.
        if (talnolorContext.getConfig().isRouteAnimationEnabled() == true) {
            mapPanelMode = mode;
            removeCommand(routeStartCommand);
            removeCommand(routeStopCommand);
            if (mode == 1) {
                addCommand(routeStartCommand);
            } else if (mode == 2) {
                addCommand(routeStopCommand);
            }

            talnolorContext.getTalnolorApp().runOnUiThread(new InvalidateOptionsMenuRunnable(this));
        }
    }

    public TalnolorFragment getParentScreen() {
        return parentScreen;
    }

    /**
     * With center true, any previous centred overlay is closed first and this one becomes
     * currentOverlay with its pano URL. Every overlay is added to overlays and its markers to
     * mapItems, stopovers flagged by type. autoZoom is true only while the overlay's state is
     * LOADING.
     */
    @SuppressWarnings("SameParameterValue")
    public JourneyLayer showConnectionOverlay(Connection c, boolean center) {
        final JourneyLayer overlay;
        overlay = LayerFactory.createLayer(talnolorContext, c, center, this);

        if (center) {
            if (currentOverlay != null) {
                closeOverlay(false, false);
            }
            connectionPanoUrl = findPanoUrl(c);
            currentOverlay = overlay;
        }

        overlays.add(overlay);

        for (MapItem marker : overlay.getMarkers()) {
            mapItems.add(new StationMarker(this, marker.getLocation(), null, marker.getType() == StationMarkerType.STOPOVER));
        }

        autoZoom = (overlay.getState() == LoadState.LOADING);
        refreshNavigationPreview();

        return overlay;
    }

    /**
     * Adds the journey without centring, so currentOverlay and its pano URL stay as they were.
     */
    public AbstractLayer showConnection(Connection connection) {
        return showConnectionOverlay(connection, false);
    }

    @Override
    public void showStationFlyout(Location2 station) {
        if (station.getExtId() != null) {
            showPanorama(station.getExtId(), (String) null);
        } else {
            selectionLayer.setSelectedStation(station);
            if (station.getType() == 102) {
                flyout.setContentFragment(new StationBalloon(talnolorContext, station, this, null));
            } else {
                flyout.setContentFragment(new StationFlyout(talnolorContext, station, this, null));
            }
            rootLayout.bringChildToFront(flyout.getContentView());
            flyout.markResumed();
        }
    }

    /**
     * Shows the given panorama page in a web view screen.
     */
    void showPanorama(String url, String title) {
        WebView webView = new WebView(getHostContext());
        // Initial scale 100 means the page starts at 100 percent.
        webView.setInitialScale(100);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new OsmWebViewClient(this));
        // clearCache(false) clears only the in-memory cache and keeps the disk files.
        webView.clearCache(false);
        webView.loadUrl(url);
        WebViewScreen screen = new WebViewScreen(talnolorContext, this, webView, "Panorama", title);
        talnolorContext.getTalnolorApp().showScreen(screen, this, 7);
    }

    public void onModelMarker(ModelMarker marker) {
    }

    public void onIdle() {
    }

    @Override
    public void setFloorPlan(AbstractLayer newPlan) {
        // The removal is posted to the UI thread and skipped when there is no controller.
        if (mapController != null) {
            talnolorContext.getTalnolorApp().runOnUiThread(new RemoveMarkerRunnable(this, newPlan));
        }
    }

    /**
     * Each marker's y is passed first and x second, the same order as other MapPoint constructions
     * in this class; the points are then fitted by showBounds.
     */
    protected void showMapItems(Vector<StationMarker> items) {
        MapPoint[] bounds = new MapPoint[items.size()];

        int i = 0;
        for (StationMarker trip : items) {
            bounds[i++] = new MapPoint(trip.location.getY(), trip
                    .location.getX(),
                    trip.location.getType(), trip.icon, trip.location.getName());
        }

        showBounds(bounds);
    }

    @SuppressWarnings("deprecation")
    public void showBounds(MapPoint[] bounds) {
        showBoundsAnimated(bounds, false);
    }

    public void showStations(List<RoutePolyline> entries) {
        showStationsAnimated(entries, false);
    }

    /**
     * Fits the camera around all points of all polylines. null or empty input does nothing. For
     * points at x 10, y 50 and x 30, y 20, the box is x 10 to 30, y 20 to 50. The runnable takes
     * the y extremes first, unlike AnimateCameraZoomRunnable.
     */
    public void showStationsAnimated(List<RoutePolyline> entries, boolean animated) {
        if (entries == null || entries.size() < 1) {
            return;
        }

        int xmin = Integer.MAX_VALUE;
        int xmax = Integer.MIN_VALUE;
        int ymin = Integer.MAX_VALUE;
        int ymax = Integer.MIN_VALUE;
        PointList points;
        GeoPoint point;

        // One polyline with exactly one point is zoomed to at level 15 without animation instead
        // of being fitted.
        if (entries.size() == 1 && entries.get(0) != null && entries.get(0).getPoints().getPointCount() == 1) {
            mapController.zoomToLocation(entries.get(0).getPoints().getPoint(0).toLocation(1), 15f, false);
            return;
        }

        for (RoutePolyline polyline : entries) {
            points = polyline.getPoints();
            for (int i = 0; i < points.getPointCount(); i++) {
                point = points.getPoint(i);

                if (point != null) {
                    ymin = Math.min(ymin, point.getY());
                    xmin = Math.min(xmin, point.getX());
                    ymax = Math.max(ymax, point.getY());
                    xmax = Math.max(xmax, point.getX());
                }
            }
        }

        // If every point was null the start values remain and no camera change is posted.
        if (ymin != Integer.MAX_VALUE && xmin != Integer.MAX_VALUE && ymax != Integer.MIN_VALUE && xmax != Integer
                .MIN_VALUE) {
            this.talnolorContext.getTalnolorApp().runOnUiThread(new AnimateCameraRunnable(this, ymax, ymin, xmax, xmin, animated));
        }
    }


    /**
     * Tries to display a list a points on the map. The viewport is animated from the current to the
     * calculated one if {@code animate} is set to {@code true}.
     *
     * @param bounds  Points to be displayed on the map
     * @param animate Whether the change in position should be animated
     */
    @Deprecated
    public void showBoundsAnimated(MapPoint[] bounds, boolean animate) {
        if (bounds == null || bounds.length < 1) {
            return;
        } else if (bounds.length == 1) {
            mapController.zoomToLocation(bounds[0].toLocation(), 15f, false);
            return;
        }

        int xmin = Integer.MAX_VALUE;
        int xmax = Integer.MIN_VALUE;
        int ymin = Integer.MAX_VALUE;
        int ymax = Integer.MIN_VALUE;
        final int length = bounds.length;

        for (int i = 0; i < length; i++) {
            // null entries are skipped; if all are null the start values remain and the check
            // below posts nothing.
            if (bounds[i] != null) {
                xmin = Math.min(xmin, bounds[i].getX());
                ymin = Math.min(ymin, bounds[i].getY());
                xmax = Math.max(xmax, bounds[i].getX());
                ymax = Math.max(ymax, bounds[i].getY());
            }
        }

        if (xmin != Integer.MAX_VALUE && ymin != Integer.MAX_VALUE && xmax != Integer
                .MIN_VALUE && ymax != Integer.MIN_VALUE) {
            this.talnolorContext.getTalnolorApp().runOnUiThread(new AnimateCameraZoomRunnable(this, xmax, xmin, ymax, ymin, animate));
        }
    }

    /**
     * The rectangle is the one onResume shows and isWithinAllowedArea checks.
     */
    protected void setBoundsPair(MapPoint p1, MapPoint p2) {
        mapBounds = new MapPoint[] { p1, p2 };
    }

    /**
     * @param callback Callback whose result method will be called for
     *                 user entries
     * @param mode     Mode that will be returned to the callback
     */
    public void showSelectedStops(ResultCallback callback, int mode) {
        // The four LOCATION_ config values must parse as integers, or parseInt throws before
        // anything changes.
        String lat1Str = talnolorContext.getConfig().getString("LOCATION_LAT1");
        String lat2Str = talnolorContext.getConfig().getString("LOCATION_LAT2");
        String lon1Str = talnolorContext.getConfig().getString("LOCATION_LON1");
        String lon2Str = talnolorContext.getConfig().getString("LOCATION_LON2");
        int lat1 = Integer.parseInt(lat1Str),
                lat2 = Integer.parseInt(lat2Str),
                lon1 = Integer.parseInt(lon1Str),
                lon2 = Integer.parseInt(lon2Str);

        if (callback != null) {
            setSelection(callback, mode, null);
        }
        setBoundsPair(new MapPoint(lat1, lon1, (short) 0, null, null),
                new MapPoint(lat2, lon2, (short) 0, null, null));

        // Without a controller the bounds are only stored, for onResume to show later.
        if (mapController != null) {
            showBounds(mapBounds);
        }
    }

    /**
     * @return True if the activity is currently displaying a route
     */
    public boolean isRouteMode() {
        return mapPanelMode == 2;
    }

    public void setSelection(ResultCallback callback, int mode, int[] args) {
        resultCallback = callback;
        selectionMode = mode;
        selectionArgs = args;

        // Only args of exactly {1} turn off point picking and drop the place marker command; any
        // other args keep both.
        if (args != null && args.length == 1 && args[0] == 1) {
            mapController.setPointPickingEnabled(false);
            removeCommand(placeMarkerCommand);
        }
    }

    @Override
    public void onSelect(Location2 s, boolean longClick) {
        if (longClick) {
            if (resultCallback != null) {
                resultCallback.onResult(s, selectionMode);
            } else if (talnolorContext.getConfig().isMapFlyoutUsed()) {
                showStationFlyout(s);
            } else {
                LocationInfoScreen.start(talnolorContext, s, this);
            }
        } else if (s != selectionLayer.getSelectedStation()) {
            selectionLayer.setSelectedStation(null);
        }
    }

    @Override
    public void onDeselected() {
        if (selectionLayer != null) {
            selectionLayer.setSelectedStation(null);
        }
        setupToolbar();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCameraChanged(int y, int x, float zoom, float rotation, float tilt) {
        // Each camera change shows the zoom buttons and pushes their hide timer back, unless
        // MAP_DISABLE_ZOOM_BUTTONS is true.
        if (!talnolorContext.getConfig().getBoolean("MAP_DISABLE_ZOOM_BUTTONS", false)) {
            zoomButtonsLayout.setVisibility(View.VISIBLE);
            showZoomButtons();
        }

        if (loading || zoom < 14) {
            stationsButton.setColorFilter(dstOutFilter);
        } else {
            stationsButton.setColorFilter(dstFilter);
        }

        stationsButton.setEnabled(!loading && zoom >= 14);
        for (MapLayer panel : layers) {
            panel.onViewChanged(y, x, zoom, rotation, tilt);
        }

        // Highlighted stops are clickable only from zoom 12 upward.
        for (Location2 stop : highlightedStops) {
            mapController.setLocationClickable(stop, zoom >= 12);
        }

        // The arrow shows only while a route is shown, the arrow is not disabled, and the map is
        // rotated or tilted; it points opposite the rotation.
        if (mapController.isShowingRoute() && arrowView != null) {
            if (arrowDisabled || (rotation == 0 && tilt == 0)) {
                arrowView.setVisibility(View.GONE);
            } else {
                if (!arrowDisabled) {
                    arrowView.setVisibility(View.VISIBLE);
                    arrowView.setOrientation(-rotation);
                }
            }
        }

        // The cast drops the fraction: with a limit of 17, zoom 17.6 is left alone and 18.2 is set
        // back to 17.
        if ((int) zoom > maxZoomLevel) {
            mapController.setZoom(maxZoomLevel);
        }

        // This check reads the controller's zoom after the clamp above, not the zoom argument.
        if (nearbyButtonEnabled && mapController.getZoom() < 14) {
            stationsLayer.reload();
        }
    }

    @Override
    public void onCountChanged(int count) {
        zoomButtonsLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Cancels any pending timer and starts a new 5000 ms one, so frequent camera changes keep
     * pushing the hide back.
     */
    final void showZoomButtons() {
        if (zoomHideTimer != null) {
            zoomHideTimer.cancel();
        }

        final DelayedTask task = new DelayedTask(talnolorContext, this);
        zoomHideTimer = new Timer();
        zoomHideTimer.schedule(task, 5000);
    }

    @SuppressWarnings("SameParameterValue")
    public void setMargins(int left, int top, int right, int bottom) {
        if (layoutEnabled) {
            leftMargin = left;
            topMargin = top;
            rightMargin = right;
            bottomMargin = bottom;
            if (mapBar != null && mapBar.getLayoutParams() != null) {
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(mapBar.getLayoutParams());
                lp.setMargins(left, top, right, bottom);
                mapBar.setLayoutParams(lp);
            }

            if (flyout != null && flyout.getContentView().getLayoutParams() != null) {
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(flyout.getContentView().getLayoutParams());
                if (talnolorContext.getTalnolorApp().getResources().getConfiguration().orientation ==
                        Configuration.ORIENTATION_LANDSCAPE) {
                    lp.setMargins(left, top, right, bottom);
                } else {
                    lp.setMargins(0, 0, 0, 0);
                }
                flyout.getContentView().setLayoutParams(lp);
            }

            if (mapController != null) {
                mapController.setPadding(left, top, right, bottom);
            }
        }
    }

    @Override
    public void onSubFragmentChanged(TalnolorFragment f) {
        if (f != this) {
            super.onSubFragmentChanged(f);
            attachToDialog().onSubFragmentChanged(f);
        }
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Only when both restoreState and loading are set does it ask the controller for its state
     * again.
     */
    public void restoreMapState() {
        if (restoreState && loading) {
            mapController.getSavedState(true);
        }
    }

    /**
     * For type 98 at (0, 0), the current position supplies the coordinates; if there is no known
     * position, nothing is shown. A location outside the allowed area shows an info box instead
     * of being selected.
     */
    public void showStopAt(Location2 stop, float scale) {
        if (stop.getType() == (short) 98) {
            if (stop.getY() == 0 && stop.getX() == 0) {
                MapPoint point = mapController.getCurrentPosition();
                if (point != null) {
                    stop.setX(point.getY());
                    stop.setY(point.getX());
                }
            }

            // Coordinates still at 0, 0 mean there was no known position, and the stop is left
            // unshown.
            if (stop.getY() != 0 || stop.getX() != 0) {
                if (isWithinAllowedArea(new MapPoint(stop.getY(), stop.getX(), (short) 0, null, null))) {
                    selectionLayer.setShowStations(true);
                    selectionLayer.setSelectedStation(stop);
                    if (AppTools.disabled) {
                        selectionLayer.centerOnSelected();
                    }
                    selectionLayer.centerOnSelected();
                } else {
                    showInfoBox(ResourceStrings
                            .get("MAP_AREA_OUTSIDE_BOUNDS"));
                }
            }
        } else {
            if (isWithinAllowedArea(new MapPoint(stop.getY(), stop.getX(), (short) 0, null, null))) {
                selectionLayer.setShowStations(true);
                selectionLayer.setSelectedStation(stop);
                if (AppTools.disabled) {
                    selectionLayer.centerOnSelected();
                }
                selectionLayer.centerOnSelected();
            } else {
                showInfoBox(ResourceStrings.get("MAP_AREA_OUTSIDE_BOUNDS"));
            }
        }
    }

    @Override
    public void onStateChanged(boolean started, int stopCount) {
    }

    /**
     * While startHidden with a click listener, any map click counts as a tap on the backdrop. Otherwise
     * the layers are told, unless the flyout is attached to a dialog.
     */
    @Override
    public void onMapClicked(int y, int x) {
        // Check whether the user clicked on the dialog backdrop
        if (startHidden && mapClickListener != null) {
            mapClickListener.onClick(rootLayout);
        } else if (flyout == null || !flyout.attachToDialog()) {
            for (MapLayer layer : layers) {
                layer.onMapClicked(y, x);
            }
        }
    }

    /**
     * Returns a copy made under the lock, so callers can iterate it while markers change.
     */
    public Vector<Location2> getMapItemStops() {
        synchronized (mapItems) {
            Vector<Location2> vectorStations = new Vector<>();
            for (StationMarker station : mapItems) {
                vectorStations.add(station.location);
            }

            return vectorStations;
        }
    }

    /**
     * Copy of the station layer's POIs, or an empty vector before onResume has created that layer.
     */
    public Vector<Location2> getStationStops() {
        final Vector<Location2> vectorStations = new Vector<>();

        if (stationsLayer != null) {
            vectorStations.addAll(stationsLayer.getPois());
        }

        return vectorStations;
    }

    public boolean isSearchActive() {
        return searchActive;
    }

    /**
     * When the controller's zoomTo returns false, the requested zoom is kept in the zoom field.
     * mapBounds is set to two equal points at the location, so a later onResume centres there.
     */
    public void setMapLocation(int y, int x, float zoom, boolean center) {
        if (mapController != null) {
            if (!mapController.zoomTo(x, y, zoom, center)) {
                this.zoom = zoom;
            }
        }

        mapBounds = new MapPoint[] { new MapPoint(x, y, 0, null, null), new MapPoint(x, y, 0, null, null) };
    }

    @Override
    public void onUpdate() {
        setRouteMode(1);
    }

    @Override
    public void onPointPicked(int y, int x) {
        // As in onMapClicked, point picks reach the layers only while no flyout is attached to a
        // dialog.
        if (flyout == null || !flyout.attachToDialog()) {
            for (MapLayer layer : layers) {
                layer.onPointPicked(y, x);
            }
        }
    }

    /**
     * True when the flyout exists and reports it is attached to a dialog.
     */
    public boolean hasActiveOverlay() {
        return attachToDialog() != null && attachToDialog().attachToDialog();
    }

    /**
     * Clears the selection and toolbar state only while the flyout is attached to a dialog.
     */
    public void refreshIfActive() {
        if (hasActiveOverlay()) {
            onDeselected();
        }
    }

    /**
     * Needs stationsLayer, which exists only after onResume.
     */
    public void setStationsEnabled(boolean stationsEnabled) {
        stationsLayer.setFiltered(stationsEnabled);
    }

    protected void zoomToCurrentPosition() {
        mapController.zoomToCurrentPosition();
    }

    /**
     * starts navigation to the passed journey and sets the journey in the navigation engine
     *
     * @param journey  journey for navigation
     * @param resume   if true, resume later
     * @param request  source journey request
     * @param callback callback for notifying when navigation is ended
     */
    public void startNavigation(Connection journey, boolean resume, ConnectionRequest request,
                                ConnectionDetailsScreen callback) {

        // Does nothing without navigation enabled. A journey already shown as a JourneyLayer (same
        // object) is not added again; otherwise it is added without centring. resume is only
        // stored for the next onResume, and the callback is kept for later.
        if (navigationManager != null) {
            boolean shownJourney = false;

            synchronized (overlays) {
                for (int i = 0; i < overlays.size(); i++) {
                    if (overlays.get(i) instanceof JourneyLayer
                            && ((JourneyLayer) overlays.get(i)).getJourney() == journey) {
                        shownJourney = true;
                    }
                }
            }

            if (!shownJourney) {
                showConnection(journey);
            }

            this.resumeNavigation = resume;
            navigationManager.setJourney(journey, request);
            this.navigationCallback = callback;

            if (navigationHeader != null) {
                navigationHeader.setNavigationManager(navigationManager.getEngine());
            }
        }
    }

    /**
     * Removes currentOverlay from the map and the list and clears the field; with cancelNavigation
     * the tracker is cancelled with the silent flag. The preview refresh hides the swipe view when
     * no other JourneyLayer remains.
     */
    private void closeOverlay(final boolean cancelNavigation, boolean silent) {
        mapController.removeOverlay(currentOverlay);
        overlays.remove(currentOverlay);
        currentOverlay = null;
        if (cancelNavigation) {
            ConnectionTracker.getInstance(talnolorContext).cancel(silent);
        }
        refreshNavigationPreview();
        setPanoTourVisible(false);
    }

    /**
     * The first path name becomes the page and later ones numbered query values. For base "base/"
     * and path names a, b, c: "base/a.html?", then "0=b&", then "1=c&", and the trailing & is cut,
     * giving "base/a.html?0=b&1=c". With one path name the URL ends in "?". null when there is no
     * indoor base URL or no path name.
     */
    String findPanoUrl(Connection journey) {
        String url = null;

        if (stationPlanLayer != null && stationPlanLayer.getIndoorMap() != null && stationPlanLayer.getIndoorMap().panoBaseUrl != null) {
            int index = 0;
            String baseUrl = stationPlanLayer.getIndoorMap().panoBaseUrl;

            for (int i = 0; i < journey.getSectionCount(); i++) {
                Leg l = journey.getSection(i);
                if (l instanceof ConnectionSection) {
                    ConnectionSection cs = (ConnectionSection) l;
                    for (Location2 pp : cs.getPolyPoints()) {
                        if (pp.getPathName() != null) {
                            String pathName = pp.getPathName();

                            if (url == null) {
                                url = baseUrl + pathName + ".html?";
                            } else {
                                url += "" + index + "=" + pathName + "&";
                                index++;
                            }
                        }
                    }
                }
            }

            if (url != null && url.endsWith("&")) {
                url = url.substring(0, url.length() - 1);
            }
        }

        return url;
    }

    /**
     * Disabling hides the arrow at once. Enabling only clears the flag; onCameraChanged shows the
     * arrow on the next camera change.
     */
    public void setArrowDisabled(boolean arrowDisabled) {
        if (arrowDisabled) {
            if (arrowView != null) {
                arrowView.setVisibility(View.GONE);
            }
        }

        this.arrowDisabled = arrowDisabled;
    }

    @Nullable
    @Override
    public IndoorMap getIndoorMap() {
        // null when there is no station plan layer, it is unavailable, or its map counts as empty.
        return stationPlanLayer == null || !stationPlanLayer.isAvailable() || stationPlanLayer.isEmptyMap(stationPlanLayer.getIndoorMap())
                ? null
                : stationPlanLayer.getIndoorMap();
    }

    /**
     * Only overlays that are IndoorLayer instances reload; others are untouched.
     */
    public void reloadIndoorLayers() {
        for (AbstractLayer overlay : overlays) {
            if (overlay instanceof IndoorLayer) {
                overlay.reload();
            }
        }
    }
}
