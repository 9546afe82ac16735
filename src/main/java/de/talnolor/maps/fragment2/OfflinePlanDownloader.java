/*
 * On its own thread, starts every bundled zip plan download the list still needs. It waits until
 * each started download has reported back, then attaches the adapter on the main thread. It serves
 * as its own download callback: the loop counts started downloads, and the callbacks count
 * finished ones under one lock.
 */
package de.talnolor.maps.fragment2;

import android.os.Handler;
import android.os.Looper;

import de.talnolor.app.AppConfig;
import de.talnolor.data.callback.LoadCallback;
import de.talnolor.data.search.ErrorInfo;
import de.talnolor.maps.a.NetworkListAdapter;
import de.talnolor.maps.hint.OfflineTileSet;

import java.io.File;

class OfflinePlanDownloader extends Thread implements LoadCallback {

    final NetworkOverviewScreen screen;

    /**
     * Guards the finished count, and the run thread waits on it.
     */
    private final Object waitLock = new Object();

    /**
     * Downloads reported done, whether they loaded or failed.
     */
    private int completedCount;

    private int pendingCount;

    public OfflinePlanDownloader(NetworkOverviewScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        // With the setting off the thread does nothing; the screen starts it only when the setting
        // is on and something is missing.
        if (AppConfig.getInstance2().getBoolean("NETWORKMAP_INIT_OFFLINE_PLANS", false)) {
            // Show refresh indicator while downloading
            if (screen.refreshLayout != null) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new ShowRefreshRunnable(this));
            }

            int count = screen.adapter.getCount();
            for (int i = 0; i < count; i++) {
                if (screen.adapter.getItemViewType(i) == NetworkListAdapter.TYPE_LINE) {
                    OfflineTileSet tileSet = (OfflineTileSet) screen.adapter.getItem(i);
                    boolean needsDownload = tileSet.hasZip() && screen.isTileAvailable(tileSet.getHash() + ".zip") && !tileSet.isAvailable() && !tileSet.isDownloading();
                    if (needsDownload) {
                        // create the target folder before the first download
                        if (pendingCount == 0) {
                            // Only the first queued set's folder is created. If that fails, the
                            // loop stops with nothing started, and the adapter is still applied
                            // below.
                            File folder = new File(tileSet.getZipPath()).getParentFile();
                            if (!folder.exists() && !folder.mkdirs()) {
                                break;
                            }
                        }
                        pendingCount++;
                        tileSet.startDownload(screen.talnolorContext, this);
                    }
                }
            }
            // Waits only if some downloads are still outstanding; the callbacks count and notify
            // under the same lock once the completed count reaches the pending count.
            synchronized (waitLock) {
                // Example: with three downloads started and two finished, the thread waits, and
                // the third callback (3 == 3) wakes it. With none started, or all already
                // finished, it goes straight on.
                if (completedCount < pendingCount) {
                    try {
                        // If interrupted, the thread stops waiting and applies the adapter anyway.
                        waitLock.wait();
                    } catch (InterruptedException e) {
                        // nothing to do
                    }
                }
            }
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new ApplyAdapterRunnable(this));
        }
    }

    @Override
    public void onError(ErrorInfo errorInfo) {
        synchronized (waitLock) {
            completedCount++;
            if (completedCount == pendingCount) {
                waitLock.notify();
            }
        }
    }

    @Override
    public void onLoaded() {
        synchronized (waitLock) {
            completedCount++;
            if (completedCount == pendingCount) {
                waitLock.notify();
            }
        }
    }
}
