/*
 * Dispatches a click on a details row by the type of data the adapter holds for the clicked view.
 * A Journey goes to showPendingConnection, and a Location2 opens the station table. A GisLocation
 * starts an indoor route or, failing that, opens a map framed on the route. Data of any other
 * type, or null, is ignored because every instanceof test fails.
 */
package de.talnolor.ui.planner.connection;

import android.view.View;
import android.view.ViewGroup;

import de.talnolor.data.GeoPoint;
import de.talnolor.data.GisLocation;
import de.talnolor.data.Journey;
import de.talnolor.data.Location2;
import de.talnolor.maps.camera.CameraBuilder;
import de.talnolor.maps.fragment2.MapFragment;
import de.talnolor.ui.view.ItemClickListener;

/**
 * Opens the matching screen for a clicked item of the connection details
 */
class ItemClickHandler implements ItemClickListener {
    final ConnectionDetailsScreen planner;

    ItemClickHandler(ConnectionDetailsScreen c) {
        this.planner = c;
    }

    @Override
    public void onItemClick(ViewGroup parent, View child, int position) {
        Object viewData = planner.connectionAdapter.getItemData(child);
        // The tests run in this order, so data matching several types takes the first matching
        // branch.
        if (viewData instanceof Journey) {
            showStop((Journey) viewData);
        } else if (viewData instanceof GisLocation) {
            showRoute((GisLocation) viewData);
        } else if (viewData instanceof Location2) {
            showLocation((Location2) viewData);
        }
    }

    private void showStop(final Journey journey) {
        planner.showPendingConnection(journey);
    }

    private void showRoute(final GisLocation gisLocation) {
        // The map fallback is built only when startIndoorRoute returns false.
        if (!planner.startIndoorRoute(gisLocation)) {
            MapFragment mapView = new MapFragment(planner.talnolorContext, planner);
            mapView.addStation(planner.connection);
            // The camera fits all route points when there are any; otherwise it frames just the
            // start and end coordinates.
            if (gisLocation.hasPoints() && !gisLocation.getPoints().isEmpty()) {
                GeoPoint[] waypoints = gisLocation.getPoints().toArray(new GeoPoint[gisLocation.getPoints().size()]);
                mapView.moveCamera(new CameraBuilder().setPoints(waypoints));
            } else {
                mapView.moveCamera(new CameraBuilder().setPoints(
                        gisLocation.getStart().getLocation().getCoordinates(),
                        gisLocation.getEnd().getLocation().getCoordinates()));
            }

            planner.talnolorContext.getTalnolorApp().showScreen(mapView, planner, 7);
        }
    }

    private void showLocation(final Location2 location) {
        planner.showStationTable(location);
    }
}
