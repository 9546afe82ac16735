package de.talnolor.fetch;

import android.os.AsyncTask;

import de.talnolor.data.Connection;
import de.talnolor.data.Departure;
import de.talnolor.data.RouteGeometry;
import de.talnolor.data.callback.LoadCallback;
import de.talnolor.data.online.GisRoute;

/**
 * Creates background tasks that load further data for connections and stops. Implementations
 * return null for types they do not support.
 */
public abstract class TaskFactory {
    
    public abstract AsyncTask<Void, Void, Boolean> createConnectionTask(GisRoute connectionList, Connection c,
            int position, RouteGeometry station, LoadCallback loadCallback);
    
    /**
     * Returns an asynchronous task that loads further information for a stop, or null if the
     * stop is not supported.
     * 
     * @param stop
     *            Stop
     * @param loadCallback
     *            LoadCallback, to call when done.
     */
    public abstract AsyncTask<Void, Void, Boolean> createStopTask(boolean allowPath, Departure stop,
            LoadCallback loadCallback);
    
}
