package de.talnolor.framework;

import android.graphics.Bitmap;

import java.util.Vector;

import de.talnolor.android.map2.MapPoint;
import de.talnolor.android.map2.MapScreen;
import de.talnolor.android.map2.MapViewProvider;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.Location2;
import de.talnolor.datetime.callback.ResultCallback;
import de.talnolor.main.LocationListScreen;

public class JourneyMapView extends MapScreen {

    private Location2 position = null;
    private TalnolorFragment screen = null;

    public static JourneyMapView create(AppEnvironment app, TalnolorFragment screen) {
        return new JourneyMapView(app, screen);
    }

    protected JourneyMapView(AppEnvironment app, TalnolorFragment screen) {
        super(app, screen);
        this.screen = screen;
    }

    @Override
    public void addStop(Location2 location) {
        // Stops are drawn without a bitmap.
        addMapItem(location, (Bitmap) null);
    }


    /**
     * Adds some item to the mapview.
     *
     * @param location the location to be added to this view
     * @param bitmap   optional bitmap for displaying the item in the mapview
     */
    @Override
    public void addMapItem(Location2 location, Bitmap bitmap) {
        addMapItemAndNotify(location, bitmap, false);
    }


    /**
     * Checks if location can be displayed on the map
     *
     * @param app      application context
     * @param position the location to check
     */
    public static boolean isPositionValid(AppEnvironment app, Location2 position) {
        return de.talnolor.framework.MapScreen.isAvailable(app, position);
    }

    /**
     * The location this map is about: it is shown as stop and is the place whose own map
     * (site plan) {@link #setRouteMode(int)} looks for.
     */
    public void setLocation(Location2 location) {
        this.position = location;
        if (location != null) {
            addStop(location);
        }
    }

    public boolean loadMapBitmaps() {
        // Same as setRouteMode(0).
        return setRouteMode(0);
    }


    /**
     * Checks the map for the given mode; any failure counts as false
     *
     * @param mode mode passed to the check
     */
    public boolean setRouteMode(int mode) {
        // Any exception from building or checking counts as no map. position is the location given
        // to setLocation (null without one).
        try {
            final de.talnolor.framework.MapScreen component = new de.talnolor.framework.MapScreen(talnolorContext, position, screen);
            return component.hasMap(mode);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Adds the given location and all results of the list screen as stops.
     */
    public void showPositions(LocationListScreen locations, Location2 location2, ResultCallback executor,
                              int timerType, boolean checkIntermediate) {
        // super.addStop bypasses this class's addStop override. The given location goes first,
        // then the list results in order.
        super.addStop(location2);
        super.setSelection(executor, timerType, null);
        Vector result = locations.getResults();
        // A null result list leaves only the single location on the map.
        if (result != null) {
            for (int i = 0; i < result.size(); ++i) {
                Location2 tmpLocation = (Location2) result.elementAt(i);
                super.addStop(tmpLocation);
            }
        }
    }

    /** Shows the configured area (LOCATION_LAT1/2, LOCATION_LON1/2); taps are reported to executor. */
    public void zoomToArea(ResultCallback executor, int type) {
        zoomToBounds(executor, type, null);
    }


    /**
     * Sets the bounds to the area configured by LOCATION_LAT1/LAT2 and LOCATION_LON1/LON2
     *
     * @param executor
     * @param type
     * @param areas
     */
    public void zoomToBounds(ResultCallback executor, int type, int[] areas) {
        // LAT keys feed the "X" variables and LON keys the "Y" variables. Each MapPoint gets
        // latitude first.
        String lowerX = talnolorContext.getConfig().getString("LOCATION_LAT1");
        String upperX = talnolorContext.getConfig().getString("LOCATION_LAT2");
        String lowerY = talnolorContext.getConfig().getString("LOCATION_LON1");
        String upperY = talnolorContext.getConfig().getString("LOCATION_LON2");
        // A missing or non-numeric key throws NumberFormatException here, before the selection or
        // bounds change.
        int lower1 = Integer.parseInt(lowerX);
        int upper1 = Integer.parseInt(upperX);
        int lower2 = Integer.parseInt(lowerY);
        int upper2 = Integer.parseInt(upperY);
        super.setSelection(executor, type, areas);
        int id = 0;
        // Corners are (LAT1, LON1) and (LAT2, LON2), both with id 0.
        super.setBoundsPair(new MapPoint(lower1, lower2, id, null, null), new MapPoint(upper1, upper2, id, null,
                null));
    }


    @Override
    public boolean hasActiveOverlay() {
        // The null check must precede isActive.
        return (this.attachToDialog() != null && this.attachToDialog().attachToDialog());
    }

    @Override
    public void setupToolbar() {
        // The toolbar is set up only while an overlay is active.
        if (this.hasActiveOverlay()) {
            super.setupToolbar();
        }
    }

    public static void createMapBar() {
    }

    @Override
    public void markResumed() {
        super.markResumed();
        // The state is applied on the next pre-draw, once the view has been laid out.
        if (controllerState != null) {
            // apply the state once the view is about to be drawn
            this.getContentView().getViewTreeObserver().
                    addOnPreDrawListener(new MapPreDrawListener(this));
        }
    }


    /**
     * Returns the open source license info of the map provider.
     *
     * @return The provider's license info.
     */
    public static String getOpenSourceLicenseInfo(AppEnvironment app) {
        // Any failure of the provider yields null instead of license info.
        try {
            MapViewProvider provider = MapViewProvider.getInstance();
            return provider.createMapView(app).getOpenSourceLicenseInfo(app);
        } catch (Exception ex) {
            return null;
        }
    }

}
