package de.talnolor.data.h.search;

import de.talnolor.app.TalnolorNetworkException;
import de.talnolor.data.search.ErrorInfo;
import de.talnolor.data.search.ResolveStatus;
import de.talnolor.data.search.ResultListener;

/**
 * Maps reconstruction outcomes onto the resolve callback: both error kinds give INPUT_INCOMPLETE
 * and a cancel gives CANCELED.
 */
class InputFailureListener implements ResultListener {
    final InputValidatingCache outer;

    InputFailureListener(InputValidatingCache outer) {
        this.outer = outer;
    }

    @Override
    public void onError(ErrorInfo err) {
        outer.callback.onError(outer.request, ResolveStatus.INPUT_INCOMPLETE, null);
    }

    @Override
    public void onError(TalnolorNetworkException nEx) {
        outer.callback.onError(outer.request, ResolveStatus.INPUT_INCOMPLETE, null);
    }

    /**
     * Raw data and start are ignored, because the reconstructor returns the connection directly.
     */
    @Override
    public void onData(byte[] data) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onCancel() {
        outer.callback.onError(outer.request, ResolveStatus.CANCELED, null);
    }

}
