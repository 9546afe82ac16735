/*
 * Selects a station or address for a point picked on the map, and keeps one selected station
 * marked and highlighted while the layer is started. A pick looks first for the nearest stop
 * marker on screen, then tries an offline near search, then a background station lookup, then an
 * address lookup. A success from any of these goes through selectStation, which posts its work to
 * the UI thread. setSelectedStation hides the old marker before showing the new one, and start2
 * and stop show and hide the current selection.
 */
package de.talnolor.android.map2.layer;

import android.graphics.Point;

import de.talnolor.android.map2.MapController;
import de.talnolor.android.map2.MapPoint;
import de.talnolor.android.map2.MapScreen;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.Location2;
import de.talnolor.data.offline.OfflineConverters;
import de.talnolor.fetch.HttpFetcher;
import de.talnolor.framework.AppTools;
import de.talnolor.jni.HLibLocation;
import de.talnolor.jni.HLibNearSearch;
import de.talnolor.main.StationLookup;
import de.talnolor.util.StationIconFactory;

import java.util.Vector;

public class TapSearchLayer extends MapLayer {
    /**
     * Station currently marked and highlighted; null when none is selected.
     */
    Location2 selectedStation;
    private boolean showStations;

    public TapSearchLayer(MapScreen mapView, AppEnvironment context, MapController drawer) {
        super(mapView, context, drawer);
    }

    @Override
    public void start2() {
        super.start2();
        showSelectedStation();
    }

    @Override
    public void stop() {
        super.stop();
        hideSelectedStation();
    }

    /**
     * Removes the previous marker and highlight before showing the new station; passing null only
     * clears them.
     */
    public void setSelectedStation(Location2 station) {
        hideSelectedStation();
        selectedStation = station;
        if (station != null) {
            showSelectedStation();
        }
    }

    public void setShowStations(boolean showStations) {
        this.showStations = showStations;
    }

    public boolean isShowStations() {
        return showStations;
    }

