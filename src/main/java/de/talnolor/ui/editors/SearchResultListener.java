/*
 * Receives the result of a location search on behalf of the edit screen. A result of type 98
 * starts a GpsLocationProvider, with this listener as its callback. Any other result is applied by
 * a SearchResultRunnable posted to the main looper.
 */
package de.talnolor.ui.editors;

import android.os.Handler;
import android.os.Looper;

import de.talnolor.data.Location2;
import de.talnolor.location.GpsLocationProvider;
import de.talnolor.datetime.callback.ResultCallback;

class SearchResultListener implements ResultCallback {
    /**
     * Read by SearchResultRunnable to reach the edit screen's item and views.
     */
    final TakeMeThereEditScreen screen;

    SearchResultListener(TakeMeThereEditScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onResult(Location2 result, int searchType) {
        if (result.getType() == 98) {
            new GpsLocationProvider(screen.talnolorContext, screen, screen.getTag(), this, searchType).start();
        } else {
            // deliver the result on the main thread
            new Handler(Looper.getMainLooper()).post(new SearchResultRunnable(this, result));
        }
    }
}
