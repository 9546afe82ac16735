package de.talnolor.data.search;

import java.util.ArrayList;
import java.util.List;

import de.talnolor.app.TalnolorNetworkException;
import de.talnolor.data.h.search.ConnectionListener;
import de.talnolor.data.h.search.ListeningLoader;

/**
 * Receives the outcome of one task of a loader and hands it on to the loader's listeners.
 * <p>
 * Errors, network errors, raw data and cancels are passed on as they come; completion runs
 * {@link #execute()}, which subclasses extend to report the result first (success, page, empty,
 * ...) before the listeners hear {@code onFinish()}. Nothing is passed on while
 * {@link #isActive()} is false.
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

    @Override
    public void onComplete() {
        execute();
    }

    @Override
    public void onFinish() {
        onComplete();
    }

    @Override
    public void onError(ErrorInfo error) {
        for (ConnectionListener listener : targets()) {
            listener.onError(error);
        }
    }

    @Override
    public void onError(TalnolorNetworkException exception) {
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
        for (ConnectionListener listener : targets()) {
            listener.onCancel();
        }
    }
}
