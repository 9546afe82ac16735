/*
 * Rebuilds the map contents through the MapScreen's controller. It adds every overlay, shows each
 * route entry and turns labelled, named route points into station markers. Then it places a marker
 * for every station item and records the highlighted ones. Finally it sets the route mode and, if
 * the selection layer is running, centres on the selection and stops that layer. The overlays and
 * mapItems collections are locked while they are walked and extended.
 */
package de.talnolor.android.map2;

import android.graphics.Bitmap;

import de.talnolor.data.Location2;
import de.talnolor.framework.AppTools;
import de.talnolor.maps.hint.AbstractLayer;
import de.talnolor.util.StationIconFactory;

class RefreshOverlaysRunnable implements Runnable
{
    final MapScreen mapView;

    RefreshOverlaysRunnable(MapScreen mapView)
    {
        this.mapView = mapView;
    }

    /**
     * Linear scan using equals. It keeps a route stop that is already in mapItems from getting a
     * second marker, including one added earlier in the same run.
     */
    private boolean containsLocation(Location2 l)
    {
        for (StationMarker m : mapView.mapItems)
        {
            if (l.equals(m.location))
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public void run()
    {
        // Every overlay layer is drawn first; the route entries below are drawn after them.
        synchronized (mapView.overlays)
        {
            for (AbstractLayer ov : mapView.overlays)
            {
                mapView.mapController.addOverlay(ov);
            }
        }
        synchronized (mapView.mapItems)
        {
            for (MapItemKey key : mapView.routeEntries)
            {
                mapView.mapController.showItem(key);

                for (MapPoint p : key.getPoints())
                {
                    if (p.hasLabel())
                    {
                        Location2 l = p.toLocation();
                        // Points with a null or empty name get no marker.
                        if (l.getName() != null && l.getName().length() > 0
                                && !containsLocation(l))
                        {
                            StationMarker m = new StationMarker(mapView, l,
                                    p.icon, p.icon == null);
                            mapView.mapItems.add(m);
                        }
                    }
                }
            }
        }
        // Route mode is 1 when at least one route entry exists, otherwise 0.
        mapView.setRouteMode(!mapView.routeEntries.isEmpty() ? 1 : 0);
        // highlightedStops is cleared and refilled below, so it holds only the stops highlighted
        // in this run.
        mapView.highlightedStops.clear();
        // Walks an array copy of mapItems, taken after the lock above is released.
        for (StationMarker m : mapView.mapItems.toArray(new StationMarker[0]))
        {
            // Highlighted markers use the stop circle. Others use their own icon, or one built
            // from the location when the icon is null.
            Bitmap b = m.highlighted ? MapScreen.stopCircleBitmap
                    : m.icon;
            if (b == null)
            {
                b = new StationIconFactory(mapView.getActivity(),
                        m.location).getBitmap3();
            }

            mapView.mapController.addLocationMarker(m.location, b,
                    m.highlighted);

            if (m.highlighted)
            {
                mapView.highlightedStops.addElement(m.location);
            }
        }
        // The selected station is cleared only when AppTools.disabled is false. Centring and
        // stopping happen in both cases.
        if (mapView.selectionLayer.isStarted())
        {
            if (!AppTools.disabled)
            {
                mapView.selectionLayer.setSelectedStation(null);
            }
            mapView.selectionLayer.centerOnSelected();
            mapView.selectionLayer.stop();
        }
    }
}
