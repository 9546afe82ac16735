/*
 * Runs on the main thread once the offline plan downloads are done: it attaches the adapter to the
 * plan list and stops the refresh indicator.
 */
package de.talnolor.maps.fragment2;

class ApplyAdapterRunnable implements Runnable {

    final OfflinePlanDownloader owner;

    ApplyAdapterRunnable(OfflinePlanDownloader offlinePlanDownloader) {
        this.owner = offlinePlanDownloader;
    }

    @Override
    public void run() {
        owner.screen.planList.setAdapter(owner.screen.adapter);
        if (owner.screen.refreshLayout != null) {
            owner.screen.refreshLayout.setRefreshing(false);
        }
    }
}
