/*
 * Builds the station information screen and coordinates the helper classes in this package, which
 * reach into its package-private fields. onCreateView inflates the layout once, wires headline,
 * buttons and the products list, and starts DetailLoader on a background thread; a successful load
 * calls refreshAfterFavorite. markResumed starts MapDelayLoader, whose MapCreator stores a preview
 * map in mapView and shows it once the view exists. The container is kept across view recreations
 * and removed from its old parent before it is returned again.
 */
package de.talnolor.ui.location.stationinfo;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.Location2;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.maps.camera.CameraBuilder;
import de.talnolor.maps.fragment2.MapFragment;
import de.talnolor.maps.hint.AbstractLayer;
import de.talnolor.ui.location.products.ProductsAdapter;
import de.talnolor.ui.location.view.LocationHeadlineView;
import de.talnolor.ui.view.CustomListView;
import de.talnolor.util.AndroidUtils;
import de.talnolor.util.FlightPlanUtils;
import de.talnolor.util.TextFormatter;

/**
 * Informations-Screen für Stationen.
 */
public class StationInfoFragment extends TalnolorFragment {
    /**
     * Shared with DetailLoader, which switches its loading state around the request.
     */
    ProductsAdapter productsAdapter;
    /**
     * Stays null unless attachToDialog was called before the first onCreateView; every user checks
     * for null.
     */
    LocationHeadlineView headlineView;
    /**
     * Set by MapCreator; while it is null no map is shown and markResumed schedules its creation.
     */
    MapFragment mapView;
    /**
     * Tells MapCreator whether it may show the map right away.
     */
    boolean viewCreated = false;
    private boolean headlineEnabled;
    /**
     * Inflated once and reused by later onCreateView calls.
     */
    private ViewGroup container;
    TalnolorFragment parentScreen;
    TalnolorFragment fallbackScreen;
    final Location2 location;

