/*
 * Keeps the map camera on a journey's current position, driven by the owner's main-thread handler.
 * start marks the follower active and pending, puts a DelayedFollowCallback on the camera builder
 * and posts an update 300 ms later. While pending, the camera move is animated and updates queued
 * through update are ignored. When that callback fires, a FollowRunnable either clears pending and
 * moves again or, for a follower built as cancelled, deactivates it. The flags are volatile
 * because the runnables read and write them.
 */
package de.talnolor.maps.icon;

import de.talnolor.data.JourneyAccess;
import de.talnolor.data.GeoPoint;
import de.talnolor.maps.camera.CameraBuilder;

class CameraFollower {
    final TrainFollower owner;
    private volatile boolean active;
    volatile boolean pending;
    volatile boolean cancelled;
    private volatile boolean useHeading;
    private volatile boolean tilted;
    private int[] positionBuffer;
    private volatile CameraBuilder cameraBuilder;
    private float zoom;

    public CameraFollower(TrainFollower owner, float zoom, boolean useHeading, boolean tilted, boolean cancelled) {
        this.owner = owner;
        positionBuffer = new int[1];
        cameraBuilder = new CameraBuilder().setZoom(zoom);
        this.zoom = zoom;
        this.useHeading = useHeading;
        this.tilted = tilted;
        this.cancelled = cancelled;
    }

    public void deactivate() {
        active = pending = false;
    }

    public void start(final JourneyAccess train) {
        pending = active = true;
        cameraBuilder.setCallback(new DelayedFollowCallback(this, train));
        owner.handler.postDelayed(new FollowUpdateRunnable(this, train), 300L);
    }

    // Queued updates are skipped while the initial camera move is pending
    final synchronized void updateCamera(boolean queued, final JourneyAccess train) {
        // Queued calls are dropped only while pending: with active true and pending true,
        // update(j) does nothing, but the runnables' non-queued calls still move the camera.
        if (active && (!pending || !queued) && train != null) {
            long pointInTime = System.currentTimeMillis();
            // Without heading, no buffer is passed and the bearing stays 0; with heading,
            // findPoint fills index 0, which angleFromIndex turns into a bearing.
            GeoPoint pos = train.findPoint(pointInTime, useHeading ? positionBuffer : null, false);
            if (pos != null) {
                cameraBuilder
                        .setPoints(new GeoPoint[]{pos})
                        .setBearing(useHeading ? owner.mapController.angleFromIndex(positionBuffer[0]) : 0)
                        .setAnimated(pending);
                // A tilted follower is set to 90 only while pending; later moves keep whatever
                // tilt the builder already holds.
                if (!tilted) {
                    cameraBuilder
                            .setTilt(0);
                } else if (pending) {
                    cameraBuilder
                            .setTilt(90);
                }

                owner.mapView.moveCamera(cameraBuilder);
            }
        }
    }

    public void update(final JourneyAccess journey) {
        updateCamera(true, journey);
    }

    public boolean isActive() {
        return active;
    }

    public void setZoom(float zoom) {
        // The field keeps the largest zoom seen, but the builder takes the new value as given:
        // field 17 and setZoom(13) leave the field at 17 and zoom the camera to 13.
        this.zoom = Math.max(this.zoom, zoom);
        cameraBuilder.setZoom(zoom);
    }
}
