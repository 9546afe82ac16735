/*
 * Runs after the delayed callback: it deactivates a cancelled follower, or clears pending and
 * forces a non-queued camera update for the callback's journey.
 */
package de.talnolor.maps.icon;

class FollowRunnable implements Runnable {
    final DelayedFollowCallback source;

    FollowRunnable(DelayedFollowCallback source) {
        this.source = source;
    }

    @Override
    public void run() {
        if (source.owner.cancelled) {
            source.owner.deactivate();
        } else {
            source.owner.pending = false;
            source.owner.updateCamera(false, source.train);
        }
    }
}
