/*
 * Moves the map to the part of a connection picked in a navigation list, stopping a running
 * navigation first. Type 0 shows the whole connection as a journey overlay. Otherwise the chosen
 * leg decides the view: Journey legs zoom to their shape points, their two end points or their
 * arrival, while GisLocation legs zoom to their ends, their points with the ends added, their
 * arrival, or the slice of points belonging to one path point. onItemChanged behaves exactly like
 * onItemSelected.
 */
package de.talnolor.android.map2;

import de.talnolor.data.Connection;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.GisLocation;
import de.talnolor.data.Journey;
import de.talnolor.data.Leg;
import de.talnolor.data.Location2;
import de.talnolor.data.PathPoint;
import de.talnolor.maps.hint.JourneyLayer;
import de.talnolor.maps.RoutePolyline;
import de.talnolor.ui.view.NavigationItemListener;

import java.util.Collections;
import java.util.List;
import java.util.Vector;

class MapItemClickListener implements NavigationItemListener {

    final MapScreen map;

    MapItemClickListener(MapScreen map) {
        this.map = map;
    }

    @Override public void onItemSelected(int type, Connection connection, int legIndex, int pointIndex, boolean wholeTrip) {
        if (map.navigationManager != null && map.navigationManager.isStarted()) {
            map.navigationManager.stop();
        }

        Leg leg = connection.getLeg(legIndex);
        // Type 0 ignores legIndex, pointIndex and wholeTrip, though the leg is still fetched
        // above.
        if (type == 0) {
            map.showConnectionOverlay(new JourneyLayer(map.talnolorContext, connection, map).getJourney(), true);
        }
        else if (leg instanceof Journey) {
            if (wholeTrip) {
                MapPoint[] points;
                if (leg.hasPoints()) {
                    points = new MapPoint[leg.getPoints().size()];
                    for (int i = 0; i < points.length; i++) {
                        GeoPoint pt = leg.getPoints().elementAt(i);
                        // The geo point's Y goes first, as in the MapPoint(Location2) constructor,
                        // which also stores a location's Y as xCoord; 99 is the priority given to
                        // these points.
                        points[i] = new MapPoint(pt.getY(), pt.getX(), 99, null, null);
                    }
                }
                else {
                    // Without shape points the bounds span only the departure and arrival
                    // locations.
                    points = new MapPoint[] { new MapPoint(leg.getDeparture().getLocation()), new MapPoint(leg.getArrival().getLocation())};
                }

                map.showBoundsAnimated(points, true);
            }
            else {
                Location2 loc = leg.getArrival().getLocation();
                // A single Journey leg centres on its arrival at fixed zoom 17.5, while
                // GisLocation legs below keep the current zoom.
                map.setMapLocation(loc.getX(), loc.getY(), 17.5f, true);
            }
        }
        else if (leg instanceof GisLocation) {
            GisLocation gisLocation = (GisLocation) leg;

            if (!gisLocation.hasPoints()) {
                if (wholeTrip) {
                    map.setBoundsPair(new MapPoint(gisLocation.getDeparture().getLocation()),
                            new MapPoint(gisLocation.getArrival().getLocation()));
                    map.showBoundsAnimated(map.mapBounds, true);
                }
                else {
                    Location2 location = leg.getArrival().getLocation();
                    map.setMapLocation(location.getX(), location.getY(), map.getMapZoom(), true);
                }
            }
            else if (!gisLocation.hasPathPoints()) {
                if (wholeTrip) {
                    Vector<GeoPoint> points = gisLocation.getPoints();
                    // Two extra slots hold departure and arrival around the shape points: with 3
                    // points the array has 5 entries, departure at 0, points at 1 to 3 and arrival
                    // at 4.
                    MapPoint[] mpoints = new MapPoint[2 + points.size()];

                    mpoints[0] = new MapPoint(gisLocation.getDeparture().getLocation());
                    for (int i = 1; i <= points.size(); i++) {
                        GeoPoint point = points.get(i - 1);
                        mpoints[i] = new MapPoint(point.getY(), point.getX(), 99, null, null);
                    }
                    mpoints[mpoints.length - 1] = new MapPoint(gisLocation.getArrival().getLocation());
                    map.showBoundsAnimated(mpoints, true);
                }
                else {
                    Location2 location = leg.getArrival().getLocation();
                    map.setMapLocation(location.getX(), location.getY(), map.getMapZoom(), true);
                }
            }
            else {
                // pointIndex selects a path point, and its index range, widened by one on each
                // side and clamped to the point list, becomes the polyline shown.
                final PathPoint path = gisLocation.getPathPoints().get(pointIndex);

                int start = Math.max(0, path.getStartIndex() - 1);
                // Example over 10 points: start 4 and end 7 give 3 and 8, so points 3 to 7 are
                // shown; start 0 stays 0 and end 9 is capped at 10.
                int end = Math.min(gisLocation.getPoints().size(), path.getEndIndex() + 1);

                // An empty range ends at the next path point, or at the last point
                if (end == 0 || end < start) {
                    if (pointIndex < gisLocation.getPathPoints().size() - 1) {
                        // The end then reaches one past the next path point's start, so a next
                        // start of 12 gives 13, since subList excludes its end.
                        end = gisLocation.getPathPoints().get(pointIndex + 1).getStartIndex() + 1;
                    }
                    else {
                        end = gisLocation.getPoints().size();
                    }
                }

                // subList is a view over the leg's point vector rather than a copy.
                List<GeoPoint> subPoints = gisLocation.getPoints().subList(start, end);
                map.showStationsAnimated(Collections.singletonList(new RoutePolyline(subPoints, 0, 0)), true);
            }
        }
    }

    /**
     * Changes are handled exactly like selections, including stopping a running navigation.
     */
    @Override public void onItemChanged(int type, Connection connection, int legIndex, int pointIndex, boolean wholeTrip) {
        onItemSelected(type, connection, legIndex, pointIndex, wholeTrip);
    }
}
