/*
 * Refreshes the plan list when one tile set download ends, whether it succeeded or failed, by
 * queuing an adapter change notice on the main thread.
 */
package de.talnolor.maps.fragment2;

import android.os.Handler;
import android.os.Looper;

import de.talnolor.data.callback.LoadCallback;
import de.talnolor.data.search.ErrorInfo;

class AdapterRefreshCallback implements LoadCallback {

    final NetworkOverviewScreen screen;

    AdapterRefreshCallback(NetworkOverviewScreen networkOverviewScreen) {
        this.screen = networkOverviewScreen;
    }

    private void postRefresh() {
        // Works from any callback thread, because the notice runs on the main looper.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new NotifyDataChangedRunnable(this));
    }

    @Override
    public void onError(ErrorInfo errorInfo) {
        postRefresh();
    }

    @Override
    public void onLoaded() {
        postRefresh();
    }
}
