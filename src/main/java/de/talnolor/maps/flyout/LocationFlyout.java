/*
 * Builds the flyout shown for a selected map location. The constructor first inflates a footer of
 * action buttons. It then picks one kind of content: a data grid from the location's remarks, a
 * WebView for a URL, or a departure table fragment for type 1 locations. Last, it inflates the
 * header. All footer buttons share one LocationFlyoutClickListener, which calls back into
 * showStationTable, showReachability and showConnection. The show and hide hooks load and blank
 * the WebView, start the departure refresh once, and swap the expand and collapse icons. The
 * active-change and dismiss hooks take down any reachability overlay this flyout opened.
 */
package de.talnolor.maps.flyout;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.ConnectionGrid;
import de.talnolor.data.DateTime;
import de.talnolor.data.Location2;
import de.talnolor.data.h.search.ConnectionRequest;
import de.talnolor.data.search.stationtable.RequestData;
import de.talnolor.fetch.UrlBuilder;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.framework.LocationHeadingTracker;
import de.talnolor.main.StationHistory;
import de.talnolor.maps.fragment2.MapFragment;
import de.talnolor.maps.reachability.ReachabilityLayer;
import de.talnolor.ui.planner.connection.ConnectionRequestFragment;
import de.talnolor.ui.stationtable.overview.StationTableScreen;
import de.talnolor.ui.stationtable.view.StationTableFragment;
import de.talnolor.ui.view.ArrowView;
import de.talnolor.ui.view.DynamicDataGridLayout;
import de.talnolor.util.MobilityMapUtils;
import de.talnolor.util.StationIconFactory;
import de.talnolor.util.TextFormatter;

import java.util.List;

public class LocationFlyout extends Flyout {

    /**
     * These two fields are package-private because LocationFlyoutClickListener reads them
     * directly.
     */
    final Location2 location;
    final MapFragment mapManager;

    private final AppEnvironment parent;

    private View headerView;
    private View footerView;
    private WebView webView;
    private String url;
    /**
     * Set only in initContent, when neither remarks nor a web URL give content; hasContent and
     * onShow read it.
     */
    private StationTableFragment departureFragment;

    /**
     * Created lazily by showReachability and dropped only when its hide() returns true.
     */
    private ReachabilityLayer reachabilityLayer;

    private DynamicDataGridLayout dataGridLayout;

    private ImageView expandIcon;
    private ImageView collapseIcon;

    /**
     * Makes sure the departure table is refreshed on the first onShow only.
     */
    private boolean departuresLoaded;

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * initFooter registers it.
     */
    private View.OnClickListener clickListener = new LocationFlyoutClickListener(this);

    public LocationFlyout(AppEnvironment parent, @NonNull Location2 location, @NonNull MapFragment mapManager) {
        super(parent.getContext());
        this.parent = parent;
        this.location = location;
        this.mapManager = mapManager;

        // initContent must run before initHeader, because the header's expand icon depends on
        // hasContent, which checks the departureFragment that initContent sets.
        initFooter();
        initContent();
        initHeader();
    }

    /**
     * Details (distance, arrow, product lines and most footer actions) need type 98 or a raw id;
     * any other location shows only its name and icon.
     */
    private boolean hasDetails() {
        return location.getType() == 98 || location.getRawId() != null;
    }

    private void initHeader() {
        headerView = View.inflate(parent.getContext(), R.layout.haf_flyout_mobilitymap_location_header, null);

        TextView nameView = headerView.findViewById(R.id.text_map_flyout_mobilitymap_loc_name);
        if (nameView != null) {
            nameView.setText(location.getName());
        }

        ImageView imageView = headerView.findViewById(R.id.image_map_flyout_mobilitymap_loc_icon);
        if (imageView != null) {
            StationIconFactory iconFactory = new StationIconFactory(parent.getContext(), location);
            Drawable drawable = iconFactory.getIconForZoom(14);
            imageView.setImageDrawable(drawable);
        }

        // One tracker feeds both the distance text and the arrow heading below.
        LocationHeadingTracker tracker = new LocationHeadingTracker(parent);
        TextView textView = headerView.findViewById(R.id.text_map_flyout_mobilitymap_loc_distance);
        if (textView != null) {
            if (hasDetails()) {
                tracker.updatePosition(location);
                tracker.updatePosition(location);

                // Distance is shown only when a position is known and the location is outside the
                // tracker's range; otherwise the text is blanked but the view stays. The cast
                // truncates, so 1234.9 becomes 1234.
                if (!tracker.isLocationUnavailable() && !tracker.isWithinRange()) {
                    int distance = (int) tracker.getDistance();
                    textView.setText(TextFormatter.formatDistance(parent.getContext(), distance));
                } else {
                    textView.setText("");
                }
            } else {
                textView.setVisibility(View.GONE);
            }
        }

        ArrowView arrowView = headerView.findViewById(R.id.arrow_item);
        if (arrowView != null) {
            if (hasDetails()) {
                // A default rotation gives no usable heading, so the arrow is hidden while the
                // view itself stays.
                if (tracker.isRotationDefault()) {
                    arrowView.setArrowVisible(false);
                } else {
                    arrowView.setArrowVisible(true);
                    arrowView.setOrientation(tracker.getHeading());
                }
            } else {
                arrowView.setVisibility(View.GONE);
            }
        }

        expandIcon = headerView.findViewById(R.id.image_map_flyout_mobilitymap_expand);
        // Neither expandIcon nor collapseIcon is null-checked, so the header layout must contain
        // both.
        if (!hasContent()) {
            expandIcon.setVisibility(View.GONE);
        }

        collapseIcon = headerView.findViewById(R.id.image_map_flyout_mobilitymap_collapse);
        // The collapse icon starts hidden; onShow and onHide swap it with the expand icon.
        collapseIcon.setVisibility(View.GONE);

        LinearLayout prodLineScroll = headerView.findViewById(R.id.scroll_map_flyout_mobilitymap_loc_prod_lines);
        if (prodLineScroll != null) {
            // Product lines appear only for detailed type 1 locations with at least one product.
            if (hasDetails() && location.getType() == 1
                    && location.getProducts().size() > 0) {
                MobilityMapUtils.measureProductLines(location,
                        parent.getContext(), prodLineScroll);
            } else {
                prodLineScroll.setVisibility(View.GONE);
            }
        }
    }

