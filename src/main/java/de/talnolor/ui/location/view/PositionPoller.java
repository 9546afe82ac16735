package de.talnolor.ui.location.view;

import de.talnolor.location.LocationService;
import de.talnolor.location.LocationServices;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Each run reads the last known position once and then schedules its successor on a new timer.
 */
class PositionPoller extends TimerTask {

    final LocationHeadlineView view;

    PositionPoller(LocationHeadlineView view) {
        this.view = view;
    }

    @Override
    public void run() {
        LocationService loc = LocationServices.getLocationService(view.getContext());
        loc.onLocationUpdate();

        if (loc.getLastLocation() != null) {
            view.updatePosition(loc.getLastLocation().getGeoPoint());
        }

        synchronized (view) {
            // refreshing was stopped while this poll ran, so do not poll again
            if (view.refreshTimer == null)
                return;
            // release the thread of the timer running this task before polling again
            view.refreshTimer.cancel();
            view.refreshTimer = new Timer();
            // 30 * 1000 ms, so a poll happens every 30 seconds.
            view.refreshTimer.schedule(new PositionPoller(view), 30 * 1000);
        }
    }
}
