package de.talnolor.data.request.stationtable;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import de.talnolor.app.TalnolorNetworkException;
import de.talnolor.data.JourneyList;
import de.talnolor.data.search.ErrorInfo;
import de.talnolor.data.search.station.StationBoardListener;
import de.talnolor.data.search.stationtable.RequestData;

/**
 * Loads a station board (departures or arrivals) for a {@link RequestData} on a background
 * thread and reports it to its {@link StationBoardListener}s. Built by
 * {@link StationTableCacheFactory}.
 */
public abstract class StationTableLoader {

    protected final Context context;
    protected final RequestData request;

    /** The loaded board; null before the first result. */
    protected volatile JourneyList journeys;

    private final List<StationBoardListener> listeners = new ArrayList<StationBoardListener>();

    protected StationTableLoader(Context context, RequestData request) {
        this.context = context;
        this.request = request;
    }

    public RequestData getRequest() {
        return request;
    }

    public JourneyList getJourneys() {
        return journeys;
    }

    public synchronized void addListener(StationBoardListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(StationBoardListener listener) {
        listeners.remove(listener);
    }

    /**
     * Replace all listeners by the given one.
     */
    public synchronized void setListener(StationBoardListener listener) {
        listeners.clear();
        addListener(listener);
    }

    /** As {@link #setListener(StationBoardListener)}. */
    public void setCallback(StationBoardListener listener) {
        setListener(listener);
    }

    /**
     * Load the board; returns at once.
     */
    public abstract void start();

    /** As {@link #start()}. */
    public void execute() {
        start();
    }

    /**
     * Load the next page (later journeys); listeners hear onJourneysUpdated with the whole
     * board. Does nothing before the board was loaded.
     */
    public abstract void loadMore();

    public abstract void cancel();

    /**
     * Whether this loader can load now; {@code isError()} is true if not.
     */
    public abstract ErrorInfo getError();

    /*
     * Notification of the listeners.
     */

    protected synchronized List<StationBoardListener> listeners() {
        return new ArrayList<StationBoardListener>(listeners);
    }

    protected void notifyStart() {
        for (StationBoardListener l : listeners()) {
            l.onStart();
        }
    }

    protected void notifyLoaded(JourneyList list) {
        for (StationBoardListener l : listeners()) {
            l.onJourneysLoaded(list);
        }
        for (StationBoardListener l : listeners()) {
            l.onFinish();
        }
    }

    protected void notifyUpdated(JourneyList list) {
        for (StationBoardListener l : listeners()) {
            l.onJourneysUpdated(list);
        }
        for (StationBoardListener l : listeners()) {
            l.onFinish();
        }
    }

    protected void notifyError(ErrorInfo error) {
        for (StationBoardListener l : listeners()) {
            l.onError(error);
        }
    }

    protected void notifyError(TalnolorNetworkException e) {
        for (StationBoardListener l : listeners()) {
            l.onError(e);
        }
    }

    protected void notifyCancel() {
        for (StationBoardListener l : listeners()) {
            l.onCancel();
        }
    }

    protected void notifyData(byte[] data) {
        for (StationBoardListener l : listeners()) {
            l.onData(data);
        }
    }
}
