/*
 * Fetches stations and POIs for the visible map area on a background thread and posts the combined
 * result to PoiAddTask on the UI thread. A pseudo location built from the map center serves as the
 * query. Unless the layer is filtered, one type-2 request gets the stations in the viewport; then
 * one type-4 request per value in layer.queries adds POIs. The fetcher is published in
 * layer.loader so PoiLayer can cancel it, and a cancelled run posts nothing.
 */
package de.talnolor.android.map2.layer;

import de.talnolor.android.map2.MapPoint;
import de.talnolor.data.DateTime;
import de.talnolor.data.Location2;
import de.talnolor.data.h.options.RequestOptions;
import de.talnolor.fetch.HttpFetcher;
import de.talnolor.framework.MarketUpdatePrompt;
import de.talnolor.framework.ResourceStrings;
import de.talnolor.main.NavigationCommandListener;
import de.talnolor.main.ResponseException;
import de.talnolor.main.StationLookup;

import java.util.Vector;

class PoiSearchTask implements Runnable {
    final PoiLayer layer;
    final MapPoint center;
    final MapPoint[] corners;

    PoiSearchTask(PoiLayer layer, MapPoint center, MapPoint[] corners) {
        this.layer = layer;
        this.center = center;
        this.corners = corners;
    }

    @Override
    public void run() {
        DateTime now = new DateTime();
        // create a pseudo query with the timestamp of now
        String descr = ResourceStrings.getString("ORTUNG") + " " + ResourceStrings.formatDate(now) + " " + ResourceStrings.formatTime(now);
        Location2 query = new Location2(descr);
        // The query's X is taken from the center's Y, and its Y from the center's X.
        query.setX(center.getY());
        query.setY(center.getX());
        query.setType(1);

        Vector<Location2> result = null;
        HttpFetcher f = new HttpFetcher(layer.context.getContext());
        // Published before any request, so a reload or stop that happens in the meantime can
        // cancel this fetch.
        layer.loader = f;
        try {
            Vector<Location2> found;
            // first fetch the stations within the shown viewport
            if (!layer.filtered) {
                // Taking min and max of the two corners gives the bounds in ascending order
                // whatever corner order getVisibleBounds returns; e.g. yCoord values 5 and 2 are
                // passed as 2, then 5.
                found = StationLookup.requestLocations(
                        layer.context.getContext(),
                        f,
                        query,
                        2,
                        "",
                        0,
                        Math.min(corners[0].yCoord, corners[1].yCoord),
                        Math.max(corners[0].yCoord, corners[1].yCoord),
                        Math.min(corners[0].xCoord, corners[1].xCoord),
                        Math.max(corners[0].xCoord, corners[1].xCoord),
                        new RequestOptions());

            } else {
                found = new Vector<Location2>();
            }

            // secondly fetch the poi's
            for (String info : layer.queries.values()) {
                Vector<Location2> stations = StationLookup.requestLocations(
                        layer.context.getContext(),
                        f,
                        query,
                        4,
                        info,
                        0,
                        Math.min(corners[0].yCoord, corners[1].yCoord),
                        Math.max(corners[0].yCoord, corners[1].yCoord),
                        Math.min(corners[0].xCoord, corners[1].xCoord),
                        Math.max(corners[0].xCoord, corners[1].xCoord),
                        new RequestOptions());
                if (stations != null) {
                    found.addAll(stations);
                }
            }
            // A cancelled fetcher leaves result null, so a search that was replaced never touches
            // the markers.
            result = (!f.isCancelled()) ? found : null;

        } catch (ResponseException ex) {
            // A server update notice shows the market update prompt and ends the task. Any other
            // ResponseException or exception leaves result null, and nothing is posted.
            if (MarketUpdatePrompt.noticeCode.equals(ex.getService())) {
                MarketUpdatePrompt.show(layer.context, new NavigationCommandListener(layer.context, layer.mapView, layer.mapView, 9), 0);
                return;
            }

        } catch (Exception ex) {
            // ignore
        }

        // get the stops if available
        if (result != null) {
            layer.context.getTalnolorApp().runOnUiThread(new PoiAddTask(this, result));
        }
    }
}
