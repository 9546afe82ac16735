/*
 * Listens for push messages while navigation runs and reloads the current connection in the
 * background on each one; register and unregister must be paired around its lifetime. A received
 * push builds a loader for the route source, attaches a RefreshListener and starts a
 * ConnectionRefresher thread. A loaded page comes back through applyRefreshedConnection, which
 * posts a ConnectionMerger to the main thread. navigationState is package-visible so those helpers
 * can read and update it.
 */
package de.talnolor.navigation.realtime;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import de.talnolor.data.Connection;
import de.talnolor.data.h.search.CacheFactory;
import de.talnolor.data.h.search.ListeningLoader;
import de.talnolor.navigation.core.NavigationManager;
import de.talnolor.util.AndroidUtils;

public class NavigationPushReceiver extends BroadcastReceiver {

    private Context context;
    NavigationManager navigationState;

    public NavigationPushReceiver(@NonNull Context context, @NonNull NavigationManager navigationState) {
        super();
        this.context = context;
        this.navigationState = navigationState;
    }

    public void register() {
        Log.d("NavigationPushReceiver", "NavigationPushReceiver.register()");
        final IntentFilter filter = new IntentFilter("com.google.android.c2dm.intent.RECEIVE");
        // The permission argument limits delivery to broadcasters holding the SEND permission.
        context.registerReceiver(this, filter, "com.google.android.c2dm.permission.SEND", null);
    }

    public void unregister() {
        Log.d("NavigationPushReceiver", "NavigationPushReceiver.unregister()");
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Anything other than the push receive action is only logged.
        if (!"com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())) {
            logInvalidAction(intent);
        } else {
            try {
                // RefreshException covers both a missing precondition and a loader that could not
                // be created; either way the push is logged and dropped.
                refreshConnection();
            } catch (RefreshException e) {
                logRefreshError();
            }
        }
    }

    private void logInvalidAction(final Intent intent) {
        Log.e("NavigationPushReceiver", "NavigationPushReceiver ignored intent with invalid action: " + intent.getAction());
    }

    /**
     * Request update of the current connection
     */
    private void refreshConnection() throws RefreshException {
        if (!canRefresh()) {
            throw new RefreshException();
        }
        final ListeningLoader request = CacheFactory.createCache(context, navigationState.getRouteSource());
        if (request == null) {
            throw new RefreshException();
        }
        // The listener is attached before the thread starts, so it is in place by the time refresh
        // runs.
        request.setListener(new RefreshListener(this));

        Thread refreshThread = new Thread(new ConnectionRefresher(this, request));
        refreshThread.start();
    }

    private void logRefreshError() {
        Log.e("NavigationPushReceiver", "NavigationPushReceiver cannot update connection");
    }

    /**
     * A refresh needs a connection with a non-empty id and a route source to load from.
     */
    private boolean canRefresh() {
        return navigationState.getConnection() != null
                && !TextUtils.isEmpty(navigationState.getConnection().getId())
                && navigationState.getRouteSource() != null;
    }

    /**
     * Hands the merge to the main thread, whichever thread the loader calls back on.
     */
    void applyRefreshedConnection(@NonNull final Connection connection) {
        AndroidUtils.runOnMainThread(new ConnectionMerger(this, connection));
    }
}
