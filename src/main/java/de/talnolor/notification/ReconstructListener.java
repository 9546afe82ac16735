/*
 * Supplies the ResultListener that ReconstructLoader passes to ConnectionReconstructor. Every
 * callback is empty, so handling the outcome rests on the returned connection or on an exception
 * caught in ReconstructLoader.
 */
package de.talnolor.notification;

import de.talnolor.app.TalnolorNetworkException;
import de.talnolor.data.search.ErrorInfo;
import de.talnolor.data.search.ResultListener;

class ReconstructListener implements ResultListener {
    final StopAlertReconstructNotificationService service;

    ReconstructListener(StopAlertReconstructNotificationService service) {
        this.service = service;
    }

    @Override
    public void onError(ErrorInfo errorInfo) {

    }

    @Override
    public void onError(TalnolorNetworkException e) {

    }

    @Override
    public void onData(byte[] bytes) {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onCancel() {

    }
}
