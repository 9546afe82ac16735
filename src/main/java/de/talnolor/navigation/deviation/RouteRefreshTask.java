/*
 * Rebuilds the connection when its scheduled time comes and passes the result to a
 * RefreshCallback. A new route is reported as a success; a failed rebuild passes the original
 * route with false, so the callback runs either way.
 */
package de.talnolor.navigation.deviation;

import android.content.Context;
import android.support.annotation.NonNull;

import de.talnolor.data.Connection;
import de.talnolor.fetch.ConnectionReconstructor;
import de.talnolor.fetch.HttpFetcher;

/**
 * Reconstructs the connection and reports the result to the callback.
 */
public class RouteRefreshTask extends DelayedTask {

    private Context context;
    private Connection route;
    private RefreshCallback callback;

    public RouteRefreshTask(@NonNull Context context, @NonNull Connection route,
    RefreshCallback callback, long scheduledTime) {
        super(scheduledTime);
        this.context = context;
        this.route = route;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Runs on the executor thread that fired the task, so the thread waits for the network
        // here.
        Connection refreshedRoute = ConnectionReconstructor.reconstructConnection(
                context, route, new HttpFetcher(context), null);
        if (refreshedRoute != null) {
            callback.onRefreshed(refreshedRoute, true);
        }
        else {
            // The old route is passed back so the caller can keep using it.
            callback.onRefreshed(route, false);
        }
    }
}
