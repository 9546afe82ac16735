/*
 * Records failures of an online match search in the owning task's status field, which the task
 * later reads to choose its error report; data, finish and cancel events are ignored.
 */
package de.talnolor.hci.client;

import de.talnolor.app.TalnolorNetworkException;
import de.talnolor.data.search.ErrorCode;
import de.talnolor.data.search.ErrorInfo;
import de.talnolor.data.search.ResultListener;

/**
 * Watch the progress of an online match and inform the task
 * about status/errors.
 */
class MatchCallback implements ResultListener
{
    final OnlineMatchTask task;

    MatchCallback(OnlineMatchTask task) {
        this.task = task;
    }

    @Override
    public void onError(ErrorInfo errorInfo) {
        task.status = errorInfo.getCode();
    }

    @Override
    public void onError(TalnolorNetworkException e) {
        // Network exceptions carry no code, so UNKNOWN is stored.
        task.status = ErrorCode.UNKNOWN;
    }

    @Override
    public void onData(byte[] bytes) { }

    @Override
    public void onFinish() { }

    @Override
    public void onCancel() { }
}
