/*
 * Map callback tied to one follower and journey; each onUpdate posts a FollowRunnable to the
 * owner's handler 300 ms later.
 */
package de.talnolor.maps.icon;

import de.talnolor.data.JourneyAccess;
import de.talnolor.maps.MapCallback;

class DelayedFollowCallback implements MapCallback {
    final CameraFollower owner;
    final JourneyAccess train;

    DelayedFollowCallback(CameraFollower owner, JourneyAccess train) {
        this.owner = owner;
        this.train = train;
    }

    @Override
    public void onUpdate() {
        owner.owner.handler.postDelayed(new FollowRunnable(this), 300L);
    }
}
