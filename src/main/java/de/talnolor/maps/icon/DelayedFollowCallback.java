package de.talnolor.maps.icon;

import de.talnolor.data.JourneyAccess;
import de.talnolor.maps.CameraAnimationListener;

class DelayedFollowCallback implements CameraAnimationListener {
    final CameraFollower owner;
    final JourneyAccess train;

    DelayedFollowCallback(CameraFollower owner, JourneyAccess train) {
        this.owner = owner;
        this.train = train;
    }

    @Override
    public void onAnimationFinished() {
        // Waits 300 ms after the initial animation before clearing pending.
        owner.owner.handler.postDelayed(new FollowRunnable(this), 300L);
    }
}
