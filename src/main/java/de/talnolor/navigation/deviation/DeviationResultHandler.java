/*
 * Forwards only DEVIATION results to the scheduler's DeviationListener; every other result code is
 * dropped here.
 */
package de.talnolor.navigation.deviation;

class DeviationResultHandler implements DeviationCallback {

    final DeviationScheduler scheduler;

    DeviationResultHandler(DeviationScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void onResult(DeviationResult result) {
        if (result == DeviationResult.DEVIATION) {
            scheduler.callback.onDeviation();
        }
    }
}
