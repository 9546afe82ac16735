package de.talnolor.data.search;

import java.util.ArrayList;
import java.util.List;

import de.talnolor.app.TalnolorNetworkException;
import de.talnolor.data.h.search.ConnectionListener;
import de.talnolor.data.h.search.ListeningLoader;

/**
 * Receives the outcome of one task of a loader and hands it on to the loader's listeners.
 * <p>
 * Start and raw data are passed on as they come. The outcome is reported once: an error, a
 * cancel, or completion, which runs {@link #execute()}; subclasses extend that to report the
 * result first (success, page, empty, ...) before the listeners hear {@code onFinish()}. Nothing
 * is passed on while {@link #isActive()} is false.
 */
public class ResultSink implements ResultListener {

    protected final ListeningLoader loader;

    public ResultSink(ListeningLoader loader) {
        this.loader = loader;
    }

    /**
     * Whether notifications are passed on; always true here.
     */
    protected boolean isActive() {
        return true;
    }

    private List<ConnectionListener> targets() {
        synchronized (loader) {
            return isActive() ? loader.getListeners() : new ArrayList<ConnectionListener>();
        }
    }

    /**
     * The task has finished; listeners hear {@code onFinish()}.
     */
    public void execute() {
        for (ConnectionListener listener : targets()) {
            listener.onFinish();
        }
    }

    /**
     * Marks the task's outcome as reported.
     *
     * @return true for the first outcome, false if one was reported already
     */
    protected synchronized boolean settle() {
        if (settled) {
            return false;
        }
        settled = true;
        return true;
    }

    private boolean settled;

    /**
     * The task completed: runs {@link #execute()} (once; later outcomes are dropped).
     */
    @Override
    public void onComplete() {
        if (settle()) {
            execute();
        }
    }

    /**
     * End of a transfer (as the HCI client reports it); the task itself reports the outcome
     * through {@link #onComplete()}, {@code onError} or {@link #onCancel()}, so nothing happens
     * here.
     */
    @Override
    public void onFinish() {
    }

    @Override
    public void onError(ErrorInfo error) {
        if (!settle()) {
            return;
        }
        for (ConnectionListener listener : targets()) {
            listener.onError(error);
        }
    }

    @Override
    public void onError(TalnolorNetworkException exception) {
        if (!settle()) {
            return;
        }
        for (ConnectionListener listener : targets()) {
            listener.onError(exception);
        }
    }

    @Override
    public void onNetworkError(TalnolorNetworkException exception) {
        onError(exception);
    }

    @Override
    public void onData(byte[] data) {
        for (ConnectionListener listener : targets()) {
            listener.onData(data);
        }
    }

    @Override
    public void onStart() {
        for (ConnectionListener listener : targets()) {
            listener.onStart();
        }
    }

    @Override
    public void onCancel() {
        if (!settle()) {
            return;
        }
        for (ConnectionListener listener : targets()) {
            listener.onCancel();
        }
    }
}
