/*
 * Takes the train's current position from the fetched departure and runs the comparison with the
 * user's position. A fetch error reports NO_TRAIN_POSITION and frees the wake lock.
 */
package de.talnolor.navigation.deviation;

import de.talnolor.data.Departure;
import de.talnolor.data.callback.DataCallback;
import de.talnolor.data.search.ErrorInfo;

class RouteFetchCallback implements DataCallback {

    final DeviationCheckTask owner;

    RouteFetchCallback(DeviationCheckTask owner) {
        this.owner = owner;
    }

    @Override
    public void onError(ErrorInfo error) {
        owner.listener.onResult(DeviationResult.NO_TRAIN_POSITION);
        owner.releaseWakeLock();
    }

    @Override
    public void onSuccess(Departure data) {
        // Nothing is reported if the check was cancelled or the departure carries no current
        // position.
        if (!owner.cancelled && data.getCurrentPosition() != null) {
            // The order matters: checkDeviation() reads routePoint and the match radius set just
            // before it.
            owner.routePoint = data.getCurrentPosition();
            owner.updateMatchRadius();
            owner.checkDeviation();
        }
    }
}
