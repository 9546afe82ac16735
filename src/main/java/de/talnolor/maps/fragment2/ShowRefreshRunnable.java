/*
 * Turns on the refresh indicator; OfflinePlanDownloader posts it only after seeing a non-null
 * refresh layout.
 */
package de.talnolor.maps.fragment2;

class ShowRefreshRunnable implements Runnable {

    final OfflinePlanDownloader owner;

    ShowRefreshRunnable(OfflinePlanDownloader offlinePlanDownloader) {
        this.owner = offlinePlanDownloader;
    }

    @Override
    public void run() {
        owner.screen.refreshLayout.setRefreshing(true);
    }
}
