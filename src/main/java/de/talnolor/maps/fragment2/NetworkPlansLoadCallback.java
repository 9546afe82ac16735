package de.talnolor.maps.fragment2;

import android.os.Handler;
import android.os.Looper;

import de.talnolor.data.callback.LoadCallback;
import de.talnolor.data.search.ErrorInfo;

/**
 * Handles a plan reload: on error it only stops the indicator; on success it refreshes the data
 * and the list on the main thread.
 */
class NetworkPlansLoadCallback implements LoadCallback {

    final NetworkOverviewScreen screen;

    NetworkPlansLoadCallback(NetworkOverviewScreen overviewScreen) {
        this.screen = overviewScreen;
    }

    @Override
    public void onError(ErrorInfo errorInfo) {
        if (screen.refreshLayout != null) {
            screen.refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onLoaded() {
        // The adapter data is refreshed with the view notification on the main thread, as the
        // list reads it there.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new RefreshAdapterRunnable(this));
    }
}