    private void initFooter() {
        footerView = View.inflate(parent.getContext(), R.layout.haf_flyout_mobilitymap_location_footer, null);
        View button = footerView.findViewById(R.id.button_map_flyout_mobilitymap_close);
        if (button != null) {
            button.setOnClickListener(clickListener);
        }
        button = footerView.findViewById(R.id.button_map_flyout_mobilitymap_stboard);
        if (button != null) {
            // INVISIBLE keeps the button's space in the layout, unlike GONE.
            if (location.getType() == 1 && hasDetails()) {
                button.setOnClickListener(clickListener);
            } else {
                button.setVisibility(View.INVISIBLE);
            }
        }
        // The reachability button is removed when the map config has no reachability settings;
        // this lookup has no null check, so the footer layout must contain that button.
        if (mapManager.attachToDialog().getReachability() == null) {
            footerView.findViewById(R.id.button_map_flyout_mobilitymap_reachability)
                    .setVisibility(View.GONE);
        }
        // The reachability, as-destination and as-start buttons only work for locations with
        // details; otherwise they are made invisible.
        for (int buttonId : new int[]{R.id.button_map_flyout_mobilitymap_reachability, R.id.button_map_flyout_mobilitymap_as_destination, R.id.button_map_flyout_mobilitymap_as_start}) {
            button = footerView.findViewById(buttonId);
            if (button != null) {
                if (hasDetails()) {
                    button.setOnClickListener(clickListener);
                } else {
                    button.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    private void initContent() {
        // Init DataGrid-View
        if (location.getRemarks() != null && !location.getRemarks().isEmpty()) {
            initDataGrid();
        }
        // Without a DataGrid show a web page, or the station table for a station
        else if (!initWebView()) {
            if (location.getType() == 1) {
                RequestData requestData = new RequestData(location, new DateTime(), true);
                departureFragment = new StationTableFragment(parent, mapManager, mapManager, requestData);
                // The table starts in a loading state; its data is fetched on the first onShow.
                departureFragment.setLoading2(true);
                // Unless persistent settings are enabled, setShowDate takes
                // STATION_FLYOUT_GROUPED_DEPARTURES (default true) and setShowInfo takes
                // STATION_FLYOUT_COUNTDOWN_DEPARTURES (default false).
                if (!AppConfig.getInstance2().getBoolean("STATION_FLYOUT_USE_PERSISTENT_SETTINGS", false)) {
                    departureFragment.setShowDate(AppConfig.getInstance2().getBoolean("STATION_FLYOUT_GROUPED_DEPARTURES", true));
                    departureFragment.setShowInfo(AppConfig.getInstance2().getBoolean("STATION_FLYOUT_COUNTDOWN_DEPARTURES", false));
                }
            }
        }
    }

    // Init DataGrid-View
    private void initDataGrid() {
        // Each non-empty remarks list overwrites the choice, so the grid shows the first entry of
        // the last non-empty list in the map's iteration order. If every list is empty, no grid is
        // built and getContentView returns null.
        ConnectionGrid connectionGrid = null;
        for (List<ConnectionGrid> list : location.getRemarks().values()) {
            if (!list.isEmpty()) {
                connectionGrid = list.get(0);
            }
        }
        // Init DataGrid-View with the dataGrid
        if (connectionGrid != null) {
            dataGridLayout = new DynamicDataGridLayout(parent.getContext());
            dataGridLayout.setDataGrid(connectionGrid);
        }
    }

    // Init the WebView if possible.
    @SuppressLint("SetJavaScriptEnabled")
    private boolean initWebView() {
        // The location's full name serves as the page URL; only when it is empty does a type 1
        // location fall back to the STBOARD_WEBVIEW template.
        url = location.getFullName();
        if (TextUtils.isEmpty(url) && location.getType() == 1
                && AppConfig.getInstance2().has("STBOARD_WEBVIEW")) {
            url = AppConfig.getInstance2().getString("STBOARD_WEBVIEW", "");
            if (!TextUtils.isEmpty(url)) {
                // The ${input} placeholder becomes the numeric id before localizing; for example,
                // id 8000105 turns station=${input} into station=8000105.
                url = url.replace("${input}", "" + location.getNumericId());
                url = UrlBuilder.localizeUrl(parent.getContext(), url);
            }
        }

        if (!TextUtils.isEmpty(url)) {
            webView = new WebView(parent.getContext());
            webView.getSettings().setJavaScriptEnabled(true);
            // Start with a blank page.
            webView.loadUrl("about:blank");
            // Returning true tells initContent that web content exists; the real page is loaded in
            // onShow.
            return true;
        }

        return false;
    }

    private boolean hasContent() {
        // Mirrors initContent's choices to decide whether the header offers an expand icon; a
        // configured STBOARD_WEBVIEW key counts even if its value turns out empty.
        return ((location.getRemarks() != null && !location.getRemarks().isEmpty())
                || !TextUtils.isEmpty(location.getFullName())
                || (location.getType() == 1 && AppConfig.getInstance2()
                .has("STBOARD_WEBVIEW")) || departureFragment != null);
    }

    @Override
    @NonNull
    public View getHeaderView() {
        return headerView;
    }

    @Override
    public View getContentView() {
        // The data grid takes precedence. The result is null when neither a grid nor a WebView was
        // built, as when a departure fragment is used instead.
        return dataGridLayout != null ? dataGridLayout : webView;
    }

    @Override
    public Fragment getFragment() {
        return departureFragment;
    }

    @Override
    public View getFooterView() {
        return footerView;
    }

    @Override
    public void onActiveChanged(boolean active) {
        super.onActiveChanged(active);
        // hide() returns false once after the overlay has attached itself to the map, so the layer
        // survives that call; only a later true result drops the reference.
        if (reachabilityLayer != null && reachabilityLayer.hide()) {
            reachabilityLayer = null;
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        // The WebView reloads its URL on every show, whereas departures refresh only the first
        // time.
        if (webView != null && !TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        } else if (departureFragment != null && !departuresLoaded) {
            departuresLoaded = true;
            departureFragment.refreshIfNeeded();
        }
        expandIcon.setVisibility(View.GONE);
        collapseIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHide() {
        super.onHide();
        if (webView != null) {
            // Blanking the page on hide means the next onShow loads it fresh.
            webView.loadUrl("about:blank");
        }
        // Without content, the expand icon stays hidden after the flyout collapses.
        if (hasContent()) {
            expandIcon.setVisibility(View.VISIBLE);
            collapseIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        if (reachabilityLayer != null && reachabilityLayer.hide()) {
            reachabilityLayer = null;
        }
    }

    final void showStationTable(boolean saveStation) {

        // Type 102 locations open the table without being stored in the station history.
        if (saveStation && location.getType() != 102) {
            StationHistory.saveStation(parent.getContext(), location);
        }


        // The table is requested for the current time and shown on top of the app's current top
        // fragment.
        RequestData requestData = new RequestData(location, new DateTime(), true);
        TalnolorFragment fragment = parent.getTalnolorApp().getTopFragment(true);
        StationTableScreen screen = StationTableScreen.createScreen(parent, fragment, requestData);
        screen.attachToDialog();
        parent.getTalnolorApp().showScreen(screen, fragment, 7);
    }

    final void showReachability() {
        // Repeated taps reuse one layer, so a new calculation swaps out the previous tile provider
        // rather than adding a second overlay.
        if (reachabilityLayer == null) {
            reachabilityLayer = new ReachabilityLayer(context, mapManager);
        }
        reachabilityLayer.calculateReachability(location);
    }

    final void showConnection(Location2 start, Location2 dest) {

        // Exactly one of start and dest is expected; if both are given, start wins. This local
        // shadows the location field.
        Location2 location = start == null ? dest : start;
        if (location != null) {
            // Only locations with a raw id and nonzero coordinates go into the station history.
            if (location.getRawId() != null && location.getX() != 0 && location.getY() != 0) {
                StationHistory.saveStation(parent.getContext(), location);
            }

            ConnectionRequestFragment fragment =
                    new ConnectionRequestFragment(parent);
            ConnectionRequest connectionRequest = fragment.getConnectionRequest();
            // setRequestAt gets 200 when the location becomes the start and 100 when it becomes
            // the destination; if both arguments are null, nothing happens.
            int indexDest = 200;
            if (start != null) {
                connectionRequest.setStart(location);
            } else if (dest != null) {
                connectionRequest.setDestination(location);
                indexDest = 100;
            }

            fragment.setRequestAt(connectionRequest, indexDest);

            parent.getTalnolorApp().pushScreen(fragment, null, "connection", 12);
        }
    }
}
