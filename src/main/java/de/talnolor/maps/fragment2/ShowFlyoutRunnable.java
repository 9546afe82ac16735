/*
 * Applies a reverse geocoding result on the main thread. It updates the map selection according to
 * the thread's flags, then shows a flyout for the location or closes the flyout.
 */
package de.talnolor.maps.fragment2;

import de.talnolor.data.Location2;
import de.talnolor.maps.flyout.Flyout;
import de.talnolor.maps.flyout.LocationFlyout;
import de.talnolor.maps.marker.MapMarker;

class ShowFlyoutRunnable implements Runnable {

    final ReverseGeocodeThread task;

    final Location2 result;

    ShowFlyoutRunnable(ReverseGeocodeThread geocodeThread, Location2 location) {
        this.task = geocodeThread;
        this.result = location;
    }

    @Override
    public void run() {
        MapMarker layerEvent;
        if (task.exclusive) {
            layerEvent = task.mapScreen.selection.select(result);
        } else if (task.alternate) {
            layerEvent = task.mapScreen.selection.toggle(result);
        } else {
            layerEvent = task.mapScreen.selection.select(result);
        }

        // A null marker closes the flyout. When the map controller is busy, the new marker is
        // removed again and no flyout is shown.
        if (layerEvent != null) {
            if (task.mapScreen.mapController.isBusy()) {
                layerEvent.remove();
            } else {
                task.mapScreen.showFlyout(new LocationFlyout(task.mapScreen.talnolorContext, result, task.mapScreen));
            }
        } else {
            task.mapScreen.showFlyout((Flyout) null);
        }
    }
}
