/*
 * Adapts the outcome of connection reconstruction into the resolve callback of
 * InputValidatingCache: either kind of error becomes INPUT_INCOMPLETE, a cancel becomes CANCELED,
 * and start and data events are ignored.
 */
package de.talnolor.data.h.search;

import de.talnolor.app.TalnolorNetworkException;
import de.talnolor.data.search.ErrorInfo;
import de.talnolor.data.search.ResolveStatus;
import de.talnolor.data.search.ResultListener;

class InputFailureListener implements ResultListener {
    final InputValidatingCache cache;

    InputFailureListener(InputValidatingCache cache) {
        this.cache = cache;
    }

    @Override
    public void onError(ErrorInfo err) {
        // The error detail is dropped; the callback receives only the cache's request and the
        // status.
        cache.callback.onError(cache.request, ResolveStatus.INPUT_INCOMPLETE, null);
    }

    @Override
    public void onError(TalnolorNetworkException nEx) {
        cache.callback.onError(cache.request, ResolveStatus.INPUT_INCOMPLETE, null);
    }

    @Override
    public void onData(byte[] data) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onCancel() {
        cache.callback.onError(cache.request, ResolveStatus.CANCELED, null);
    }

}
