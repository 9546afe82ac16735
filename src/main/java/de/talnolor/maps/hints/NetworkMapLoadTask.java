package de.talnolor.maps.hints;

import android.content.Context;

import de.talnolor.data.callback.LoadCallback;

/**
 * Laedt den Netzplan-Index im Hintergrund und meldet das Ergebnis ueber den LoadCallback.
 */
final class NetworkMapLoadTask implements Runnable {
    final Context context;
    final LoadCallback callback;
    final boolean force;

    /**
     * Ein neues NetworkMapLoadTask-Objekt erzeugen.
     *
     * @param context context
     * @param loadcallback callback, called after loading
     * @param isBanner load even if the update interval has not passed yet
     */
    NetworkMapLoadTask(Context context, LoadCallback callback, boolean isBanner) {
        this.context = context;
        this.callback = callback;
        this.force = isBanner;
    }

    @Override
    public void run() {
        NetworkMapManager mgr = NetworkMapManager.getInstance(context);
        // The local index is loaded first, so plans exist even when the download is skipped or
        // fails. A successful download then replaces them.
        mgr.loadFromAssets();
        mgr.loadIndex(callback, force);
    }
}
