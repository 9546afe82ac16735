/*
 * Tells the overview screen's adapter that its data changed; AdapterRefreshCallback posts it to
 * the main thread.
 */
package de.talnolor.maps.fragment2;

class NotifyDataChangedRunnable implements Runnable {

    final AdapterRefreshCallback owner;

    NotifyDataChangedRunnable(AdapterRefreshCallback adapterRefreshCallback) {
        this.owner = adapterRefreshCallback;
    }

    @Override
    public void run() {
        owner.screen.adapter.notifyDataSetChanged();
    }
}