    /**
     * Does nothing until the layer is started, and start2 calls it again, so a station set earlier
     * appears then. The station is captured before posting, so a later change of selection does
     * not alter this post.
     */
    private void showSelectedStation() {
        if (!isStarted()) {
            return;
        }
        final Location2 station = selectedStation;
        context.getTalnolorApp().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (station != null) {
                    drawer.addLocationMarker(station, new StationIconFactory(context.getContext(), station).getBitmap3(), false);
                    drawer.highlightLocation(station);
                }
            }
        });
    }

    private void hideSelectedStation() {
        if (selectedStation == null) {
            return;
        }
        final Location2 station = selectedStation;

        /** whether or not the selected station was in the shown station stops list */
        Vector<Location2> shownStations = mapView.getMapItemStops();
        shownStations.addAll(mapView.getStationStops());
        // The comparison uses identity, so an equal but distinct object counts as not shown and
        // its marker is removed.
        boolean found = false;
        for (Location2 s : shownStations) {
            if (s == selectedStation) {
                found = true;
                break;
            }
        }
        final boolean wasFound = found;

        context.getTalnolorApp().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!wasFound) {
                    drawer.removeLocation(station);
                }
                // The highlight is removed in both cases, after any removal.
                drawer.removeHighlight();
            }
        });
    }

    public Location2 getSelectedStation() {
        return selectedStation;
    }

    /**
     * Always zooms to level 14, whatever the current zoom. getY is passed first because this layer
     * stores the map x coordinate in a Location2's Y field.
     */
    public void centerOnSelected() {
        if (selectedStation == null || drawer == null) {
            return;
        }
        drawer.zoomTo(selectedStation.getY(), selectedStation.getX(), 14f, false);
        drawer.selectLocation(selectedStation);
    }

    @Override
    public void onPointPicked(int x, int y) {
        // A value of "1" turns off selection from picked points. Points are picked by the user's
        // long press or marker drag on the map.
        if (!"1".equals(context.getConfig().getString("DONT_SELECT_STATIONS_FROM_MAP"))) {
            findStationAt(x, y, true);
        }
    }

    /**
     * Selects the given station and displays it on the map.
     *
     * @param station
     *     the station to select
     */
    private void selectStation(final Location2 station, final int x, final int y) {
        // Runs on the UI thread, so the lookup threads can call it. When visible bounds are known,
        // a station outside them is replaced by an address lookup for the picked point. Otherwise
        // the station becomes the selection, gets a marker, is selected, and the map pans to it at
        // the current zoom.
        context.getTalnolorApp().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (station != null) {
                    MapPoint[] mp = drawer.getVisibleBounds();
                    if (mp != null) {
                        // The bounding box uses the first two visible-bounds points, so the array
                        // must hold at least two.
                        int x1 = Math.min(mp[0].xCoord, mp[1].xCoord);
                        int x2 = Math.max(mp[0].xCoord, mp[1].xCoord);
                        int y1 = Math.min(mp[0].yCoord, mp[1].yCoord);
                        int y2 = Math.max(mp[0].yCoord, mp[1].yCoord);

                        // A station outside the visible box is not selected. The address of the
                        // original point is looked up instead.
                        if (station.getY() < x1 || station.getY() > x2 || station.getX() < y1 || station.getX() > y2) {
                            searchPlaces(x, y);
                            return;
                        }
                    }

                    setSelectedStation(station);
                    drawer.addLocationMarker(station, new StationIconFactory(context.getContext(), station).getBitmap3(), false);
                    drawer.selectLocation(station);
                    drawer.zoomTo(station.getY(), station.getX(), drawer.getZoom(), true);
                }
            }
        });
    }

    /**
     * Tries each source in turn and stops at the first hit. The sources are stop markers within 30
     * dp, the offline near search below zoom 14, a network station lookup, and finally the address
     * of the point.
     */
    private void findStationAt(int x, int y, boolean isMovedByTouch) {
        Location2 closestLoc = null;
        double dist = Double.MAX_VALUE;
        Point point = drawer.toScreenPoint(x, y);

        Vector<Location2> stops = mapView.getMapItemStops();
        if (!stops.isEmpty()) {
            for (Location2 loc : stops) {
                Point pos = drawer.toScreenPoint(loc.getY(), loc.getX());

                double d = distance(point, pos);
                // The strict comparison keeps the first of equally distant stops. The radius is 30
                // dp, which is 60 pixels at density 2.
                if (d < dist && d < 30 * context.getContext().getResources().getDisplayMetrics().density) {
                    dist = d;
                    closestLoc = loc;
                }
            }
        }

        if (closestLoc != null) {
            selectStation(closestLoc, x, y);
        }
        else {
            // The first result that matches is kept and every earlier one is released; the kept
            // one is released after conversion.
            if (isMovedByTouch && context.getConfig().isNearbySearchEnabled() && drawer.getZoom() < 14) {
                // search nearby station
                HLibLocation nearby = null;
                HLibNearSearch.search(y, x, 0);
                for (int ia = 0; ia < HLibNearSearch.getResultCount(); ia++) {
                    HLibLocation loc = HLibNearSearch.getResult(ia);
                    if (OfflineConverters.isLocationMatch(loc)) {
                        nearby = loc;
                        break;
                    }
                    else {
                        loc.release();
                    }
                }

                if (nearby != null) {
                    closestLoc = OfflineConverters.fromTalnolorLocation(nearby);
                    nearby.release();
                }
                HLibNearSearch.clear();

                if (closestLoc != null) {
                    selectStation(closestLoc, x, y);
                    return;
                }
            }

            // search nearby stops if GIS is not available or the map is zoomed out
            if (isMovedByTouch && (!"1".equals(context.getConfig().getString("GIS_AVAIL")) || drawer.getZoom() < 14)) {
                // The picked x goes into the request's Y field and y into X, matching how this
                // layer reads Location2 coordinates.
                final Location2 request = new Location2("");
                request.setX(y);
                request.setY(x);
                request.setType(1);

                final int stationType = drawer.getZoom() < 14 ? 1 : 0;
                // The lookup runs off the UI thread. Any exception abandons it without a
                // selection, and an empty result falls back to the address lookup.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Vector<Location2> results = null;
                        try {
                            results = StationLookup.requestLocations(context.getContext(), new HttpFetcher(context.getContext()), request, 2, "", stationType);
                        }
                        catch (Exception e) {
                            return;
                        }
                        if (results != null && !results.isEmpty()) {
                            Location2 res = results.firstElement();
                            selectStation(res, x, y);
                        }
                        else {
                            searchPlaces(x, y);
                        }
                    }
                }).start();
            }
            else {
                // An explicit GIS_AVAIL value of "0" ends the search here with no selection at
                // all.
                if (context.getConfig().hasValue("GIS_AVAIL") && context.getConfig().getString("GIS_AVAIL").equals("0")) {
                    return;
                }

                searchPlaces(x, y);
            }
        }
    }

    /**
     * Looks up an address for the point on a background thread and selects it as a type-2
     * location; selectStation still applies its visible-bounds check.
     */
    final void searchPlaces(final int x, final int y) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String address = AppTools.getAddressFromCoords(context, x, y);

                Location2 addressLocation = new Location2(address, y, x);
                addressLocation.setType(2);
                selectStation(addressLocation, x, y);
            }
        }).start();
    }

    /**
     * Euclidean distance in screen pixels; for example, (0,0) to (3,4) gives 5.
     */
    private static double distance(Point p1, Point p2) {
        return Math.sqrt((p1.x - p2.x) * (p1.x - p2.x) + (p1.y - p2.y) * (p1.y - p2.y));
    }

}
