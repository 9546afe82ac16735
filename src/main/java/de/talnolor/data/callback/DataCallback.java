/*
 * Lets a receiver implement only onSuccess, because the default onResult passes each Departure on
 * to it; errors still arrive through onError.
 */
package de.talnolor.data.callback;

import de.talnolor.data.Departure;

/**
 * ResultCallback, dessen Empfaenger onSuccess heisst.
 */
public interface DataCallback extends ResultCallback {

    void onSuccess(Departure data);

    @Override
    default void onResult(Departure result) {
        onSuccess(result);
    }
}
