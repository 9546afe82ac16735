/*
 * Polls on its own thread until stopped, recomputing each marker's position for a reference time
 * and posting a MarkerMoveTask or a StaleMarkerRemoveTask to the controller's handler. Whether a
 * marker stays depends on a box spanned by the first two products, the controller's enabled and
 * exclusive flags, and its product's enabled state. Each pass reads shared state from the
 * LiveMapController, then sleeps for a time derived from zoom and requestDetail.
 */
package de.talnolor.maps.hints;

import de.talnolor.data.DateTime;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.JourneyAccess;
import de.talnolor.maps.marker.MapMarker;
import de.talnolor.maps.pojo.LiveMapProduct;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Thread to refresh markers on the map.
 */
class MarkerRefreshThread implements Runnable {
    /**
     * Volatile so a stop() from another thread is seen; checked before each pass, between markers
     * and before waiting.
     */
    private volatile boolean stopped;
    final LiveMapController manager;

    /**
     * Creates a new map refresh thread.
     * @param manager the owner of the thread
     */
    MarkerRefreshThread(LiveMapController manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        while (!stopped) {
            // Only the first two products are used, as opposite corners; with fewer, no marker is
            // touched this pass but the loop still waits.
            if(manager.products != null && manager.products.length >= 2) {
                // Min/max makes the box independent of corner order, e.g. Y values 50 and 20 give
                // sy 20 and ey 50.
                int sy = Math.min(manager.products[0].getY(), manager.products[1].getY());
                int ey = Math.max(manager.products[0].getY(), manager.products[1].getY());
                int sx = Math.min(manager.products[0].getX(), manager.products[1].getX());
                int ex = Math.max(manager.products[0].getX(), manager.products[1].getX());


                DateTime dateTimeToUse;
                // A set trainData pins the pass to that time; otherwise the current clock is used.
                if(manager.trainData != null){
                    dateTimeToUse = manager.trainData;
                }else{
                    dateTimeToUse = new DateTime();
                }
                long currentTimeInMs = dateTimeToUse.getTimeInMillis();


                Set<Map.Entry<String, MapMarker>> markerSet = manager.markers.entrySet();
                Iterator<Map.Entry<String, MapMarker>> it = markerSet.iterator();
                // One-element holder: findPoint fills pos[0], which is read back as the
                // position index.
                int pos[] = new int[1];

                while (it.hasNext() && !stopped) {
                    Map.Entry<String, MapMarker> entry = it.next();
                    String key = entry.getKey();
                    MapMarker marker = entry.getValue();

                    if (marker != null) {
                        JourneyAccess j = marker.getLocation().getStation();
                        if (key != null) {
                            LiveMapProduct product = marker.getLocation().getProduct();
                            GeoPoint p = j.findPoint(currentTimeInMs, pos, true);
                            int posIndex = pos[0];

                            // A move needs the controller enabled, the selected key whenever
                            // exclusive is set, a found point inside the inclusive box, and a
                            // product that is absent or enabled; every other case posts a removal.
                            if (    (manager.enabled && (!manager.exclusive || key.equals(manager.selectedKey))
                                    && p != null && p.getX() >= sx && p.getX() <= ex
                                    && p.getY() >= sy && p.getY() <= ey)
                                    && (product == null || product.getEnabled())){
                                    // Case: Marker is within the boundaries
                                     manager.handler.post(new MarkerMoveTask(this, marker, p, posIndex, j));
                            } else{
                                // Case: Marker is out of boundaries - remove it from map
                                manager.handler.post(new StaleMarkerRemoveTask(this, j, key));
                            }
                        }
                    }
                }
            }

            long waitTime = 100L;
            int zoom = (int)manager.zoomLevel;
            if (zoom < 12) {
                // Below zoom 12 the pause grows as the map zooms out, then is divided by
                // requestDetail; e.g. zoom 8 with requestDetail 1 gives (3*250+1000)/1 = 1750 ms,
                // zoom 11 gives 1000 ms.
                waitTime = (((11 - Math.min(11, zoom)) * 250) + 1000) / manager.requestDetail;
            }

            try {
                synchronized (this) {
                    // stop() does not notify, so a waiting loop exits once this wait times out.
                    if (!stopped)
                        wait(waitTime);
                }
            } catch (InterruptedException e) {
                // Do nothing here
            }
        }
    }

    /**
     * Starts the thread
     */
    public void start() {
        new Thread(this).start();
    }

    /**
     * Stops the thread.
     */
    public void stop() {
        stopped = true;
    }
}
