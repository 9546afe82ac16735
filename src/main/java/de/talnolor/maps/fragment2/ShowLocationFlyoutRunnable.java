/*
 * Selects a search result on the map and opens its flyout; LocationResultCallback posts it to the
 * main thread. Unlike ShowFlyoutRunnable, it never toggles and never checks for a busy map.
 */
package de.talnolor.maps.fragment2;

import de.talnolor.data.Location2;
import de.talnolor.maps.flyout.LocationFlyout;

class ShowLocationFlyoutRunnable implements Runnable {

    final LocationResultCallback callback;

    final Location2 result;

    ShowLocationFlyoutRunnable(LocationResultCallback resultCallback, Location2 result) {
        this.callback = resultCallback;
        this.result = result;
    }

    @Override
    public void run() {
        callback.mapScreen.selection.select(result);
        callback.mapScreen.showFlyout(new LocationFlyout(callback.mapScreen.talnolorContext, result, callback.mapScreen));
    }
}
