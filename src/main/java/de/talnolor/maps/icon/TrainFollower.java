package de.talnolor.maps.icon;

import android.os.Handler;
import android.os.Looper;

import de.talnolor.data.JourneyAccess;
import de.talnolor.maps.fragment2.MapFragment;
import de.talnolor.maps.hints.LiveMapController;
import de.talnolor.maps.marker.MapMarker;
import de.talnolor.maps.pojo.LiveMap;

/**
 * All mode changes synchronize on this. The methods below never leave overview and close-up
 * following active at the same time.
 */
public class TrainFollower {
    final MapFragment mapView;
    final LiveMapController mapController;
    Handler handler = new Handler(Looper.getMainLooper());

    private volatile CameraFollower followMode;
    private volatile CameraFollower overviewMode;
    private volatile CameraFollower fixedZoomMode;
    private boolean followTrain2D;
    private boolean followTrain3D;

    public TrainFollower(MapFragment view, LiveMapController controller) {
        mapView = view;
        mapController = controller;
        // Overview uses zoom 13 and no heading. Close-up uses zoom 17 with heading and tilt. The
        // fixed-zoom follower is created cancelled, so it stops after its first move.
        overviewMode = new CameraFollower(this, 13, false, false, false);
        followMode = new CameraFollower(this, 17, true, true, false);
        fixedZoomMode = new CameraFollower(this, 13, false, false, true);
        if (view.attachToDialog() != null && view.attachToDialog().getLiveMap() != null) {
            LiveMap liveMap = view.attachToDialog().getLiveMap();
            followTrain2D = liveMap.getFollowTrain2D();
            followTrain3D = liveMap.getFollowTrain3D();
        }
    }

    /**
     * Starts following the selected train with the overview camera.
     * @param j selected journey or null to stop
     * @param reset zoom level, at least 13
     */
    public void followTrain(JourneyAccess j, int reset) {
        synchronized (this) {
            // Example: a reset of 10 becomes 13.
            reset = Math.max(13, reset);
            if (j != null) {
                fixedZoomMode.deactivate();

                // The builder gets the reset zoom, while the stored zoom only ever grows.
                fixedZoomMode.setZoom(reset);
                followMode.deactivate();
                overviewMode.setZoom(reset);
                overviewMode.start(j);
            } else {
                stopFollow(j);
            }
        }
    }

    /**
     * Starts following the selected train with the close-up camera.
     * @param j selected journey or null to stop
     */
    public void startFollow(JourneyAccess j) {
        synchronized (this) {
            if (j != null) {
                fixedZoomMode.deactivate();
                overviewMode.deactivate();
                followMode.start(j);
            } else {
                stopFollow(j);
            }
        }
    }

    /**
     * Stops following. If the close-up camera was active, the map is centered at the train once more.
     * @param j selected journey or null to stop
     */
    public void stopFollow(JourneyAccess j) {
        synchronized (this) {
            boolean wasFollowing = followMode.isActive();
            overviewMode.deactivate();
            followMode.deactivate();
            if (j != null && wasFollowing) {
                // This centers once more on the train after close-up ends. Being cancelled, this
                // follower then stops by itself.
                fixedZoomMode.start(j);
            } else {
                fixedZoomMode.deactivate();
            }
        }
    }

    public void onMapUpdate(MapMarker m) {
        // A null marker yields a null journey, which updateCamera ignores.
        JourneyAccess j = m != null ? m.getLocation().getStation() : null;
        synchronized (this) {
            overviewMode.update(j);
            followMode.update(j);
        }
    }

    public boolean isFollowing() {
        synchronized (this) {
            return followMode.isActive();
        }
    }

    public boolean isFollowTrain2D() {
        return followTrain2D;
    }

    public boolean isFollowTrain3D() {
        return followTrain3D;
    }
}
