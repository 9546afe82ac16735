/*
 * Stores a successfully refreshed route in the scheduler and restarts it in either case, so the
 * checks are rebuilt even after a failure.
 */
package de.talnolor.navigation.deviation;

import de.talnolor.data.Connection;

class RefreshHandler implements RefreshCallback {

    final DeviationScheduler scheduler;

    RefreshHandler(DeviationScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void onRefreshed(Connection newRoute, boolean success) {
        if (success) {
            scheduler.route = newRoute;
        }
        scheduler.restart();
    }
}
