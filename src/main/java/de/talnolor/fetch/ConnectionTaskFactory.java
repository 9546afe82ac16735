package de.talnolor.fetch;

import android.content.Context;
import android.os.AsyncTask;

import de.talnolor.data.Caption;
import de.talnolor.data.Connection;
import de.talnolor.data.Departure;
import de.talnolor.data.GisLocation;
import de.talnolor.data.RouteGeometry;
import de.talnolor.data.callback.LoadCallback;
import de.talnolor.data.adapters.JsonJourney;
import de.talnolor.data.callback.ResultCallback;
import de.talnolor.data.journey.HciJourney;
import de.talnolor.data.journey.JourneyId;
import de.talnolor.data.offline.OfflineConnection;
import de.talnolor.data.offline.OfflineStop;
import de.talnolor.data.online.GisRoute;
import de.talnolor.hci.client.HciRequestTask;
import de.talnolor.hci.client.JourneyDetailsTask;
import de.talnolor.hci.client.OnlineMatchTask;
import de.talnolor.online.route.GisResponseTask;
import de.talnolor.online.route.RouteGeometryTask;

public class ConnectionTaskFactory extends TaskFactory {
    
    private static ConnectionTaskFactory instance;
    
    private Context context;

    /**
     * The first call creates the single shared instance. The context passed then is kept, and
     * contexts from later calls are ignored.
     */
    public static ConnectionTaskFactory getInstance(Context context) {
        
        if (instance == null) {
            instance = new ConnectionTaskFactory(context);
        }
        
        return instance;
        
    }

    private ConnectionTaskFactory(Context context) {
        this.context = context;
    }

    /**
     * Returns an asynchronous task for the given connection, or null if the type of the
     * connection or station is not supported.
     * 
     * @param connectionList connection list the connection belongs to.
     * @param c Connection to request details for.
     * @param pos Position of this connection in list
     * @param station station the task is created for.
     * @param loadCallback the call back to call as soon as the process is done.
     * @return task
     */
    @Override
    public AsyncTask<Void, Void, Boolean> createConnectionTask(GisRoute connectionList, Connection c, int pos,
            RouteGeometry station, LoadCallback loadCallback) {

        // JourneyConnection is checked first, so it gets an HciRequestTask whatever the list or
        // station.
        if (c instanceof de.talnolor.data.journey.Connection) {
            return new HciRequestTask(context, c, pos, station, loadCallback);
        }
        // A PlanConnection needs a non-null list. A GisLocation station selects GisResponseTask
        // and a Departure station selects RouteGeometryTask. Any other combination returns null.
        if (c instanceof OfflineConnection && connectionList != null) { 
            if (station instanceof GisLocation) {
                return new GisResponseTask(context, connectionList, c, pos, station, loadCallback);
            }
            if (station instanceof Departure) {
                return new RouteGeometryTask(context, c, pos, station, loadCallback);
            }
        }
        return null;
    }

    /**
     * Whether a stop task can be created for the type of the given stop.
     */
    private boolean isTaskSupported(Departure stop) {
        // JourneyStop is not listed here because createStopTask checks it separately.
        if (stop instanceof JsonJourney)
            return true;
        else if (stop instanceof OfflineStop)
            return true;
        else
            return false;
    }

        @Override
        public AsyncTask<Void, Void, Boolean> createStopTask(boolean allowWay, Departure stop, 
                LoadCallback callback) {
            // Every supported stop type gets the same OnlineMatchTask. allowWay does not affect
            // the choice.
            if (stop instanceof HciJourney || isTaskSupported(stop)) {
                return new OnlineMatchTask(context, stop, callback);
            }
            return null;
        }
    
    /**
     * Only JourneyId captions get a task. Any other caption gives null.
     */
    public AsyncTask<Void, Void, Boolean> createAlternativeTask(Caption c, ResultCallback callback) {
        if (c instanceof JourneyId) {
            return new JourneyDetailsTask(context, c, callback);
        }
        return null;
    }


}