    public StationInfoFragment(@NonNull AppEnvironment app, @Nullable TalnolorFragment parentScreen, @Nullable TalnolorFragment fallbackScreen,
                               @NonNull Location2 location) {
        super(app);
        // Without a parent, the screen acts as its own parent for navigation.
        this.parentScreen = parentScreen == null ? this : parentScreen;
        this.fallbackScreen = fallbackScreen;
        setCommandListener(new ScreenListener(this));
        // The stored location is rebuilt from the argument's name and serialized string, while the
        // adapter below receives the argument itself.
        this.location = Location2.parse2(location.getName(), location.toSerializedString());
        productsAdapter = new ProductsAdapter(app, location, new ProductClickHandler(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Only the first call builds and wires the layout, and only then is DetailLoader started.
        if (container == null) {
            container = (ViewGroup) inflater.inflate(R.layout.haf_screen_station_info, parent, false);

            // headlineEnabled is read only here, so attachToDialog has to come before the first
            // view creation.
            if (headlineEnabled) {
                headlineView = (LocationHeadlineView) container.findViewById(R.id.location_head);
            }

            if (headlineView != null) {
                headlineView.setVisibility(View.VISIBLE);
                headlineView.setLocation(this.talnolorContext, location);
                headlineView.setOnFavoriteClickListener(new FavoriteClickListener(this));
            }

            // Hint for user
            TextView textView = (TextView) container.findViewById(R.id.text_note);
            if (textView != null) {
                textView.setText(TextFormatter.buildDefaultNotice(getActivityContext()));
            }

            // Button Set as start and target
            Button startButton = (Button) container.findViewById(R.id.button_location_as_start);
            if (startButton != null) {
                startButton.setOnClickListener(new StartTargetClickListener(this, true));
            }
            Button targetButton = (Button) container.findViewById(R.id.button_location_as_target);
            if (targetButton != null) {
                targetButton.setOnClickListener(new StartTargetClickListener(this, false));
            }

            Button shareButton = (Button) container.findViewById(R.id.button_location_share);
            // Sharing needs both the button and the config switch; otherwise an existing button is
            // hidden.
            if (shareButton != null && AppConfig.getInstance2().isShareEnabled()) {
                shareButton.setOnClickListener(new ShareClickListener(this));
            } else if (shareButton != null) {
                shareButton.setVisibility(View.GONE);
            }

            if (hasProductsContainer()) {
                CustomListView productsView = (CustomListView) container.findViewById(R.id.list_location_products);
                View listContainer = container.findViewById(R.id.list_location_products_container);
                // The list is filled only for locations of type 1; for others the surrounding
                // container is hidden, or the list itself when there is no container.
                if (location.getType() == 1) {
                    productsView.setScrollable(true);
                    productsView.setAdapter(productsAdapter);
                } else if (listContainer != null) {
                    listContainer.setVisibility(View.GONE);
                } else {
                    productsView.setVisibility(View.GONE);
                }
            }

            if (this.location != null) {
                int externalLoc = this.location.getNumericId();
                // The extra button needs type 1, a non-zero numeric id and the VBN_URL_STATIONINFO
                // key, which VbnClickListener reads.
                if (this.location.getType() == 1 && externalLoc != 0 && AppConfig.getInstance2().hasKey("VBN_URL_STATIONINFO")) {
                    Button vbnFeatureButton = (Button) this.container.findViewById(R.id.vbn_button_station_info);
                    if (vbnFeatureButton != null) {
                        vbnFeatureButton.setVisibility(View.VISIBLE);
                        vbnFeatureButton.setOnClickListener(new VbnClickListener(this));
                    }
                }
            }

            updateHeader();
            viewCreated = true;
            if (hasProductsContainer()) {
                // Loading is marked before the thread starts, so the empty view begins in its
                // loading state.
                productsAdapter.setLoading(true);
                new Thread(new DetailLoader(this)).start();
            }
        } else if (container.getParent() != null) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
        // Set again here because the reuse path skips the assignment above.
        viewCreated = true;
        // Shows a map that MapCreator stored while no view existed.
        if (this.mapView != null) {
            showMap();
        }
        // In debug mode the map container is hidden, and showMap does nothing.
        if (AndroidUtils.debugEnabled) {
            hideMap();
        }
        if (FlightPlanUtils.isFlightPlanEnabled()) {
            FlightPlanUtils.bindFlightInfoButtons(container, talnolorContext, parentScreen, location);
        }

        return container;
    }

    /**
     * Checks if the view has a product container (i.e. a products list)
     */
    private boolean hasProductsContainer() {
        // False before the layout is inflated; the presence of the container view, not of the
        // list, decides.
        return container != null && container.findViewById(R.id.list_location_products_container) != null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.viewCreated = false;
    }

    private void hideMap() {
        View mapContainer = this.container.findViewById(R.id.container_map);
        if (mapContainer != null) {
            mapContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Callers must make sure mapView is set, as MapCreator and onCreateView do.
     */
    final void showMap() {
        if (!AndroidUtils.debugEnabled) {
            AbstractLayer stationPoint = mapView.addRoute(location);
            mapView.showMapObject(stationPoint);

            FragmentManager manager = this.getChildFragmentManager();
            // commitAllowingStateLoss lets the commit go through even after the state was saved,
            // and executing the pending transactions at once attaches the map before the progress
            // indicator is hidden.
            manager.beginTransaction()
                    .disallowAddToBackStack()
                    .replace(R.id.fragment_map, mapView)
                    .commitAllowingStateLoss();
            manager.executePendingTransactions();

            hideMapProgress();
        }
    }

    private void hideMapProgress() {
        View progress = this.container.findViewById(R.id.progress_map_init);
        if (progress != null) {
            progress.setVisibility(View.GONE);
        }
    }

    @Override
    public void markResumed() {
        super.markResumed();
        updateHeader();
        // Only when no map exists yet; each such call starts its own loader thread.
        if (!AndroidUtils.debugEnabled && this.mapView == null) {
            new Thread(new MapDelayLoader(this)).start();
        }
    }

    /**
     * Aktualisiert den Favoritenstatus im Header
     */
    private void updateHeader() {
        // Posting to the UI thread lets DetailLoader's background thread call this through
        // refreshAfterFavorite.
        this.talnolorContext.getTalnolorApp().runOnUiThread(new FavoriteRefresher(this));
    }

    @Override
    public boolean handleMapTap(MapFragment mapFragment) {
        // Every tap animates the camera to the station's coordinates, and the method returns true
        // for every tap.
        mapFragment.moveCamera(new CameraBuilder()
                .setAnimated(true)
                .setPoints(new GeoPoint[]{this.location.getCoordinates()}));
        return true;
    }

    /**
     * Runs on DetailLoader's thread after a successful request; setLocation rebuilds the groups
     * and the name width before the list is refreshed.
     */
    final void refreshAfterFavorite() {
        updateHeader();
        if (productsAdapter != null) {
            // Passes the rebuilt location field, not the constructor argument the adapter started
            // with.
            productsAdapter.setLocation(location);
            productsAdapter.refresh();
        }
    }

    /**
     * Must be called before the first onCreateView for the headline to be shown.
     */
    public void attachToDialog() {
        headlineEnabled = true;
    }
}
