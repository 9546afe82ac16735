package de.talnolor.maps.fragment2;

import android.os.Handler;
import android.os.Looper;

import de.talnolor.data.callback.LoadCallback;
import de.talnolor.data.search.ErrorInfo;

/**
 * Handles a plan reload: on error it only stops the indicator; on success it refreshes the data
 * and then updates the list on the main thread.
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
        // The adapter data is refreshed on the callback's thread; only the view notification is
        // posted.
        screen.adapter.refresh();
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new RefreshAdapterRunnable(this));
    }
}
