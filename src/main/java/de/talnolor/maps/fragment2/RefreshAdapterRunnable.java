/*
 * Runs on the main thread after a successful reload: it reloads the adapter's data before
 * notifying the list, then stops the refresh indicator.
 */
package de.talnolor.maps.fragment2;

class RefreshAdapterRunnable implements Runnable {

    final NetworkPlansLoadCallback callback;

    RefreshAdapterRunnable(NetworkPlansLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.screen.adapter.refresh();
        callback.screen.adapter.notifyDataSetChanged();
        if (callback.screen.refreshLayout != null) {
            callback.screen.refreshLayout.setRefreshing(false);
        }
    }
}
