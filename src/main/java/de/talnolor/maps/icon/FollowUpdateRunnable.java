/*
 * Task posted by start that runs the first non-queued camera update for its journey on the owner's
 * handler.
 */
package de.talnolor.maps.icon;

import de.talnolor.data.JourneyAccess;

class FollowUpdateRunnable implements Runnable {
    final JourneyAccess train;
    final CameraFollower owner;

    FollowUpdateRunnable(CameraFollower owner, JourneyAccess train) {
        this.owner = owner;
        this.train = train;
    }

    @Override
    public void run() {
        owner.updateCamera(false, train);
    }
}
